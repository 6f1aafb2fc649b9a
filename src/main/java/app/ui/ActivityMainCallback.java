/*
 * Colour picker click listener that keeps a reference to the dashboard layout it serves.
 */
package app.ui;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import com.rallevik.dynamicisland.ActivityMain;

public class ActivityMainCallback implements ColorPickerClickListener {
    public final ActivityMain.DashboardLayout owner;

    public ActivityMainCallback(ActivityMain.DashboardLayout dashboardLayout) {
        this.owner = dashboardLayout;
    }
}
