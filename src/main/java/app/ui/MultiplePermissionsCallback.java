/*
 * Dexter listener for the weather panel's multi-permission request. Rationale prompts are skipped
 * by continuing the request. Only when every requested permission is granted does it refresh the
 * panel's permission states and start a location weather fetch; partial or full denial does
 * nothing.
 */
package app.ui;

import com.rallevik.dynamicisland.ActivityApp;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class MultiplePermissionsCallback implements MultiplePermissionsListener {
    public final ActivityApp.WeatherPanel owner;

    public MultiplePermissionsCallback(ActivityApp.WeatherPanel weatherPanel) {
        this.owner = weatherPanel;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing at once lets the system prompt appear without a custom explanation first.
        permissionToken.continuePermissionRequest();
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            ActivityApp.WeatherPanel.refreshPermissionStates(this.owner);
            ActivityApp.WeatherPanel.fetchLocationWeather(this.owner);
        }
    }
}
