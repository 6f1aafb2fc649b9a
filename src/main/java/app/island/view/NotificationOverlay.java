/*
 * Sets up a player-style island made of a spinning icon, a wave view and a PlayerView, plus layout
 * parameters for a top-centred overlay window. The player's text and value callbacks go to the
 * controller's service, and its hide callback detaches the window. info, islandHeight, playing and
 * visible are plain state fields that this constructor leaves unset.
 */
package app.island.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import app.ads.UiUtils;
import app.island.IslandHideCallback;
import app.island.PlayerView;
import app.island.SpinningImageView;
import app.island.TextValueListener;
import app.island.WaveView;
import app.island.data.AppInfo;
import app.island2.IslandController;

/**
 * Holds the player-style island window, its layout parameters and its state. Nothing here adds
 * playerView to the window manager, so whoever adds it must set attached, or the hide listener will
 * skip removal.
 */
public class NotificationOverlay {

    public final WindowManager.LayoutParams layoutParams;
    public final IslandController controller;
    public final PlayerView playerView;
    public final SpinningImageView iconView;
    public final WaveView waveView;
    public AppInfo info;
    public int islandHeight;
    public boolean playing;
    public boolean visible;
    public boolean attached;

    public final WindowManager windowManager;
    public final Context context;


    public NotificationOverlay(Context context, WindowManager windowManager, IslandController controller) {

        this.windowManager = windowManager;
        this.controller = controller;
        this.context = context;
        // Shorter screen side in pixels; both the top offset and the width below derive from it.
        int min = UiUtils.getMinScreenDimension(context);


        iconView = new SpinningImageView(context);
        iconView.setAdjustViewBounds(true);
        waveView = new WaveView(context);

        layoutParams = new WindowManager.LayoutParams();


        int flags;
        // From API 22 the window is an accessibility overlay that can lay out past the screen
        // limits; older releases fall back to the system-error window type with only the
        // not-focusable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        layoutParams.flags = flags;
        // Added on every release so the window gets an outside-touch event when the user touches
        // elsewhere, while not-focusable keeps key input with other windows.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        // The top offset is 2.6% of the shorter side and the width leaves that same gap on each
        // side, so 1080 px gives y 28 and width 1024.
        layoutParams.y = (int) (2.6f * min / 100);
        layoutParams.width = min - layoutParams.y * 2;

        // The height follows the player's content, so the window can grow or shrink without
        // changing these params.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        playerView = new PlayerView(context);


        // Forwards the player's text and value changes to controller.service.controlListener. That chain
        // must be non-null whenever the player fires.
        TextValueListener textListener = new TextValueListener() {
            @Override
            public void onTextChanged(String text) {
                NotificationOverlay.this.controller.service.controlListener.onTextChanged(text);

            }

            @Override
            public void onValueChanged(long value) {
                NotificationOverlay.this.controller.service.controlListener.onValueChanged(value);
            }
        };

        // Removes playerView only while attached and clears the flag first, so a repeated hide never
        // calls removeView twice.
        IslandHideCallback hideListener = () -> {
            if (attached) {
                attached = false;
                try {
                    windowManager.removeView(playerView);
                } catch (Exception ignored) {
                }
            }
        };
        playerView.callback = textListener;
        playerView.hideListener = hideListener;

    }

}
