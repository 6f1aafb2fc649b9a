/*
 * Expanded media player card with album art, title and artist, a wave indicator, a time bar and
 * previous, play and next buttons, all sized from UiUtils.getMinScreenDimension. User actions
 * leave as strings or positions through the TextValueListener callback, and hiding ends with an
 * IslandHideCallback. show animates between a collapsed scale anchored at the top and full size.
 * While playing is true and state equals PlaybackState.STATE_PLAYING, a Handler reposts
 * progressTask each second to advance the seek bar. The same condition drives the wave animation,
 * and a seek-bar drag pauses the ticks until release.
 */
package app.island;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.UiUtils;

import com.rallevik.dynamicisland.R;

public class PlayerView extends RelativeLayout {

    public final StyledTextView elapsedText;
    public final StyledTextView remainingText;
    public final StyledTextView artistText;
    public final ImageView iconView;
    /**
     * Starts at -10, which is not STATE_PLAYING, so neither the wave nor the progress ticks run
     * until the owner assigns a state.
     */
    public int state = -10;  // current playback state
    /**
     * Set by show to its argument; every playback check requires it together with state.
     */
    public boolean playing;              // whether the player is shown
    public final StyledTextView titleText;
    public final SeekBar seekBar;
    public final ImageView playButton;
    /**
     * Fixed in the constructor; collapsedScaleY starts at 0 and is computed on the first layout,
     * since it needs the view's height.
     */
    public final float collapsedScaleX;  // scale used while hidden
    public float collapsedScaleY;
    public final Handler handler;
    public final ImageView extraButton;
    public final WaveView waveView;

    public final ImageView albumArt;

    public TextValueListener callback;
    public IslandHideCallback hideListener;

    @SuppressLint("ResourceType")
    public PlayerView(Context context) {
        super(context);
        int min = UiUtils.getMinScreenDimension(context);
        setBackground(
            UiUtils.createRoundedDrawable(Color.BLACK, min * 6.5f / 100)
        );
        // Outer margins are 4% of the dimension and inner ones half that, e.g. 40 and 20 for a
        // dimension of 1000.
        final int padding = min * 4 / 100, padding2 = padding / 2;
        int albumArtSize = (int)(15.3f * min / 100);

        albumArt = new ImageView(context);
        // The fixed ids let the RelativeLayout rules below place views relative to each other, and
        // onControlClick tells the buttons apart by them.
        albumArt.setId(990);
        albumArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp0 = new LayoutParams(albumArtSize, albumArtSize);
        lp0.setMargins(
            padding, padding, padding, padding
        );
        addView(albumArt, lp0);

        int waveViewSize = (int)(5.5f * min / 100);

        waveView = new WaveView(context);
        waveView.setId(991);
        LayoutParams lp1 = new LayoutParams(waveViewSize, waveViewSize);
        // The wave sits at the top end, aligned with the album art; iconView goes under it, and
        // headBar fills the space between the art and the wave, matching the art's height.
        lp1.addRule(ALIGN_PARENT_END);
        lp1.addRule(ALIGN_TOP, albumArt.getId());
        lp1.setMargins(
            padding2, padding2, padding, padding2
        );
        addView(waveView, lp1);

        iconView = new ImageView(context);
        iconView.setId(992);
        int iconPadding = waveViewSize / 6;
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        LayoutParams lp2 = new LayoutParams(waveViewSize, waveViewSize);
        lp2.addRule(ALIGN_END, waveView.getId());
        lp2.addRule(BELOW, waveView.getId());
        addView(iconView, lp2);

        LinearLayout headBar = new LinearLayout(context);
        headBar.setOrientation(LinearLayout.VERTICAL);
        headBar.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp3 = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        );
        lp3.addRule(END_OF, albumArt.getId());
        lp3.addRule(START_OF, waveView.getId());
        lp3.addRule(ALIGN_TOP, albumArt.getId());
        lp3.addRule(ALIGN_BOTTOM, albumArt.getId());
        addView(headBar, lp3);

        titleText = new StyledTextView(context);
        titleText.setId(993);
        titleText.setTextColor(Color.WHITE);
        titleText.applyStyle(600, 4.4f);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setHorizontalFadingEdgeEnabled(true);
        headBar.addView(titleText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        artistText = new StyledTextView(context);
        artistText.setId(994);
        artistText.applyStyle(600, 4.1f);
        artistText.setTextColor(Color.parseColor("#949494"));
        artistText.setSingleLine();
        artistText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistText.setHorizontalFadingEdgeEnabled(true);
        headBar.addView(artistText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int btnSize = min * 13 / 100;
        int timeSize = (int)(8f * min / 100);

        LinearLayout timeBar = new LinearLayout(context);
        timeBar.setId(995);
        timeBar.setOrientation(LinearLayout.HORIZONTAL);
        timeBar.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp4.addRule(BELOW, albumArt.getId());
        lp4.setMargins(padding, 0, padding, 0);
        addView(timeBar, lp4);

        elapsedText = new StyledTextView(context);
        elapsedText.setTextColor(Color.parseColor("#949494"));
        elapsedText.setSingleLine();
        elapsedText.setGravity(Gravity.START);
        elapsedText.applyStyle(400, 3.0f);
        timeBar.addView(elapsedText, timeSize, LayoutParams.WRAP_CONTENT);

        seekBar = new SeekBar(context);
        // Dragging shows the dragged time in the labels at once; ticks stop at touch-down and
        // resume after release only while still playing, so they never run during a drag.
        seekBar.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onSeekChanged(View seek, long pos) {
                updateTimeLabels();
            }

            @Override
            public void onSeekReleased(View seek, long pos) {
                // Reports the released position to the owner; a callback must be set before the
                // first release.
                callback.onValueChanged(pos);
                if(playing && state == PlaybackState.STATE_PLAYING) {
					handler.postDelayed(progressTask, 1000);
				}
            }

            @Override
            public void onSeekStarted() {
                handler.removeCallbacks(progressTask);
            }
        });
        // Zero width with weight 1 lets the seek bar take all the width left between the two
        // fixed-width time labels.
        timeBar.addView(
            seekBar,
            new LinearLayout.LayoutParams(
                0,
                min * 7 / 100,
                1f
            )
        );

        remainingText = new StyledTextView(context);
        remainingText.setTextColor(Color.parseColor("#949494"));
        remainingText.setSingleLine();
        remainingText.applyStyle(400, 3.0f);
        remainingText.setGravity(Gravity.END);
        timeBar.addView(remainingText, timeSize, LayoutParams.WRAP_CONTENT);

        playButton = new ImageView(context);
        playButton.setId(996);
        playButton.setImageResource(R.drawable.ic_play);
        int playPadding = (int)(2.1f * min / 100);
        playButton.setPadding(playPadding, playPadding, playPadding, playPadding);
        // playButton, prevBtn and nextBtn all route through onControlClick, which picks the action
        // from the view id.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlClick(v);
            }
        });
        LayoutParams lp5 = new LayoutParams(btnSize, btnSize);
        lp5.addRule(CENTER_HORIZONTAL);
        lp5.addRule(BELOW, timeBar.getId());
        lp5.setMargins(padding, padding2, padding, padding);
        addView(playButton, lp5);

        int btnPadding = min * 2 / 100;

        ImageView prevBtn = new ImageView(context);
        prevBtn.setId(997);
        prevBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlClick(v);
            }
        });
        prevBtn.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        prevBtn.setImageResource(R.drawable.ic_pre);
        LayoutParams lp6 = new LayoutParams(btnSize, btnSize);
        lp6.addRule(ALIGN_TOP, playButton.getId());
        lp6.addRule(START_OF, playButton.getId());
        addView(prevBtn, lp6);

        ImageView nextBtn = new ImageView(context);
        nextBtn.setId(998);
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlClick(v);
            }
        });
        nextBtn.setImageResource(R.drawable.ic_next_black);
        nextBtn.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        LayoutParams lp7 = new LayoutParams(btnSize, btnSize);
        lp7.addRule(ALIGN_TOP, playButton.getId());
        lp7.addRule(END_OF, playButton.getId());
        addView(nextBtn, lp7);

        int extraPadding = (int)(2.6F * min / 100);
        extraButton = new ImageView(context);
        extraButton.setId(94);
        extraButton.setPadding(extraPadding, extraPadding, extraPadding, extraPadding);
        LayoutParams lp8 = new LayoutParams(btnSize, btnSize);
        lp8.addRule(ALIGN_TOP, playButton.getId());
        lp8.addRule(ALIGN_END, timeBar.getId());
        addView(extraButton, lp8);

        handler = new Handler();

        // Scale that shrinks the card to a pill: with a dimension of 1000, extraPadding is 26,
        // widthX is 948 and targetWidth is 87 * 2 + 290 = 464, so scaleX is about 0.49.
        float widthX = min - extraPadding * 2F;
        float targetWidth = min * 8.7F / 100 * 2F + 29F * min / 100;
        this.collapsedScaleX = targetWidth / widthX;
        collapsedScaleY = 0;
        // Pivot at the horizontal center and the top edge, so collapsing and expanding happen
        // toward the top center.
        setPivotX(widthX / 2);
        setPivotY(0);
        setScaleX(collapsedScaleX);
        setScaleY(collapsedScaleY);
        // Created collapsed and transparent; show(true, ...) brings it to full size.
        setAlpha(0F);
    }

    @SuppressLint("ResourceType")
    public void onControlClick(View view) {
        String text;
        // prevBtn (997) and nextBtn (998) get their own strings; any other view, which here is
        // playButton, sends "data_play"; nothing is sent if no callback is set.
        if(view.getId() == 997) {
            text = "data_pre";
        } else
        if(view.getId() == 998) {
            text = "data_nex";
        } else {
            text = "data_play";
        }
        if(callback != null) {
            callback.onTextChanged(text);
        }

    }

    /**
     * Shows or hides the card with an animation and restarts the progress ticks; pos is used only
     * when showing.
     */
    public void show(boolean show, long pos) {
        ViewPropertyAnimator animator;
        if (show) {
            // Position and labels are set before the card becomes visible, so the first frame
            // shows the right time; SeekBar ignores setPos during a drag.
            seekBar.setPos(pos);
            updateTimeLabels();

            setVisibility(View.VISIBLE);

            animator = animate()
                .scaleY(1).scaleX(1).alpha(1)
                .setDuration(400)
                .setStartDelay(100)
                .setInterpolator(new DecelerateInterpolator(2f));
        }
        else {
            // Hiding shrinks the card back to the collapsed scale and fades it out over 300 ms;
            // only after that does the view become GONE and the hide listener run, so hideListener
            // must be set before any hide.
            animator = animate()
                .scaleY(collapsedScaleY).scaleX(collapsedScaleX).alpha(0)
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                        hideListener.onHide();
                    }
                });
        }
        
        animator.start();
        
        // playing changes after the animation starts, and updateWave and the tick check below both
        // read the new value.
        playing = show;
		updateWave();
        
        // Removing first keeps repeated show calls from queuing more than one pending tick.
        handler.removeCallbacks(progressTask);
        if (playing && state == PlaybackState.STATE_PLAYING) {
            handler.postDelayed(progressTask, 1000);
        }
    }

    /**
     * Remaining time is max minus the position, e.g. max 200000 and position 50000 leave 150000
     * for the right label.
     */
    public void updateTimeLabels() {
        long pos = seekBar.getPos();
        elapsedText.setText(
            UiUtils.formatDuration(pos, false)
        );
        remainingText.setText(UiUtils.formatDuration(
            seekBar.getMax() - pos, true
        ));
    }

	public final void updateWave() {
		if(playing && state == PlaybackState.STATE_PLAYING) {
			waveView.start();
		} else {
			waveView.stop();
		}
	}


    /**
     * Advances 1000 per 1000 ms delay, so the position follows elapsed wall time one second at a
     * time, and setPos clamps it at max. It stops reposting as soon as playback is not active, and
     * show or a new drag removes pending runs.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if(playing && state == PlaybackState.STATE_PLAYING) {
                seekBar.setPos(seekBar.getPos() + 1000);
                updateTimeLabels();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Computed only while still 0, so the first layout fixes it: the collapsed height is 8.7%
        // of the dimension, e.g. 87 / 400 = 0.2175 for a 400 px tall card.
        if(collapsedScaleY == 0f)
            collapsedScaleY = UiUtils.getMinScreenDimension(getContext()) * 8.7f / 100 / getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // An outside touch hides the card; true is returned for every event, so touches that
            // reach this view are always consumed.
            case MotionEvent.ACTION_OUTSIDE:
                show(false, 0);
                break;
        }
        return true;
    }
}
