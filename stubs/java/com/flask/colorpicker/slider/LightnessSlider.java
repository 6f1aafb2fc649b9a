// Stand-in for the colour picker library's lightness slider: a bar shading the colour from black
// to its full HSV value, with a handle at the colour's value. The wheel it is given to handles
// its touches (handle centre from h/3 to width - h/3).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public class LightnessSlider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colour = -1;
    private float value = 1;
    private boolean border = true;

    public LightnessSlider(Context context) {
        super(context);
    }

    public void setColor(int colour) {
        this.colour = colour;
        value = valueOf(colour);
        invalidate();
    }

    public void setShowBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    /** The slider position, 0 to 1, of a colour. */
    float valueOf(int colour) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        return hsv[2];
    }

    /** The colour shown at slider position v. */
    int colourAt(int colour, float v) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        hsv[2] = v;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 3, x = r + value * (w - 2 * r);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(r, 0, w - r, 0, colourAt(colour, 0), colourAt(colour, 1), Shader.TileMode.CLAMP));
        canvas.drawRect(r, h * 0.4f, w - r, h * 0.6f, paint);
        paint.setShader(null);
        paint.setColor(colourAt(colour, value));
        canvas.drawCircle(x, h / 2, r, paint);
        if (border) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(r, h * 0.4f, w - r, h * 0.6f, paint);
            canvas.drawCircle(x, h / 2, r, paint);
        }
    }
}
