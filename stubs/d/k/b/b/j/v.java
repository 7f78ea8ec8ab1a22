// Stand-in for Google Play services tasks' internal completion-listener entry: runs its listener
// on its executor once the task is complete.
package d.k.b.b.j;

import java.util.concurrent.Executor;

public class v<T> {

    public final Executor a;
    public final c_2<T> b;

    public v(Executor executor, c_2<T> listener) {
        this.a = executor;
        this.b = listener;
    }

    public void c(h_2<T> task) {
        a.execute(() -> b.a(task));
    }
}
