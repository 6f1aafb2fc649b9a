/*
 * Horizontal seek control that maps a touch's x coordinate onto a value from 0 to max and reports
 * it to a SeekListener. It draws a full track, a filled part up to the value, and a round thumb.
 * The track runs from thumbRadius to width minus thumbRadius, so the thumb stays inside the view
 * at both ends. seekTo and onDraw use this same span, so the touched spot and the drawn thumb line
 * up. setPos clamps values set from code and does not notify the listener.
 */
package app.island;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.ads.UiUtils;

import com.rallevik.dynamicisland.R;

/**
 * Seek bar drawn as a line with an always visible round thumb
 */
public class LineSeekBar extends View {
	public final Paint paint;
	public final float thumbRadius; // thumb circle radius
	public long max;     // max value
	public long position;    // current seek value
	public SeekListener listener;

	public LineSeekBar(Context context) {
		super(context);

		// One hundredth of UiUtils.getMinScreenDimension, used as the stroke width; the thumb
		// radius is 1.75 times it.
		float w = UiUtils.getMinScreenDimension(context) * 1f / 100;

		thumbRadius = w * 1.75f;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(w);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);

		max = 100;
	}

	public final void seekTo(MotionEvent event) {
		// Maps x over the inner span: width 520, thumbRadius 10, max 100 and x 260 give 100 * 250
		// / 500 = 50; the cast truncates, and touches past either end are clamped next.
		position = (int) (
			max * (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius)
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

		float containerLength = getWidth() - 2 * thumbRadius;

		paint.setStyle(Paint.Style.STROKE);// 涂色模式

		// Draw static line
		paint.setColor(Color.parseColor("#cccccc"));
		canvas.drawLine(thumbRadius, getHeight() / 2f,
						getWidth() - thumbRadius, getHeight() / 2f, paint);

		// Draw seek
		float thumbX = containerLength * position / max + thumbRadius;
		paint.setColor(getResources().getColor(R.color.flat_blue));
		canvas.drawLine(thumbRadius, getHeight() / 2f, thumbX, getHeight() / 2f,
						paint);

		// Draw the pos
		paint.setStyle(Paint.Style.FILL);// 涂色模式
		canvas.drawCircle(thumbX, getHeight() / 2f, thumbRadius, paint);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// The listener gets onSeekStarted at touch-down and onSeekReleased with the final
			// position at release or cancel.
			case MotionEvent.ACTION_DOWN:
				if (listener != null) {
					listener.onSeekStarted();
				}
				seekTo(event);
				break;

			case MotionEvent.ACTION_MOVE:
				seekTo(event);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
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

	/**
	 * Clamps to 0..max but, unlike seekTo, does not call the listener.
	 */
	public void setPos(long pos) {
		position = pos;
		if(position < 0) {
			position = 0;
		} else if(position > max) {
			position = max;
		}
		invalidate();
	}
}
