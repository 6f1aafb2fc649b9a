// Stand-in for Play services' builder of a client call: `a_5` is the work, which fills the
// call's TaskCompletionSource; `d` the method key; `a()` the finished call.
package c.i.b.b.c.n.k.m;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Consumer;

public class a_2<R> {
    public Consumer<TaskCompletionSource<R>> a_5;
    public int d;

    public a_2<R> a() {
        return this;
    }
}
