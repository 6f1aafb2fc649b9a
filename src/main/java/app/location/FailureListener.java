/*
 * Handles a failed location request: it cancels the fetcher's pending timeout, shows the error
 * toast if a failure callback exists, and reports error code 2 to the location callback.
 */
package app.location;

import androidx.annotation.NonNull;

import app.ui.ToastErrorCallback;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureListener implements OnFailureListener {
    public final LocationFetcher fetcher;

    public FailureListener(LocationFetcher locationFetcher) {
        this.fetcher = locationFetcher;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(@NonNull Exception exc) {
        // Removing the timeout first keeps timeoutTask from firing later and showing a second
        // error toast.
        this.fetcher.handler.removeCallbacks(this.fetcher.timeoutTask);
        if (this.fetcher.failureCallback != null) {
            ((ToastErrorCallback) this.fetcher.failureCallback).showError();
        }
        if (this.fetcher.callback != null) {
            this.fetcher.callback.onLocationError(2);
        }
    }
}
