/*
 * Holds the shared state of one location request: the context, a handler, the two callbacks, the
 * result being built and a resolved flag. The success and failure listeners read and update these
 * fields. A worker thread signals the handler once the result is ready. timeoutTask marks the
 * request resolved and shows an error if it runs before a location arrives.
 */
package app.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.ui.ToastErrorCallback;
import app.weather.model.WeatherData;

public class LocationFetcher {
    public final Context context;
    public final Handler handler;
    public LocationCallback callback;
    public LocationFailureCallback failureCallback;
    public WeatherData result;
    /**
     * Set only by timeoutTask; once true, SuccessListener ignores a late location.
     */
    public boolean resolved;
    public final Runnable timeoutTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            LocationFetcher.this.resolved = true;
            if (LocationFetcher.this.failureCallback != null) {
                ((ToastErrorCallback) LocationFetcher.this.failureCallback).showError();
            }
        }
    };

    public static boolean isZeroCoordinate(LocationFetcher locationFetcher, double value) {
        // Compares the decimal text of the value, so 0.0 matches while -0.0, whose text is "-0.0",
        // does not.
        return "0.0".equals("" + value) || "0".equals("" + value);
    }

    public LocationFetcher(Context context) {
        this.context = context;
        // Handler(Callback) binds to the looper of the thread running this constructor, and the
        // callback treats every message alike, whatever its what value.
        this.handler = new Handler(new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public boolean handleMessage(@NonNull Message message) {
                if (LocationFetcher.this.callback != null && LocationFetcher.this.result != null) {
                    LocationFetcher.this.callback.onLocationFound(LocationFetcher.this.result);
                }
                return true;
            }
        });
    }
}
