// Stand-in for Play services' fused location client: runs a call at once, without Play services,
// and hands back the Task the call completes.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public <R> Task<R> doRead(TaskApiCall<R> call) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        // The Task is complete before it is returned, unlike with Play services, which answers
        // later.
        call.doExecute(source);
        return source.getTask();
    }
}
