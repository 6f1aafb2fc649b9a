// Stand-in for the colour picker library's paint holder: an anti-aliased Paint in a, or the one given.
package c.g.a.k;

import android.graphics.Paint;

public class e_2 {
    public final Paint a;

    public e_2(Paint paint) {
        a = paint != null ? paint : new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
