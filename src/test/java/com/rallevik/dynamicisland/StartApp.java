/*
 * Runs the launch as the launcher would and reports where it leads. Each of up to 100 rounds
 * drains the main looper, clicks the first Button of any showing dialog, checks for a started
 * activity, and sleeps 100 ms if there is none, so about 10 s pass before the assertion fails.
 * find() is the depth-first view search that the other tests reuse.
 */
package com.rallevik.dynamicisland;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/**
 * Starts the app in its host as Android would (the launcher intent to ActivitySplash), answers the
 * consent form of a first launch with its first option, and prints the screen the app shows after
 * the splash. Run alone: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.rallevik.dynamicisland", ActivitySplash.class.getName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Dialog form = ShadowDialog.getLatestDialog();
            if (form != null && form.isShowing()) {
                // Depth-first, the first Button in the dialog's tree is the form's first option.
                Button choice = (Button) find(form.getWindow().getDecorView(), v -> v instanceof Button);
                System.out.println("Consent form: choosing \"" + choice.getText() + "\"");
                choice.performClick();
            }
            next = Shadows.shadowOf(splash).getNextStartedActivity();
            // The sleep lets real time pass for the splash's timer thread; idling the looper alone
            // does not advance it.
            if (next == null) Thread.sleep(100);
        }
        assertNotNull("the splash opened no screen", next);
        System.out.println("Screen after the splash: " + next.getComponent().getShortClassName());
    }

    /** The first view of the tree, depth first, that passes the test (the other tests use it too). */
    static View find(View view, Predicate<View> test) {
        // The root itself is tested first, so it can be the result; null means no view in the tree
        // passes.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
