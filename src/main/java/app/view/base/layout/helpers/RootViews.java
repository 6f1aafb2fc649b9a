/*
 * Static helper applying common setup to a screen's root view.
 */
package app.view.base.layout.helpers;

import android.view.View;

public class RootViews {

    /**
     * Prepares a screen's root view: no overscroll glow.
     */
    public static void prepare(View root) {
        root.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
