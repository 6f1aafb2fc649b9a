/*
 * Builds a titled seek control: a title line above a row of minus button, LineSeekBar and plus
 * button. The buttons step the bar by one within 0 to max. Button steps and bar events all go to
 * the SeekListener set through setOnSeekBarChangeListener, with this row passed as the view. bind
 * sets the title, the range and the position.
 */
package app.island;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallevik.dynamicisland.R;

import app.ads.UiUtils;

public class SeekRowView extends LinearLayout {

    public final LineSeekBar seekBar;
    public final StyledTextView titleView;

    public int value;
    public SeekListener seekListener;

    public SeekRowView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        // With a shorter side of 900, b is 30 (padding) and h is 108 (square button size).
        int b = UiUtils.getMinScreenDimension(context) / 30, h = UiUtils.getMinScreenDimension(context) * 12 / 100;

        titleView = new StyledTextView(context);
        titleView.applyStyle(400, 3.8f);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setSingleLine();
        titleView.setPadding(b, b, b, 0);

        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // bar seek content
        LinearLayout seekContainer = new LinearLayout(context);
        seekContainer.setOrientation(HORIZONTAL);
        seekContainer.setGravity(Gravity.CENTER_VERTICAL);

        addView(seekContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        seekBar = new LineSeekBar(context);
        // left button to decrease value
        ImageView leftButton = new ImageView(context);
        leftButton.setPadding(b, b, b, b);
        leftButton.setImageResource(R.drawable.ic_minus);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Steps down only while above 0, so a click at 0 sends no event; the listener must
                // be set before the first click.
                long pos = seekBar.getPos();
                if (pos > 0L) {
                    seekBar.setPos(--pos);
                    seekListener.onSeekChanged(SeekRowView.this, pos);
                }
            }
        });
        seekContainer.addView(leftButton, h, h);

        // bar seek value
        seekBar.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onSeekChanged(View rootView, long pos) {
                seekListener.onSeekChanged(SeekRowView.this, pos);
            }

            @Override
            public void onSeekReleased(View rootView, long pos) {
                seekListener.onSeekReleased(SeekRowView.this, pos);
            }

            @Override
            public void onSeekStarted() {
                seekListener.onSeekStarted();
            }
        });
        // Zero width with weight 1 lets the bar fill the space between the two buttons; its height
        // is 10% of the shorter side.
        seekContainer.addView(seekBar, new LayoutParams(0, UiUtils.getMinScreenDimension(context) / 10, 1.0f));

        // right button to increase progress
        ImageView rightButton = new ImageView(context);
        rightButton.setPadding(b, b, b, b);
        rightButton.setImageResource(R.drawable.ic_plus);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                long pos = seekBar.getPos();
                // Steps up only while below the bar's max, so a click at max sends no event.
                if (pos < seekBar.getMax()) {
                    seekBar.setPos(++pos);
                    seekListener.onSeekChanged(SeekRowView.this, pos);
                }
            }
        });
        // Adds end padding on the container only, after the plus button's own padding.
        seekContainer.setPadding(0, 0, b,0);

        seekContainer.addView(rightButton, h, h);
    }

    public void bind (int title, long seekLength, long position) {
        // Stores the title string resource id, which getTitle later returns to identify the row.
        this.value = title;
        titleView.setText(title);
        seekBar.setMax(seekLength);
        seekBar.setPos(position);
    }

    public int getTitle() {
        return value;
    }

    public void setOnSeekBarChangeListener(SeekListener listener) {
        this.seekListener = listener;
    }

}
