/*
 * Reports a failed location fetch on the weather panel: it closes the loading dialog if one is
 * showing, then shows a short error toast. SuccessListener also reaches the panel through this
 * object to close the dialog on success.
 */
package app.ui;

import android.widget.Toast;

import app.location.LocationFailureCallback;

import com.rallevik.dynamicisland.ActivityApp;
import com.rallevik.dynamicisland.R;

public class ToastErrorCallback implements LocationFailureCallback {
    public final ActivityApp.WeatherPanel owner;

    public ToastErrorCallback(ActivityApp.WeatherPanel weatherPanel) {
        this.owner = weatherPanel;
    }

    public void showError() {
        if (this.owner.loadingDialog.isShowing()) {
            this.owner.loadingDialog.cancel();
        }
        Toast.makeText(this.owner.activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
