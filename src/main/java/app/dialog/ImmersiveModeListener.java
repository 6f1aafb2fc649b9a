/*
 * Watches system UI visibility for a dialog and, each time the status bar reappears, lays the held
 * view out fullscreen and behind the navigation bar again.
 */
package app.dialog;

import android.view.View;

public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;
    public final BaseDialog owner;

    public ImmersiveModeListener(BaseDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A clear fullscreen bit means the status bar is showing.
        boolean isStatusBarVisible = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;

        // Re-applies the layout flags whenever the status bar comes back
        if (isStatusBarVisible) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
