// Stand-in for Google Play services tasks' internal Task: b_4 = its listener queue (b = add one),
// p = hand the queued listeners the task once it is complete.
package d.k.b.b.j;

import java.util.ArrayList;
import java.util.List;

public class f0<T> extends h_2<T> {

    public final Queue b_4 = new Queue();
    private boolean complete;
    private boolean successful;
    private T result;

    /** Completes the task with a result. */
    public void complete(T value) {
        synchronized (b_4) {
            result = value;
            successful = true;
            complete = true;
        }
        p();
    }

    @Override
    public boolean j() {
        synchronized (b_4) {
            return complete && successful;
        }
    }

    @SuppressWarnings("unchecked")
    public void p() {
        List<v<?>> ready;
        synchronized (b_4) {
            if (!complete) {
                return;
            }
            ready = new ArrayList<>(b_4.entries);
            b_4.entries.clear();
        }
        for (v<?> entry : ready) {
            ((v<T>) entry).c(this);
        }
    }

    public class Queue {
        private final List<v<?>> entries = new ArrayList<>();

        public void b(v<?> entry) {
            synchronized (this) {
                entries.add(entry);
            }
        }
    }
}
