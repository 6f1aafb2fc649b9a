/*
 * Builds a top-centred overlay window around a WeatherIsland view, plus a white text view and an
 * icon that are created here but not added to it. show attaches the weather view once and its hide
 * callback detaches it. Both keep attached in step, so addView runs only when it is false and
 * removeView only when it is true.
 */
package app.island.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ads.UiUtils;
import app.island.StyledTextView;
import app.island.WeatherIsland;

/**
 * Weather card window at the top centre of the screen. attached mirrors whether weatherView is
 * currently added to the window manager.
 */
public class ReminderOverlay {

    public final Context context;

    public final WindowManager windowManager;
    public final WeatherIsland weatherView;

    public boolean attached;

    public final WindowManager.LayoutParams layoutParams;

    public final ImageView icon;
    public final StyledTextView textView;

    public ReminderOverlay(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.context = context;
        // Shorter screen side; it sets both the top gap and the window width below.
        int min = UiUtils.getMinScreenDimension(context);

        textView = new StyledTextView(context);
        textView.setTextColor(Color.WHITE);
        textView.applyStyle(400, 3.5f);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        icon = new ImageView(context);
        icon.setAdjustViewBounds(true);

        layoutParams = new WindowManager.LayoutParams();

        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Accessibility overlay type from API 22, with layout allowed past the screen edges;
            // earlier releases use the system-error type.
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.flags = flags;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        layoutParams.y = (int) (2.6f * min / 100);

        // The width is the shorter side minus the top gap twice, so 720 px gives y 18 and width
        // 684.
        layoutParams.width = min - layoutParams.y * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        weatherView = new WeatherIsland(context);
        weatherView.setViewHideResult(() -> {
            // Checking and clearing attached first makes a repeated hide a no-op, and removal
            // errors are ignored.
            if (attached) {
                attached = false;
                try {
                    windowManager.removeView(weatherView);
                } catch (Exception ignored) {
                }
            }
        });

    }

    public void show() {
        // setShow runs on every call, so showing an attached view again updates its state without
        // adding it twice.
        weatherView.setShow(true);
        if (!attached) {
            attached = true;
            try {
                windowManager.addView(weatherView, layoutParams);
            } catch (Exception ignored) {
                // Reset on failure so the next show tries addView again.
                attached = false;
            }
        }

    }

}
