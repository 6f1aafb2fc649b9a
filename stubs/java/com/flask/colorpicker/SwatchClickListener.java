// Stand-in for the colour picker library's swatch click listener: the swatch tagged with its index
// becomes the selected one (white background) and the wheel shows its colour.
package com.flask.colorpicker;

import android.view.View;

public class SwatchClickListener implements View.OnClickListener {
    private final ColorPickerView picker;

    public SwatchClickListener(ColorPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.colorSelection = (Integer) view.getTag();
        for (int n = 0; n < picker.colorPreview.getChildCount(); n++) {
            picker.colorPreview.getChildAt(n).setBackgroundColor(n == picker.colorSelection ? -1 : 0);
        }
        Integer colour = picker.initialColors[picker.colorSelection];
        if (colour != null) {
            picker.setInitialColor(colour, true);
        }
    }
}
