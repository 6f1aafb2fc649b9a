// Stand-in for the colour picker library's dialog builder: an AlertDialog.Builder whose view is a
// vertical layout holding the wheel; the caller adds the sliders, colour edit and swatch row the
// flags ask for (h lightness, i alpha, k colour edit, l preview; j draws borders).
package c.g.a.k;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class c_2 {
    public final AlertDialog.Builder a;
    public final LinearLayout b;
    public final c.g.a.c_2 c_4;
    public c.g.a.m.c_2 d;
    public c.g.a.m.b_2 e;
    public EditText f;
    public LinearLayout g_3;
    public boolean h = true, i = true, j = true, k, l;
    /** The most preset swatches shown. */
    public int m = 5;
    /** The preset colours, none set. */
    public Integer[] p = new Integer[5];

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        c_4 = new c.g.a.c_2(context);
        b.addView(c_4, new LinearLayout.LayoutParams(-1, -2));
        a.setView(b);
    }

    /** The selected preset colour, white when none is set. */
    public int b(Integer[] colours) {
        Integer colour = colours[c(colours)];
        return colour == null ? -1 : colour;
    }

    /** The index of the selected preset: the last one set, or 0. */
    public int c(Integer[] colours) {
        int index = 0;
        for (int n = 0; n < colours.length; n++) {
            if (colours[n] != null) {
                index = n;
            }
        }
        return index;
    }

    /** The size in pixels of a dimension resource. */
    public static int a(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }
}
