// Stand-in for the colour picker library's OK button listener: hands the colour picked in the
// dialog on. The callback type declares no method, so it goes to the wheel's listeners.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

import com.flask.colorpicker.OnColorSelectedListener;

public class PositiveButtonListener implements DialogInterface.OnClickListener {
    private final ColorPickerDialogBuilder builder;

    public PositiveButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener callback) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int colour = builder.colorPickerView.getSelectedColor();
        for (OnColorSelectedListener listener : builder.colorPickerView.listeners) {
            listener.onColorSelected(colour);
        }
    }
}
