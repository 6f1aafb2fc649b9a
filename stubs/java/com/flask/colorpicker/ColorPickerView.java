// Stand-in for the colour picker library's wheel view: the renderer draws a wheel of colours (hue
// around, saturation outward); a touch picks a colour, the lightness and alpha sliders set its HSV
// value and alpha, and a touch that ends on the wheel reports the colour to the listeners.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.renderer.SimpleColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;

public class ColorPickerView extends View {

    /** The wheel's looks: dots growing outward, or even dots. */
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /** Told the colour when a touch on the wheel ends. */
    public final ArrayList<OnColorSelectedListener> listeners = new ArrayList<>();
    /** The preset colours, the one at colorSelection is selected and follows the picked colour. */
    public Integer[] initialColors;
    public int colorSelection;
    /** The row of preset swatches, or null. */
    public LinearLayout colorPreview;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorWheelRenderer renderer = new SimpleColorWheelRenderer();
    private int density = 10;
    private float hue, sat, value = 1, alpha = 1;
    private boolean border = true;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText edit;

    public ColorPickerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** The number of rings of the wheel. */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /** Shows colour; with refresh, the sliders, colour edit and selected swatch show it too. */
    public void setInitialColor(int colour, boolean refresh) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        hue = hsv[0];
        sat = hsv[1];
        value = hsv[2];
        alpha = Color.alpha(colour) / 255f;
        if (refresh) {
            update();
        } else {
            invalidate();
        }
    }

    public void setShowBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        // Both slider setters take over the slider's touches and read them in slide(). In the
        // library, the slider handles its own touches and passes its value to the picker.
        slider.setOnTouchListener(this::slide);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setOnTouchListener(this::slide);
    }

    public void setColorEdit(EditText edit) {
        this.edit = edit;
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[] {hue, sat, value});
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? w : MeasureSpec.getSize(heightSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    /** The radius of the ring of fully saturated dots, leaving room for their size. */
    private float radius() {
        return getWidth() / 2f / (1 + 0.6f / (density - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        renderer.draw(canvas, cx, cy, r, density, value, Math.round(alpha * 255));
        paint.setStrokeWidth(2);
        if (border) {
            paint.setColor(Color.GRAY);
            canvas.drawCircle(cx, cy, cx - 1, paint);
        }
        double angle = Math.toRadians(hue);
        float x = cx + (float) Math.cos(angle) * sat * r, y = cy - (float) Math.sin(angle) * sat * r;
        float mark = r / (density - 1) / 2;
        paint.setStrokeWidth(4);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(x, y, mark, paint);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, mark, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        // Hue and saturation come straight from the touch's angle and distance, capped at the rim,
        // so a colour between dots can be picked; the library instead selects the nearest drawn
        // dot.
        hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        sat = Math.min(1, (float) Math.hypot(dx, dy) / radius());
        update();
        // Only the selection listeners are told, and only on release; the library's view also has
        // change listeners that it tells while the colour moves.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int colour = getSelectedColor();
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(colour);
            }
        }
        return true;
    }

    /** A touch on a slider: its position (as the slider draws its handle) is the value or alpha. */
    private boolean slide(View slider, MotionEvent event) {
        float r = slider.getHeight() / 3f;
        float v = Math.max(0, Math.min(1, (event.getX() - r) / (slider.getWidth() - 2 * r)));
        if (slider == alphaSlider) {
            alpha = v;
        } else {
            value = v;
        }
        update();
        return true;
    }

    private void update() {
        int colour = getSelectedColor();
        if (lightnessSlider != null) {
            lightnessSlider.setColor(colour);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(colour);
        }
        if (edit != null) {
            edit.setText(alphaSlider != null ? String.format("#%08X", colour) : String.format("#%06X", colour & 0xFFFFFF));
        }
        if (colorPreview != null && initialColors != null && colorSelection < initialColors.length && colorSelection < colorPreview.getChildCount()) {
            initialColors[colorSelection] = colour;
            ImageView swatch = colorPreview.getChildAt(colorSelection).findViewById(R.id.image_preview);
            swatch.setImageDrawable(new ColorDrawable(colour));
        }
        invalidate();
    }
}
