// Stand-in for the colour picker library's dialog builder: an AlertDialog.Builder whose view is a
// vertical layout holding the wheel; the caller adds the sliders, colour edit and swatch row the
// flags ask for (isLightnessSliderEnabled, isAlphaSliderEnabled, isColorEditEnabled,
// isPreviewEnabled; isBorderEnabled draws borders).
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder alertBuilder;
    public final LinearLayout pickerContainer;
    public final ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    public boolean isLightnessSliderEnabled = true, isAlphaSliderEnabled = true, isBorderEnabled = true, isColorEditEnabled, isPreviewEnabled;
    /** The most preset swatches shown. */
    public int pickerCount = 5;
    /** The preset colours, none set. */
    public Integer[] initialColor = new Integer[5];

    public ColorPickerDialogBuilder(Context context) {
        alertBuilder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(-1, -2));
        alertBuilder.setView(pickerContainer);
    }

    /** The selected preset colour, white when none is set. */
    public int getStartColor(Integer[] colours) {
        Integer colour = colours[getStartOffset(colours)];
        return colour == null ? -1 : colour;
    }

    /** The index of the selected preset: the last one set, or 0. */
    public int getStartOffset(Integer[] colours) {
        int index = 0;
        for (int n = 0; n < colours.length; n++) {
            if (colours[n] != null) {
                index = n;
            }
        }
        return index;
    }

    /** The size in pixels of a dimension resource. */
    public static int getDimensionAsPx(Context context, int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }
}
