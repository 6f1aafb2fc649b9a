/*
 * Shows a rounded card with three wind speed rows, each labeled through IslandUtils.getSpeedUnit,
 * and puts a check on the row that matches the saved speed. A tap goes through OptionClickListener
 * to that row's WindSpeedListener, which stores the speed in shared preferences, hands it to the
 * constructor's listener and cancels the dialog. The constructor drops the title bar and clears
 * the window background, so only the card shows.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.UiUtils;
import app.island.StyledTextView;
import app.island.util.IslandUtils;

import com.rallevik.dynamicisland.R;

public class WindSpeedDialog extends Dialog {
    public final WindSpeedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = UiUtils.getMinScreenDimension(getContext());

        LinearLayout container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER);

        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);

        int padding = screenWidth / 25;
        // Both values come from the smaller screen side. For 1080 px, padding is 43, which is also
        // the corner radius below, and the card is 810 wide.
        int cardWidth = screenWidth * 75 / 100;

        container.addView(ll, cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(container);

        ll.setBackground(UiUtils.createRoundedShape(Color.parseColor("#f1ffffff"), padding));

        // The sides get twice the vertical padding: 86 px against 43 px for a 1080 px side.
        ll.setPadding(2 * padding, padding, 2 * padding, padding);

        int currentSelect = IslandUtils.getWindSpeed(getContext());
        int[] options = new int[]{0, 1, 2};

        // The bound 3 matches the length of options, so the two must change together.
        for (int i = 0; i < 3; i++) {
            WindOptionView optionView = new WindOptionView(getContext());
            // Each row draws its divider along its top edge, so hiding it on the first row leaves
            // no line at the top of the card.
            if (i == 0) optionView.divider.setVisibility(View.GONE);

            int speed = options[i];
            // If the saved speed is not 0, 1 or 2, no row shows a check.
            boolean isCheck = speed == currentSelect;
            WindSpeedListener click = new WindSpeedListener() {
                @Override
                public void onSpeedSelected(int speed) {
                    // The value is stored with apply, which writes asynchronously, before the
                    // outer listener is told.
                    getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit().putInt("wind_speed", speed).apply();
                    listener.onSpeedSelected(speed);
                    WindSpeedDialog.this.cancel();

                }
            };

            optionView.speed = speed;
            optionView.check.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            optionView.label.setText(IslandUtils.getSpeedUnit(speed));
            optionView.setOnClickListener(new OptionClickListener(optionView, click));

            ll.addView(optionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public WindSpeedDialog(Context context, WindSpeedListener listener) {
        super(context);
        this.listener = listener;
        // Android requires requestWindowFeature before any content is set, and onCreate sets the
        // content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A single row. The label is centered, and the check sits at the end edge, level with the
     * label. The divider has no layout rules, so it lies at the top and spans the full width.
     */
    public class WindOptionView extends RelativeLayout {
        public int speed;
        public final StyledTextView label;
        public final ImageView check;
        public final View divider;

        @SuppressLint("ResourceType")
        public WindOptionView(Context context) {
            super(context);

            int screenWidth = UiUtils.getMinScreenDimension(context);

            label = new StyledTextView(context);
            // RelativeLayout alignment rules refer to views by id, so the check below aligns to
            // the label through this id.
            label.setId(123);
            label.setTextColor(Color.BLACK);
            label.applyStyle(500, 4.3f);
            LayoutParams paramsWC = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsWC.setMargins(0, screenWidth / 35, 0, screenWidth / 35);
            paramsWC.addRule(CENTER_HORIZONTAL);
            addView(label, paramsWC);

            check = new ImageView(context);
            check.setImageResource(R.drawable.ic_choose);
            // The width is a twentieth of the smaller side, 54 px for a 1080 px side. The align
            // rules stretch its height to match the label.
            paramsWC = new LayoutParams(screenWidth / 20, LayoutParams.MATCH_PARENT);
            paramsWC.addRule(ALIGN_TOP, label.getId());
            paramsWC.addRule(ALIGN_BOTTOM, label.getId());
            paramsWC.addRule(ALIGN_PARENT_END);
            addView(check, paramsWC);

            divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#454545"));

            addView(divider, LayoutParams.MATCH_PARENT, 2);
        }
    }
}
