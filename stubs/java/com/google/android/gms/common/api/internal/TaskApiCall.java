// Stand-in for Play services' TaskApiCall, a client call: its Builder's `remoteCall` is the work,
// which fills the call's TaskCompletionSource; `methodKey` the method key; build() the finished call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Consumer;

public class TaskApiCall<R> {
    private final Consumer<TaskCompletionSource<R>> remoteCall;

    private TaskApiCall(Consumer<TaskCompletionSource<R>> remoteCall) {
        this.remoteCall = remoteCall;
    }

    public void doExecute(TaskCompletionSource<R> source) {
        remoteCall.accept(source);
    }

    public static class Builder<R> {
        public Consumer<TaskCompletionSource<R>> remoteCall;
        public int methodKey;

        public TaskApiCall<R> build() {
            return new TaskApiCall<>(remoteCall);
        }
    }
}
