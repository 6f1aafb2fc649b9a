package app.island;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ads.UiUtils;

import com.rallevik.dynamicisland.R;

import java.util.Random;

/**
 * Six vertical bars that grow and shrink at random speeds while playback runs.
 */
public class WaveView extends View {
    public final Paint paint;
	public final WaveBar[] bars;
	public final float gap;
	public final ValueAnimator animator;

	public WaveView(Context context) {
		super(context);

		int viewSize = (int)(8.7f * UiUtils.getMinScreenDimension(context) / 100);

		gap = UiUtils.getMinScreenDimension(context) * 0.3f / 100;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The gradient spans the diagonal of an 8.7% square and clamps beyond it.
		paint.setShader(new LinearGradient(0, 0, viewSize, viewSize,
			new int[] {
				getResources().getColor(R.color.music_wave_light),
				getResources().getColor(R.color.music_wave_darker)
			}, null, Shader.TileMode.CLAMP));
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeWidth(UiUtils.getMinScreenDimension(context) * 0.75f / 100);

		// Create wave bars with randomized animation params
		bars = new WaveBar[6];
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new WaveBar(viewSize);
		}

		// Animator ticks each bar independently
		animator = ValueAnimator.ofFloat(0, 1);
		// The animated value is never read. The animator only supplies a per-frame tick, so bar
		// speeds are per frame, not per unit of time.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(2000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator a) {
					for (WaveBar bar : bars) {
						// Grow or shrink the bar depending on direction
						if (bar.rising) {
							bar.height += bar.speed;
							// Peak half-height is 24% of the view height, for example 14.16 px for
							// a 59 px view.
							if (bar.height >= getHeight() * 12 / 50f) {
								bar.rising = false; // flip direction at peak
							}
						} else {
							bar.height -= bar.speed;
							if (bar.height <= 0) {
								// Reset to zero, start rising again
								bar.height = 0;
								bar.rising = true;
								// The new speed is 0.3 to 0.9 px per frame, picked each time a bar
								// bottoms out.
								bar.speed = new Random().nextInt(7) / 10f + 0.3f;
							}
						}
					}
					invalidate(); // trigger onDraw()
				}
			});
	}

	/**
	 * Guarded, so repeated calls are harmless.
	 */
	public void stop() {
		if (animator.isRunning()) {
			animator.cancel();
		}
	}

	/**
	 * Guarded, so calling this while already running does not restart the cycle.
	 */
	public void start() {
		if (!animator.isRunning()) {
			animator.start();
		}
	}
    
    @Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        
		// Draw each bar as a solid vertical line
		float x = gap * 2 + paint.getStrokeWidth() / 2;
		// Bars are spaced by stroke width plus gap. With min 1080 (gap 3.24, stroke 8.1) the
		// centres run from 10.53 to 67.23 px.
		for (WaveBar bar : bars) {
			// Draw line from above center to below center
			canvas.drawLine(
				x,
				getHeight() / 2f - bar.height,
				x,
				getHeight() / 2f + bar.height,
				paint);
			x += gap + paint.getStrokeWidth(); // move to next bar
		}
	}


	// Data holder for each animated bar
	public class WaveBar {
		public boolean rising; // true while the bar grows, false while it shrinks

		public float height, // Current half-height from the center
		speed; // Speed per-frame

		public WaveBar(int viewSize) {
			// Randomize direction, initial height, and speed
			Random random = new Random();
			rising = random.nextBoolean();
			// viewSize * 12 / 50 uses integer division and must be at least 1, so viewSize must be
			// at least 5. With 93 the start height is 0 to 21.
			height = random.nextInt(viewSize * 12 / 50);
			speed = random.nextInt(7) / 10f + 0.3f;
		}
	}


}
