// Stand-in for Play services' fused location client: runs a call at once, without Play services,
// and hands back the Task the call completes.
package c.i.b.b.g;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class b_2 {
    final Context context;

    b_2(Context context) {
        this.context = context;
    }

    public <R> Task<R> b(int type, c.i.b.b.c.n.k.m.a_2<R> call) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        call.a_5.accept(source);
        return source.getTask();
    }
}
