/*
 * Owns a top-centred overlay window holding an EventCardView, plus title and subtitle text views
 * that are built here but not placed in it. show adds the card to the window manager once, and the
 * card's hide callback removes it, with attached tracking which of those states the window is in.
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

import app.ads.UiUtils;
import app.island.EventCardView;
import app.island.StyledTextView;

public class OverlayWindow {

    public final Context context;
    public final WindowManager windowManager;
    public final EventCardView overlay;

    /**
     * True while overlay is added to windowManager; show sets it and the hide callback clears it.
     */
    public boolean attached;

    public final StyledTextView titleView, subtitleView;

    public final WindowManager.LayoutParams layoutParams;

    public OverlayWindow(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.context = context;
        int min = UiUtils.getMinScreenDimension(context);

        titleView = new StyledTextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.applyStyle(400, 3.5f);
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        subtitleView = new StyledTextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.applyStyle(400, 3.5f);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);

        layoutParams = new WindowManager.LayoutParams();

        int flags;
        // The window type and flags are chosen by API level: accessibility overlay from API 22,
        // the system-error type before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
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

        // A 1080 px shorter side gives a 28 px top gap and a 1024 px wide card.
        layoutParams.y = (int) (2.6f * min / 100);

        layoutParams.width = min - layoutParams.y * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        overlay = new EventCardView(context);
        // Clears attached before removeView so a second hide does nothing, and a failed removal
        // still leaves the flag false.
        overlay.setViewHideResult(() -> {
            if (attached) {
                attached = false;
                try {
                    windowManager.removeView(overlay);
                } catch (Exception ignored) {
                }
            }
        });

    }

    public void show() {
        // The show state is set on every call, even when the card is already attached.
        overlay.setShow(true);
        if (!attached) {
            // The flag is raised before addView and dropped again if addView throws, so a later
            // show retries the add.
            attached = true;
            try {
                windowManager.addView(overlay, layoutParams);
            } catch (Exception ignored) {
                attached = false;
            }
        }

    }

}
