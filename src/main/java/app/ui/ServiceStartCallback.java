/*
 * When a colour is picked it saves it as the dynamic colour, then starts ServiceControl with the
 * extra data_notification set to 10.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import app.island.util.IslandUtils;

import com.flask.colorpicker.OnColorSelectedListener;
import com.rallevik.dynamicisland.ActivityMain;
import com.rallevik.dynamicisland.service.ServiceControl;

public class ServiceStartCallback implements OnColorSelectedListener {
    public final ActivityMain.DashboardLayout owner;

    public ServiceStartCallback(ActivityMain.DashboardLayout dashboardLayout) {
        this.owner = dashboardLayout;
    }

    @Override
    public void onColorSelected(int color) {
        // The colour is saved before the service starts, so it is already stored when the intent
        // is handled.
        IslandUtils.saveDynamicColor(this.owner.activity, color);
        Activity activity = this.owner.activity;
        if (activity == null) {
            throw null;
        }
        Intent intent = new Intent(activity, ServiceControl.class);
        intent.putExtra("data_notification", 10);
        activity.startService(intent);
    }
}
