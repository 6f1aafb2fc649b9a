/*
 * Lays out one permission row: an icon, a label that fills the free width, and a "grant" button at
 * the end. The caller supplies the label through setTextContent and the click action through
 * setOnGrantClick. setStatus switches the button between the dimmed "granted" state and the full
 * "grant" state. All sizes are fractions of the screen's shorter side.
 */
package app.island;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallevik.dynamicisland.R;

import app.ads.UiUtils;

public class GrantRowView extends LinearLayout {

    public final StyledTextView textView;
    public final ImageView iconView;
    public final StyledTextView grantView;
    public StyledTextView grantTextView;

    public GrantRowView(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int fullWidth = UiUtils.getMinScreenDimension(context);

        // With a shorter side of 1000, b is 40 (button padding), hPad is 50 and vPad is 20.
        int b = UiUtils.getMinScreenDimension(context) / 25, hPad = (fullWidth / 20), vPad = (fullWidth * 2 / 100);
        setPadding(0, vPad, hPad, vPad);

        iconView = new ImageView(context);
        iconView.setPadding(hPad, 0, (hPad * 3 / 4), 0);
        // The icon box is 16% wide and 6% tall, and its padding takes part of the width so the
        // image sits inset from the edge.
        addView(iconView, (fullWidth * 16 /100), (fullWidth * 6 /100));

        textView = new StyledTextView(context);
        textView.applyStyle(400, 4.5f);
        textView.setTextColor(getResources().getColor(R.color.white));
        // Zero width with weight 1 makes the label take whatever space the icon and button leave.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        grantTextView = new StyledTextView(context);
        // Both fields point to the same view, so changes through either name affect the one
        // button.
        grantView = grantTextView;
        grantView.setPadding(b, b / 4, b, b / 4);
        grantView.applyStyle(400, 4.5f);
        grantTextView.setTextColor(getResources().getColor(R.color.white));
        grantTextView.setBackgroundResource(R.drawable.sel_tv_action_ads);
        grantTextView.setText(R.string.grant);

        addView(grantTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setTextContent(int textId) {
        textView.setText(textId);
    }

    public void setOnGrantClick(View.OnClickListener listener) {
        grantView.setOnClickListener(listener);
    }

    /**
     * Granted dims the button and shows "granted"; not granted restores full opacity and "grant".
     */
    public void setStatus(boolean isGranted) {
        if (isGranted) {
            grantView.setAlpha(.4f);
            grantTextView.setText(R.string.granted);
        } else {
            grantView.setAlpha(1f);
            grantTextView.setText(R.string.grant);
        }
    }
}
