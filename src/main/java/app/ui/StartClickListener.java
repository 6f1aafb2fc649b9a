/*
 * Click listener that hands every click to ActivityMain.finishTask for the activity it was created
 * with.
 */
package app.ui;

import android.view.View;

import com.rallevik.dynamicisland.ActivityMain;

public class StartClickListener implements View.OnClickListener {
    public final ActivityMain activity;

    public StartClickListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActivityMain.finishTask(this.activity);
    }
}
