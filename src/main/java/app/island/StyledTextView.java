/*
 * A white TextView whose weight and pixel size come from applyStyle, with the size scaled to the
 * screen's shorter side.
 */
package app.island;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.ads.UiUtils;

public class StyledTextView extends AppCompatTextView {


    public StyledTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
    }

    /**
     * size is a percentage of the shorter side, so 4.5 on 1080 px gives 48.6 px. type is a font
     * weight, used on API 28 and newer; older versions fall back to normal weight.
     */
    public void applyStyle(int type, float size) {
        int minSize = UiUtils.getMinScreenDimension(getContext());

        Typeface f = Typeface.SANS_SERIF;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            f = Typeface.create(f, type, false);
        } else {
            // just weight normal to support old android device
            f = Typeface.create(f, Typeface.NORMAL);
        }
        setTypeface(f);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize * size / 100f);
    }

}
