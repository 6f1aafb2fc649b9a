/*
 * Same timer behaviour as OnboardingTask, but its target is the dashboard activity rather than the
 * permission screen.
 */
package app.island.main;

import android.app.Activity;

import com.rallevik.dynamicisland.ActivityMain;

/**
 * Run by a Timer: opens the dashboard and finishes the splash, on the main thread.
 */
public class MainScreenTask extends OnboardingTask {

    public MainScreenTask(Activity activity) {
        super(activity, ActivityMain.class);
    }
}
