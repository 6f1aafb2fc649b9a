/*
 * Click listener tied to one ActivityMain. It reads the dialog field only when clicked, so it acts
 * on whatever dialog the activity holds at that moment.
 */
package app.ui;

import android.view.View;

import com.rallevik.dynamicisland.ActivityMain;

public class DismissClickListener implements View.OnClickListener {
    public final ActivityMain activity;

    public DismissClickListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dismisses the held activity's exit dialog.
        this.activity.dialog.dismiss();
    }
}
