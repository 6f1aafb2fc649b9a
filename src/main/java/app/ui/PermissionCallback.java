/*
 * Dexter listener for the weather panel's single-permission request. A rationale prompt just
 * continues the request, a grant refreshes the panel's permission states, and a denial is ignored.
 * Unlike the multi-permission callback, a grant here starts no weather fetch.
 */
package app.ui;

import com.rallevik.dynamicisland.ActivityApp;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionCallback implements PermissionListener {
    public final ActivityApp.WeatherPanel owner;

    public PermissionCallback(ActivityApp.WeatherPanel weatherPanel) {
        this.owner = weatherPanel;
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Continuing right away shows the system prompt again with no explanation first.
        permissionToken.continuePermissionRequest();
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        ActivityApp.WeatherPanel.refreshPermissionStates(this.owner);
    }
}
