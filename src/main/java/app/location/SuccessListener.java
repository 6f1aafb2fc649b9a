/*
 * Handles a location delivered by a successful location task. A location arriving after the
 * timeout is ignored. A null location, or one at exactly 0,0, gets the error toast and error code
 * 2. Otherwise two independent paths may run. With a LocationCallback set, the coordinates go into
 * the fetcher's result and GeocodeRunnable adds the place name. With a failure callback set, the
 * loading dialog closes and a worker thread geocodes, fetches weather through GeoResultTask and
 * passes it to ResultHandler.
 */
package app.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;

import app.ui.ResultHandler;
import app.ui.ToastErrorCallback;

import com.rallevik.dynamicisland.ActivityApp;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Locale;

public class SuccessListener implements OnSuccessListener<Location> {
    public final LocationFetcher fetcher;

    public SuccessListener(LocationFetcher locationFetcher) {
        this.fetcher = locationFetcher;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Location location) {
        // resolved is set only by timeoutTask, so this drops a result arriving after the timeout
        // has already shown its error.
        if (this.fetcher.resolved) {
            return;
        }
        // Cancelling the timeout here stops it from showing an error after a location has been
        // handled.
        this.fetcher.handler.removeCallbacks(this.fetcher.timeoutTask);
        if (location != null) {
            double[] coordinates = {location.getLatitude(), location.getLongitude()};
            // Both coordinates must be zero to count as missing; for example, 0.0 with 12.5 passes
            // through as a real location.
            if (LocationFetcher.isZeroCoordinate(this.fetcher, coordinates[0]) && LocationFetcher.isZeroCoordinate(this.fetcher, coordinates[1])) {
                if (this.fetcher.failureCallback != null) {
                    ((ToastErrorCallback) this.fetcher.failureCallback).showError();
                }
                if (this.fetcher.callback != null) {
                    this.fetcher.callback.onLocationError(2);
                    return;
                }
                return;
            }
            if (this.fetcher.callback != null) {
                // This needs the fetcher's result to exist before the request starts, since it is
                // written here without a null check.
                this.fetcher.result.latitude = coordinates[0];
                this.fetcher.result.longitude = coordinates[1];
                // Geocoding blocks, so it runs on a new thread that later signals the fetcher's
                // handler.
                new Thread(new GeocodeRunnable(this, coordinates)).start();
            }
            if (this.fetcher.failureCallback != null) {
                ToastErrorCallback errorCallback = (ToastErrorCallback) this.fetcher.failureCallback;
                // The failure callback also links to the panel, whose loading dialog is closed
                // once a location is in hand.
                if (errorCallback.owner.loadingDialog.isShowing()) {
                    errorCallback.owner.loadingDialog.cancel();
                }
                ActivityApp activity = errorCallback.owner.activity;
                // Handler(Callback) binds to the current thread's looper, so ResultHandler runs
                // there rather than on the worker thread below.
                Handler handler = new Handler(new ResultHandler(errorCallback));
                // Geocoding blocks, so like GeocodeRunnable it runs on the worker thread.
                new Thread(() -> {
                    // Prefers the street, then the sub-admin area, then the admin area.
                    String street;
                    try {
                        List<Address> fromLocation = new Geocoder(activity, Locale.getDefault()).getFromLocation(coordinates[0], coordinates[1], 1);
                        if (fromLocation != null && fromLocation.size() != 0) {
                            Address address = fromLocation.get(0);
                            street = address.getThoroughfare();
                            if (street == null || street.isEmpty()) {
                                street = address.getSubAdminArea();
                                if (street == null || street.isEmpty()) {
                                    street = address.getAdminArea();
                                    if (street == null || street.isEmpty()) {
                                        street = "";
                                    }
                                }
                            }
                        } else {
                            street = "";
                        }
                    } catch (Exception e) {
                        street = "";
                    }
                    // run is called directly, so the weather fetch stays on this worker thread and
                    // only the resulting message goes to the handler.
                    new GeoResultTask(coordinates[0], coordinates[1], street, handler).run();
                }).start();
            }
            return;
        }
        // A null location is reported the same way as one at 0,0.
        if (this.fetcher.failureCallback != null) {
            ((ToastErrorCallback) this.fetcher.failureCallback).showError();
        }
        if (this.fetcher.callback != null) {
            this.fetcher.callback.onLocationError(2);
        }
    }
}
