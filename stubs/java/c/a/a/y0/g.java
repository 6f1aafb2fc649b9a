// Stand-in for Lottie's Utils: e() is the screen's density scale.
package c.a.a.y0;

import android.content.res.Resources;

public class g {

    public static float e() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
