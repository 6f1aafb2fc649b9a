// Stand-in for the colour picker library's alpha slider: the lightness slider's bar, shading the
// colour from transparent to opaque, with the handle at the colour's alpha.
package com.flask.colorpicker.slider;

import android.content.Context;

public class AlphaSlider extends LightnessSlider {
    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    float valueOf(int colour) {
        return (colour >>> 24) / 255f;
    }

    @Override
    int colourAt(int colour, float v) {
        return colour & 0xFFFFFF | Math.round(v * 255) << 24;
    }
}
