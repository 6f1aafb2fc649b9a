/*
 * Builds a menu row: an icon, a one-line label that is cut off with an ellipsis, and a thin
 * divider along the bottom starting after the icon. Sizes use the screen width in pixels. addArrow
 * adds an arrow at the end. showStatus adds a ToggleSwitch there instead and stores the listener
 * that receives its changes. setItem also makes the row's view id equal to the label resource id.
 */
package app.island;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallevik.dynamicisland.R;

public class MenuItemView extends RelativeLayout {

    public final ImageView iconView;
    public final StyledTextView labelView;
    public final View dividerView;
    public ToggleSwitch statusView;
    public StatusListener statusListener;

    public MenuItemView(Context context) {
        super(context);

        setBackgroundResource(R.drawable.sel_item_main);

        // With a width of 1080, b is 43 and top_icon is 154, so the icon is 154 minus 64, which is
        // 90 px square.
        int width = getResources().getDisplayMetrics().widthPixels;
        int b = width / 25, top_icon = width / 7;

        iconView = new ImageView(context);
        // The fixed id lets the label and the divider place themselves after the icon with END_OF.
        iconView.setId(123);
        int icon = top_icon - (b * 3 / 2);
        LayoutParams params = new LayoutParams(icon, icon);
        params.setMargins(b, 0, b, 0);
        params.addRule(CENTER_VERTICAL);
        addView(iconView, params);

        labelView = new StyledTextView(context);
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextColor(getResources().getColor(R.color.white));
        labelView.applyStyle(400, 3.8f);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(END_OF, iconView.getId());
        // The end margin of top_icon keeps the label clear of the arrow or toggle at the row's
        // end.
        params.setMargins(0, 0, top_icon, 0);
        addView(labelView, params);

        dividerView = new View(context);
        dividerView.setBackgroundColor(getResources().getColor(R.color.quite_white));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(END_OF, iconView.getId());
        addView(dividerView, params);
    }

    public void setItem(int iconId, int labelId) {
        // The row's id becomes the label resource id, so callers can tell rows apart by their
        // string.
        setId(labelId);
        iconView.setImageResource(iconId);
        labelView.setText(labelId);
    }

    public void addArrow() {
        // With a width of 1080, b is 60, so the arrow is 40 px square with a 30 px end margin.
        int b = (getResources().getDisplayMetrics().widthPixels / 18);
        ImageView arrowView = new ImageView(getContext());
        arrowView.setImageResource(R.drawable.ic_item_next_main);

        int arrow = b * 2 / 3;
        LayoutParams params = new LayoutParams(arrow, arrow);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(0, 0, (b / 2), 0);
        addView(arrowView, params);
    }

    /**
     * Each call creates and adds a new ToggleSwitch, sets its first state, and links it back to
     * this row through ToggleOwnerListener.
     */
    public void showStatus(StatusListener listener, boolean status) {
        this.statusListener = listener;
        statusView = new ToggleSwitch(getContext());
        statusView.setStatus(status);
        statusView.setStatusResult(new ToggleOwnerListener(this));

        // With a width of 1080, b is 68 px high and the width is 68*13.6/8.3, which gives 111 px.
        int b = (int) ((getResources().getDisplayMetrics().widthPixels * 6.3f) / 100f);
        LayoutParams params = new LayoutParams((int) ((b * 13.6f) / 8.3f), b);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);

        int smallPad = getResources().getDisplayMetrics().widthPixels / 25;
        params.setMargins(0, 0, (smallPad / 2), 0);
        addView(statusView, params);
    }

    /**
     * Does nothing until showStatus has created the switch.
     */
    public void setStatus(boolean isOn) {
        if (statusView != null) {
            statusView.setStatus(isOn);
        }
    }

    public void hideDivider() {
        dividerView.setVisibility(GONE);
    }

    /**
     * Always returns null in this class.
     */
    public String getPkg() {
        return null;
    }

    /**
     * The toggle's callback: its end listeners report the new state to the owner row's listener.
     */
    public static class ToggleOwnerListener implements ToggleSwitch.ToggleCallback {
        public final MenuItemView owner;

        public ToggleOwnerListener(MenuItemView owner) {
            this.owner = owner;
        }
    }

    /**
     * Receives the row and the new switch state; it is stored on the row by showStatus.
     */
    public static interface StatusListener {

        void onStatusChanged(MenuItemView item, boolean status);
    }
}
