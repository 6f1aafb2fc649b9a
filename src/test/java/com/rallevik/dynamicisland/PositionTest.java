/*
 * Drives ActivityPosition under Robolectric: the tests seed the "sharedpreferences" store, open
 * the screen, find a SeekRowView by its title with row(), work it by click or touch, and check
 * what was sent and stored. Each command is a started-service intent that next() reads as
 * {command, value}, taking one off the queue per call, so the asserts must follow the order in
 * which the screen sends them. Expected sizes derive from the smaller screen side, min.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.UiUtils;
import app.island.SeekRowView;

/** Job 4: the position and size screen (ActivityPosition). */
@RunWith(RobolectricTestRunner.class)
public class PositionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);
    /**
     * The smaller screen side that expected sizes scale from: with min at 1000 the width base is 3
     * * 1000 / 10 = 300, and the height runs from 4 * 1000 / 100 = 40 to 40 + 100 = 140.
     */
    private final int min = UiUtils.getMinScreenDimension(app);

    private ActivityPosition open() {
        ActivityPosition activity = Robolectric.buildActivity(ActivityPosition.class).setup().get();
        // Runs the tasks posted during setup, so views and any start-up commands are in place
        // before a test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next service command, as {command, value}. */
    private int[] next() {
        Intent sent = shadowOf(app).getNextStartedService();
        // A missing extra reads as -1.
        return new int[] {sent.getIntExtra("data_notification", -1), sent.getIntExtra("data_value", -1)};
    }

    @Test
    public void plusOnTheWidthRowSendsBasePlusOffset() {
        int base = 3 * min / 10;
        prefs.edit().putInt("width_dynamic", base + 50).apply();
        SeekRowView width = row(open().getWindow().getDecorView(), R.string.width);
        ViewGroup buttons = (ViewGroup) width.getChildAt(1);
        // This is the third child of the row's second child, the button the test takes as plus.
        // One step turns offset 50 into 51, which is sent as the absolute base + 51, e.g. 351 with
        // min at 1000.
        buttons.getChildAt(2).performClick();
        assertArrayEquals(new int[] {3, base + 51}, next());
    }

    @Test
    public void dragReleasedOnTheHeightRowStoresTheAbsoluteHeight() {
        SeekRowView height = row(open().getWindow().getDecorView(), R.string.height);
        View bar = height.seekBar;
        float end = bar.getWidth(); // past the track's inset end: the bar's max
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, end, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, end, 1, 0));
        int base = 4 * min / 100, full = base + min / 10;
        // The asserts expect command 8 on the press, the height base for x 0, the full height for
        // the move, then command 9. The stored value is absolute: 140 with min at 1000, not the
        // offset 100.
        assertArrayEquals(new int[] {8, 0}, next());
        assertArrayEquals(new int[] {4, base}, next());
        assertArrayEquals(new int[] {4, full}, next());
        assertArrayEquals(new int[] {9, 0}, next());
        assertEquals(full, prefs.getInt("height_dynamic", -1));
    }

    @Test
    public void centreStoresOneSendsFiveAndHidesX() {
        prefs.edit().putInt("location_dynamic", 2).putInt("x_dynamic", 40).apply();
        ActivityPosition activity = open();
        RadioButton right = activity.findViewById(R.id.rv_right);
        assertTrue(right.isChecked());
        // Opening with a saved side sends no command at all.
        assertNull(shadowOf(app).getNextStartedService());

        // Clicking centre stores location 1, sends {5, 1}, hides the X row, and zeroes both its
        // bar and the seeded x of 40.
        activity.<RadioButton>findViewById(R.id.rb_center).performClick();
        assertEquals(1, prefs.getInt("location_dynamic", -1));
        assertArrayEquals(new int[] {5, 1}, next());
        SeekRowView x = row(activity.getWindow().getDecorView(), R.string.x);
        assertEquals(View.GONE, x.getVisibility());
        assertEquals(0, x.seekBar.getPos());
        assertEquals(0, prefs.getInt("x_dynamic", -1));
        // Opened again with centre saved, the X row stays hidden.
        assertEquals(View.GONE, row(open().getWindow().getDecorView(), R.string.x).getVisibility());
    }

    /**
     * Depth-first search for the SeekRowView whose getTitle() equals the string resource id title.
     * It gives the first match in child order, or null.
     */
    private static SeekRowView row(View view, int title) {
        if (view instanceof SeekRowView && ((SeekRowView) view).getTitle() == title) return (SeekRowView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekRowView found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
