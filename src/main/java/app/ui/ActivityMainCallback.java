package app.ui;

import c.g.a.k.a_2;

import com.rallevik.dynamicisland.ActivityMain;

/**
 * Holds the dashboard layout and declares no methods of its own.
 */
public class ActivityMainCallback implements a_2 {
    public final ActivityMain.DashboardLayout owner;

    public ActivityMainCallback(ActivityMain.DashboardLayout dashboardLayout) {
        this.owner = dashboardLayout;
    }
}
