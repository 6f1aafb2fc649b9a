// Stand-in for Lottie's Utils: dpScale() is the screen's density scale.
package com.airbnb.lottie.utils;

import android.content.res.Resources;

public class Utils {

    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
