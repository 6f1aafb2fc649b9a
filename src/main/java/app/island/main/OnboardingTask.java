/*
 * A TimerTask that, when fired, starts a target activity from the given one and then finishes the
 * given one; subclasses choose the target through the protected constructor.
 */
package app.island.main;

import android.app.Activity;
import android.content.Intent;

import com.rallevik.dynamicisland.ActivityPermission;

import java.util.TimerTask;

/**
 * Run by a Timer: opens the permission onboarding and finishes the splash, on the main thread.
 */
public class OnboardingTask extends TimerTask {
    public final Activity activity;
    public final Class<?> target;

    public OnboardingTask(Activity activity) {
        this(activity, ActivityPermission.class);
    }

    protected OnboardingTask(Activity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        // Timer threads cannot touch the UI, so both steps are posted to the main thread.
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, target));
            activity.finish();
        });
    }
}
