// Stand-in for the colour picker library's alpha slider: the lightness slider's bar, shading the
// colour from transparent to opaque, with the handle at the colour's alpha.
package c.g.a.m;

import android.content.Context;

public class b_2 extends c_2 {
    public b_2(Context context) {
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
