// Stand-in for the colour picker library's swatch click listener: the swatch tagged with its index
// becomes the selected one (white background) and the wheel shows its colour.
package c.g.a;

import android.view.View;

public class d_2 implements View.OnClickListener {
    private final c_2 picker;

    public d_2(c_2 picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.l = (Integer) view.getTag();
        for (int n = 0; n < picker.y.getChildCount(); n++) {
            picker.y.getChildAt(n).setBackgroundColor(n == picker.l ? -1 : 0);
        }
        Integer colour = picker.k[picker.l];
        if (colour != null) {
            picker.c(colour, true);
        }
    }
}
