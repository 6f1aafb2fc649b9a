/*
 * Seek bar whose thumb is drawn only while a finger is down. Values set from code are dropped
 * during a drag, so the finger's position wins. It maps touch x over the span from radius to width
 * minus radius onto 0..max and reports changes to its SeekListener. The dragging flag tracks the
 * drag, and both onDraw and setPos read it.
 */
package app.island;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.ads.UiUtils;

public class SeekBar extends View {
	public final Paint paint;
	public final float radius;     // thumb circle radius
	public long max = 100;    // max value
	public long position;    // current seek value
	public SeekListener listener;
	public boolean dragging;

	public SeekBar(Context context) {
		super(context);

		// The thumb radius is also the line's stroke width.
		radius = UiUtils.getMinScreenDimension(context) * 1.3f / 100;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(radius);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public final void seekTo(MotionEvent event) {
		// Width 226, radius 13, max 100 and x 113 give 100 * 100 / 200 = 50, which is then clamped
		// to 0..max.
		position = (int) (
			max * (event.getX() - radius) / (getWidth() - 2 * radius)
		);
		if (position > max) {
			position = max;
		} else if (position < 0) {
			position = 0;
		}

		if (listener != null) {
			listener.onSeekChanged(this, position);
		}

		invalidate();
	}

	public long getMax() {
		return max;
	}

	public long getPos() {
		return position;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float containerLength = getWidth() - 2 * radius;

		paint.setStyle(Paint.Style.STROKE);// 涂色模式

		// Draw static line
		paint.setColor(Color.parseColor("#343434"));
		canvas.drawLine(radius, getHeight() / 2f,
						getWidth() - radius, getHeight() / 2f, paint);

		// Draw seek
		float thumbX = containerLength * position / max + radius;
		paint.setColor(Color.WHITE);
		canvas.drawLine(radius, getHeight() / 2f, thumbX, getHeight() / 2f,
						paint);

		// Draw the pos
		if (dragging) {
			// just draw the thumb when dragging
			paint.setStyle(Paint.Style.FILL);// 涂色模式
			canvas.drawCircle(thumbX, getHeight() / 2f, radius, paint);
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (listener != null) {
					listener.onSeekStarted();
				}
				// Set before seekTo, so progress pushed through setPos during the drag is ignored.
				dragging = true;
				seekTo(event);
				break;

			case MotionEvent.ACTION_MOVE:
				seekTo(event);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cleared before the listener runs, so a setPos issued from onSeekReleased takes
				// effect.
				dragging = false;
				if (listener != null) {
					listener.onSeekReleased(this, position);
				}
				break;
		}

		return true;
	}


	public void setMax(long max) {
		this.max = max;
		invalidate();
	}

	public void setOnSeekBarChangeListener(SeekListener listener) {
		this.listener = listener;
	}

	public void setPos(long pos) {
		// While dragging, the call is dropped entirely, not queued; otherwise the value is clamped
		// to 0..max and the listener is not called.
		if(!dragging) {
			position = pos;
			if(position < 0) {
				position = 0;
			} else if(position > max) {
				position = max;
			}
			invalidate();
		}
	}
}
