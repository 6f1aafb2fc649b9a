/*
 * Lays out a horizontal row: an inset icon, then a two-line grey label that fills the rest of the
 * width. The sizes come from the shorter screen side. setItem fills the icon and label from
 * resource ids.
 */
package app.island;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.UiUtils;

public class IconTextRow extends LinearLayout {

    public final ImageView iconView;
    public final StyledTextView label;
    /**
     * ActionClickListener.choose reads icons[0] and icons[1] and writes selected, so this array
     * needs two entries before either button is tapped.
     */
    public ImageView[] icons;
    public boolean selected;
    public final int iconSize;
    public final int maxWidth;

    public IconTextRow(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int minSide = UiUtils.getMinScreenDimension(context);

        int hPad = minSide / 20, vPad = minSide * 2 / 100;
        setPadding(0, vPad, 0, vPad);

        iconSize = minSide * 8 / 100;
        maxWidth = minSide * 18 / 100;

        iconView = new ImageView(context);
        iconView.setPadding(hPad, 0, (hPad * 3 / 4), 0);
        addView(iconView, (minSide * 16 / 100), (minSide * 6 / 100));

        label = new StyledTextView(context);
        label.applyStyle(400, 3.8f);
        label.setTextColor(Color.parseColor("#454545"));
        label.setGravity(Gravity.CENTER_VERTICAL);
        // A fixed two lines keeps the row the same height whether the label is short or wraps.
        label.setLines(2);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    public void setItem(int iconId, int title) {
        iconView.setImageResource(iconId);
        label.setText(title);
    }

}
