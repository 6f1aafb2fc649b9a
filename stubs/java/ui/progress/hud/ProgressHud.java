// Stand-in for the progress HUD library's ProgressHud: a dialog with a spinner, a label and a
// details label, shown at once or after a grace time, at the dim amount and spin speed asked for.
package ui.progress.hud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressHud {
    public enum Style { SPIN_INDETERMINATE }

    public final ProgressDialog progressDialog;
    public int animateSpeed = 1;
    public float dimAmount;
    public boolean finished;
    /**
     * Unlike the library, whose show applies the grace time itself, this stub has no show method
     * and never reads graceTimeMs or creates graceTimer.
     */
    public int graceTimeMs;
    public Handler graceTimer;
    private Style style;

    public ProgressHud(Context context) {
        progressDialog = new ProgressDialog(context);
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void dismiss() {
        finished = true;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (graceTimer != null) {
            graceTimer.removeCallbacksAndMessages(null);
            graceTimer = null;
        }
    }

    public class ProgressDialog extends Dialog {
        public String label;
        public String detailsLabel;
        public TextView labelText;
        public TextView detailsText;

        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
            int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xB0000000);
            background.setCornerRadius(pad / 2f);
            box.setBackground(background);
            ProgressBar spinner = new ProgressBar(getContext());
            spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
            RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(2000 / animateSpeed);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            spinner.startAnimation(spin);
            box.addView(spinner);
            labelText = addText(box, label);
            detailsText = addText(box, detailsLabel);
            setContentView(box);
        }

        private TextView addText(LinearLayout box, String text) {
            TextView view = new TextView(getContext());
            view.setTextColor(Color.WHITE);
            view.setText(text);
            view.setVisibility(text != null ? View.VISIBLE : View.GONE);
            box.addView(view);
            return view;
        }
    }
}
