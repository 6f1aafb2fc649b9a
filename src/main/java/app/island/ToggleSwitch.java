/*
 * Animated on/off switch in which two stacked backgrounds cross-fade while a thumb slides between
 * the left edge and an offset of width minus height. A click anywhere calls toggle, which flips
 * checked and animates for 300 ms. The end listener on onBackground's fade then passes the new
 * state on through callback. setStatus sets the state at once with no callback. onLayout reapplies
 * the thumb offset when checked, since the offset depends on the measured size.
 */
package app.island;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.rallevik.dynamicisland.R;

public class ToggleSwitch extends RelativeLayout {
    public final View offBackground, onBackground;
    public final View thumb; // the sliding thumb
    public boolean checked;
    public ToggleCallback callback;

    public ToggleSwitch(Context context) {
        super(context);

        // Thumb width is 6.3% of the display width, not of the switch.
        float w = getResources().getDisplayMetrics().widthPixels;
        thumb = new View(getContext());
        thumb.setBackgroundResource(R.drawable.ic_thumb_switch);

        offBackground = new View(getContext());
        offBackground.setBackgroundResource(R.drawable.ic_bg_switch_off);
        onBackground = new View(getContext());
        onBackground.setBackgroundResource(R.drawable.ic_bg_switch_on);

        // Order sets stacking: onBackground at the bottom, offBackground over it, thumb on top;
        // fading offBackground reveals onBackground.
        addView(
            onBackground,
            new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        );
        addView(
            offBackground,
            new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        );

        setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggle();
                }
            });

        // add the thumb
        LayoutParams lp = new LayoutParams(
            (int)(6.3f * w / 100),
            LayoutParams.MATCH_PARENT
        );
        addView(thumb, lp);
    }

    // Toggle
    public void toggle() {
        thumb.clearAnimation();
        onBackground.clearAnimation();
        offBackground.clearAnimation();

        ViewPropertyAnimator animator;

        // Turning on with width 120 and height 60 slides the thumb 60 px.
        checked = !checked;
        if (checked) {
            thumb.animate().translationX(getWidth() - getHeight()).setDuration(300).start();
            offBackground.animate().alpha(0).setDuration(300).start();
            // Only this animator carries the end listener, so each toggle reports once, after its
            // 300 ms fade.
            animator = onBackground
                .animate()
                .alpha(1)
                .setDuration(300)
                .setListener(new ToggleOnEndListener(this));
        } else {
            thumb.animate().translationX(0).setDuration(300).start();
            offBackground.animate().alpha(1).setDuration(300).start();
            animator = onBackground
                .animate()
                .alpha(0)
                .setDuration(300)
                .setListener(new ToggleOffEndListener(this));
        }

        animator.start();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(checked) {
            // Fix translation after layout size changed
            thumb.setTranslationX(getWidth() - getHeight());
        }
    }

    // Unlike #toggle(), this sets the state directly without animation or callback
    public void setStatus(boolean status) {
        checked = status;
        if (checked) {
            offBackground.setAlpha(0);
            onBackground.setAlpha(1);
            // If layout is not ready, skip this
            if(getWidth() <= 0) {
                // Returning early leaves the thumb at its old offset; because checked is already
                // true, onLayout moves it once the view has a width.
                return;
            }
            thumb.setTranslationX(getWidth() - getHeight());
        } else {
            offBackground.setAlpha(1);
            onBackground.setAlpha(0);
            thumb.setTranslationX(0);
        }
    }

    public void setStatusResult(ToggleCallback callback) {
        this.callback = callback;
    }

    /**
     * Has no methods; it is only held in callback, and both end listeners cast it to
     * MenuItemView.ToggleOwnerListener.
     */
    public static interface ToggleCallback {

    }
}
