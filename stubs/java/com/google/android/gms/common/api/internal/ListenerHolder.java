// Stand-in for Play services' ListenerHolder: the app never reads a held listener back, so it
// keeps none.
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public class ListenerHolder<L> {

    public ListenerHolder(Looper looper, L listener, String type) {
    }
}
