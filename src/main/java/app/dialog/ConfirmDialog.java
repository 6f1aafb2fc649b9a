/*
 * Builds a confirmation card in code when the dialog is created: a marquee title, a centered
 * message, then an action button and a Cancel button, with thin dividers between them and all
 * sizes taken from the screen width. The title, message and action text come from the resource ids
 * given to the constructor, and onCreate reads them. Both buttons route to the static handleClick,
 * which uses the view id to tell the listener which button was pressed and then cancels the
 * dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ads.UiUtils;
import app.island.StyledTextView;

import com.rallevik.dynamicisland.ActivityApp;
import com.rallevik.dynamicisland.R;

public class ConfirmDialog extends BaseDialog {

    public final int messageRes;
    public final int actionRes;
    public final int titleRes;
    public final ConfirmCallback listener;

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes follow the pixel width of the screen. For a 1080 px width, padding is 43, the card
        // is 777 wide and each button row (h below) is 124 tall.
        int sw = getContext().getResources().getDisplayMetrics().widthPixels;
        int padding = sw / 25;
        int cardWidth = sw * 72 / 100;

        LinearLayout container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER);

        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);

        container.addView(ll, cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container);

        // The corner radius is a thirtieth of the smaller screen side, so a 1080 px side gives 36
        // px.
        ll.setBackground(UiUtils.createRoundedShape(Color.parseColor("#eaffffff"), UiUtils.getMinScreenDimension(getContext()) / 30f));

        StyledTextView title = new StyledTextView(getContext());
        title.applyStyle(600, 4.3f);
        title.setTextColor(Color.BLACK);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With padding 43, the title gets 57 px above it and 7 px below, which keeps it close to
        // the message.
        params.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        ll.addView(title, params);

        title.setText(titleRes);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls while its view is selected, so this keeps a long title moving on
        // its one line.
        title.setSelected(true);

        StyledTextView messageView = new StyledTextView(getContext());
        messageView.setText(messageRes);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTextColor(Color.BLACK);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.applyStyle(400, 3.3f);

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, padding, padding * 4 / 3);
        ll.addView(messageView, params);

        View div = new View(getContext());
        div.setBackgroundColor(Color.parseColor("#30000000"));
        ll.addView(div, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        StyledTextView action = new StyledTextView(getContext());
        // handleClick compares the id against 123 to treat this view as the action button.
        action.setId(123);
        action.setTextColor(Color.parseColor("#3478f6"));
        action.applyStyle(600, 4.3f);
        action.setText(actionRes);

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(ConfirmDialog.this, v);
            }
        });

        action.setGravity(Gravity.CENTER);

        // The result is truncated to an int: 1080 * 11.5 / 100 = 124.2 gives 124.
        int h = (int) (sw * 11.5f / 100);

        ll.addView(action, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // This runs after the blue color is set, so a delete action shows red text instead.
        if (actionRes == R.string.delete) {
            action.setTextColor(Color.parseColor("#E44848"));
        }

        div = new View(getContext());
        div.setBackgroundColor(Color.parseColor("#30000000"));
        ll.addView(div, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        StyledTextView close = new StyledTextView(getContext());
        // handleClick treats any id other than 123 as cancel, so this value only has to differ
        // from it.
        close.setId(124);
        close.setTextColor(Color.parseColor("#3478f6"));
        close.applyStyle(400, 4.3f);
        close.setText(R.string.cancel);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(ConfirmDialog.this, v);
            }
        });

        close.setGravity(Gravity.CENTER);
        ll.addView(close, ViewGroup.LayoutParams.MATCH_PARENT, h);
    }

    /**
     * With a null listener a tap only closes the dialog. Otherwise the listener is cast to
     * ActivityApp.ActionHandler.ConfirmListener before reload or close is called.
     */
    public static void handleClick(ConfirmDialog confirmDialog, View v) {
        if (confirmDialog.listener != null) {
            // Id 123 is the action button, anything else is the cancel button
            if (v.getId() == 123) ((ActivityApp.ActionHandler.ConfirmListener) confirmDialog.listener).reload();
            else ((ActivityApp.ActionHandler.ConfirmListener) confirmDialog.listener).close();
        }

        // This runs after the listener call for either button, so each tap that gets here closes
        // the dialog.
        confirmDialog.cancel();
    }

    public ConfirmDialog(Context context, int titleRes, int messageRes, int actionRes, ConfirmCallback listener) {
        super(context);
        this.listener = listener;

        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.actionRes = actionRes;
    }
}
