/*
 * Dialog click listener that does nothing when a button is pressed; it only holds the dashboard
 * layout it was made for.
 */
package app.ui;

import android.content.DialogInterface;

import com.rallevik.dynamicisland.ActivityMain;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final ActivityMain.DashboardLayout owner;

    public NoOpDialogListener(ActivityMain.DashboardLayout dashboardLayout) {
        this.owner = dashboardLayout;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
