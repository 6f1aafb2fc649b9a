// Stand-in for Play services' LocationServices: gives the fused location client of a Context.
package c.i.b.b.g;

import android.content.Context;

public class d_2 {

    public static b_2 a(Context context) {
        return new b_2(context);
    }
}
