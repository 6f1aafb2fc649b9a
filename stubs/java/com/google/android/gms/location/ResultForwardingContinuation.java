// Stand-in for Play services' continuation that passes the client task's outcome on to the
// caller's TaskCompletionSource.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ResultForwardingContinuation implements Continuation<Location, Void> {
    private final TaskCompletionSource<Location> source;

    public ResultForwardingContinuation(TaskCompletionSource<Location> source) {
        this.source = source;
    }

    @Override
    public Void then(Task<Location> task) {
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else {
            source.trySetException(task.getException());
        }
        return null;
    }
}
