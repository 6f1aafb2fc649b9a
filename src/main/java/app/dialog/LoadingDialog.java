/*
 * Shows a loading card inflated from the dialog_load layout, with a rounded translucent white
 * background, a spinning image and an optional message. onCreate reads the message field only
 * once, so a later change to it shows only if messageView is updated directly.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.UiUtils;

import com.rallevik.dynamicisland.R;

public class LoadingDialog extends BaseDialog {
    public String message;
    public TextView messageView;
    public ImageView spinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);

        LinearLayout ll = findViewById(R.id.ll);

        int screenWidth = UiUtils.getMinScreenDimension(getContext());
        // The radius is a thirtieth of the smaller screen side, for example 24 px for a 720 px
        // side.
        ll.setBackground(UiUtils.createRoundedShape(Color.parseColor("#eaffffff"), screenWidth / 30f));

        messageView = findViewById(R.id.tv_loading);
        spinner = findViewById(R.id.im_load);

        // The spinner turns about its own center once per 2000 ms at a linear rate and repeats
        // forever.
        Animation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);

        spinner.startAnimation(rotate);

        // A null message leaves the layout's own text in place.
        if (message != null) messageView.setText(message);
    }


    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }
}
