/*
 * A cancellation token that never reports cancellation: isCancellationRequested always returns
 * false, and registering a cancel listener just returns this token without keeping the listener.
 */
package app.location;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;

public class NoCancellationToken extends CancellationToken {
    @Override // com.google.android.gms.tasks.CancellationToken
    public boolean isCancellationRequested() {
        return false;
    }

    public NoCancellationToken(LocationFetcher locationFetcher) {
    }

    @Override // com.google.android.gms.tasks.CancellationToken
    public CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
        return this;
    }
}
