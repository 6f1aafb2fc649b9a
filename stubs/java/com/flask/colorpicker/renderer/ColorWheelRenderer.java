// Stand-in for the colour picker library's wheel renderer type: draws the wheel as rings of dots
// about six per ring step apart, hue around the centre and saturation outward.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ColorWheelRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The radius of a dot on the ring of saturation s, the rings lying step apart. */
    protected abstract float dotRadius(float s, float step);

    /** Draws density rings out to radius r around (cx, cy), at HSV value v and alpha a. */
    public void draw(Canvas canvas, float cx, float cy, float r, int density, float v, int a) {
        float step = r / (density - 1);
        float[] hsv = {0, 0, v};
        for (int ring = 0; ring < density; ring++) {
            hsv[1] = ring / (density - 1f);
            float dot = dotRadius(hsv[1], step);
            int count = Math.max(1, Math.round((float) (2 * Math.PI * ring)));
            for (int n = 0; n < count; n++) {
                double angle = 2 * Math.PI * n / count;
                hsv[0] = (float) Math.toDegrees(angle);
                paint.setColor(Color.HSVToColor(a, hsv));
                canvas.drawCircle(cx + (float) Math.cos(angle) * ring * step, cy - (float) Math.sin(angle) * ring * step, dot, paint);
            }
        }
    }
}
