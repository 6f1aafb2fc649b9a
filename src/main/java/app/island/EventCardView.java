/*
 * Builds a black rounded event card with a date line, a coloured divider, a time range, a title
 * and a description, all sized from the screen's shorter side. setEvent fills the card from a
 * CalendarEvent. setShow(true) grows it from a collapsed pill to full size. setShow(false) shrinks
 * it back, marks it gone and then tells the IslandHideCallback set through setViewHideResult. The
 * collapsed vertical scale needs the card's real height, so it is worked out on the first layout.
 */
package app.island;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.rallevik.dynamicisland.R;

import java.util.Calendar;

import app.ads.UiUtils;
import app.island.data.CalendarEvent;

public class EventCardView extends RelativeLayout {

    public final View divider;
    public final StyledTextView dateText, timeText, titleText, bodyText;

    /**
     * Horizontal scale of the collapsed pill compared with the full content width, fixed in the
     * constructor.
     */
    public final float collapsedScaleX;
    /**
     * Starts at 0 so the card is hidden flat before layout; onLayout replaces it once with the
     * real collapsed ratio.
     */
    public float collapsedScaleY = .0f;
    public IslandHideCallback hideListener;

    @SuppressLint("ResourceType")
    public EventCardView(Context context) {
        super(context);

        // Every size derives from the shorter screen side; with 1000 px, cardRadius is 40 and the
        // corner radius is 65.
        int fullWidth = UiUtils.getMinScreenDimension(getContext());
        int cardRadius = fullWidth * 4 / 100;
        float cardRadiusF = fullWidth * 6.5f / 100f;
        setBackground(UiUtils.createRoundedDrawable(Color.BLACK, cardRadiusF));

        dateText = new StyledTextView(context);
        dateText.setId(1000);
        dateText.applyStyle(600, 4.3f);
        dateText.setTextColor(Color.parseColor("#ef5350"));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(cardRadius, cardRadius, cardRadius, cardRadius / 2);
        // Refers to timeText's id 1002 before timeText is added; RelativeLayout resolves the rule
        // at layout, so the date stops where the time starts.
        params.addRule(START_OF, 1002);
        addView(dateText, params);

        divider = new View(context);
        divider.setId(1001);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, cardRadius / 2);
        params.setMargins(cardRadius / 2, 0, cardRadius / 2, 0);
        params.addRule(BELOW, dateText.getId());
        addView(divider, params);

        timeText = new StyledTextView(context);
        timeText.setId(1002);
        timeText.applyStyle(400, 4f);
        timeText.setTextColor(Color.WHITE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_BOTTOM, dateText.getId());
        params.addRule(ALIGN_PARENT_END);
        params.setMargins(0, 0, cardRadius, 0);
        addView(timeText, params);

        titleText = new StyledTextView(context);
        titleText.setId(1003);
        titleText.applyStyle(400, 4f);
        titleText.setTextColor(Color.WHITE);
        titleText.setMaxLines(2);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(cardRadius, cardRadius / 2, cardRadius, cardRadius / 10);
        params.addRule(BELOW, divider.getId());
        addView(titleText, params);

        bodyText = new StyledTextView(context);
        bodyText.applyStyle(300, 4f);
        bodyText.setTextColor(Color.parseColor("#cccccc"));
        bodyText.setMaxLines(2);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(cardRadius, 0, cardRadius, cardRadius);
        params.addRule(BELOW, titleText.getId());
        addView(bodyText, params);

        // Example with fullWidth 1000: margin 26, contentWidth 948, collapsedWidth 87*2+290 = 464,
        // so collapsedScaleX is about 0.489.
        int margin = (int) (fullWidth * 2.6f / 100f);

        float contentWidth = fullWidth - margin * 2f;

        float collapsedWidth = (fullWidth * 8.7f / 100f) * 2f + (fullWidth * 29f / 100f);

        collapsedScaleX = collapsedWidth / contentWidth;
        // The pivot is at the top centre, so scaling collapses the card upward into a centred pill
        // instead of toward a corner.
        setPivotX(contentWidth / 2f);
        setPivotY(.0f);
        setScaleX(collapsedScaleX);
        setScaleY(collapsedScaleY);
        setAlpha(.0f);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only while the value is still 0, so it is computed once from the first measured
        // height; for example, 87 px over a 300 px card gives 0.29.
        if (collapsedScaleY == .0f) {
            collapsedScaleY = (UiUtils.getMinScreenDimension(getContext()) * 8.7f / 100f) / getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_OUTSIDE reaches a view only when its window asked for outside touches; a tap
            // outside the card starts the hide animation.
            case MotionEvent.ACTION_OUTSIDE:
                setShow(false);
                break;
        }
        // Every touch is consumed, so touches inside the card never pass through to views behind
        // it.
        return true;
    }

    public void setShow(boolean isShow) {
        ViewPropertyAnimator animator;
        if (isShow) {
            setVisibility(VISIBLE);
            // Shows the view before the animation starts, because a GONE view would not draw while
            // it grows.
            animator = animate()
                    .scaleY(1f).scaleX(1f).alpha(1f).setDuration(400L)
                    .setStartDelay(100L).setInterpolator(new DecelerateInterpolator(2.0f));
        } else {
            // Hiding shrinks back to the collapsed scales and fades out; the end action then
            // removes the card from layout and calls hideListener, which must already be set
            // through setViewHideResult.
            animator = animate()
                    .scaleY(collapsedScaleY).scaleX(collapsedScaleX).alpha(.0f).setDuration(300L)
                    .setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                            hideListener.onHide();
                        }
                    });
        }
        animator.start();
    }

    public void setEvent(CalendarEvent calendar) {
        // Same 4% radius as the constructor, halved so the divider's corners match its height.
        int radius = 4 * UiUtils.getMinScreenDimension(getContext()) / 100;
        divider.setBackground(UiUtils.createRoundedShape(calendar.color, radius / 2.0f));

        // Null title or description leaves the text from an earlier event in place.
        if (calendar.title != null) {
            titleText.setText(calendar.title);
        }

        if (calendar.description != null) {
            bodyText.setText(calendar.description);
        }

        // The calendar is read first at the start time for the date and start hour, then moved to
        // the end time for the end hour and minute.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(calendar.startDate);
        dateText.setText(instance.get(Calendar.DAY_OF_MONTH) + " - " + UiUtils.getMonthName(getContext(), instance.get(Calendar.MONTH)));

        // Events with allDay 1 show the all-day text; any other value shows a time range.
        if (calendar.allDay == 1) {
            // the event are full day
            timeText.setText(R.string.all_day);
        } else {
            int hourStart = instance.get(Calendar.HOUR_OF_DAY);
            String minStart = UiUtils.padTwoDigits(instance.get(Calendar.MINUTE));
            instance.setTimeInMillis(calendar.endDate);
            int hourEnd = instance.get(Calendar.HOUR_OF_DAY);
            String minEnd = UiUtils.padTwoDigits(instance.get(Calendar.MINUTE));

            // Minutes are zero-padded but hours are not, for example "9:05 - 10:30".
            timeText.setText(hourStart + ":" + minStart + " - " + hourEnd + ":" + minEnd);
        }

    }

    public void setViewHideResult(IslandHideCallback hideCallback) {
        this.hideListener = hideCallback;
    }
}
