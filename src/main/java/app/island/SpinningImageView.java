package app.island;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Rotates its drawable around the view centre as a ValueAnimator runs from 0 to 360.
 */
public class SpinningImageView extends AppCompatImageView {

    public float rotation;
    /**
     * Nothing in this class starts the animator, so the image stays at 0 degrees until start() is
     * called on it.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);

    public SpinningImageView(Context context) {
        super(context);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // One full turn every 9 seconds at constant speed, repeating without end.
        animator.setDuration(9000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The rotation applies only between save and restore, so the drawable spins while later
        // drawing on the canvas does not.
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

}
