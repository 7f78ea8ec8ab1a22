// Stand-in for Google Play services' TaskCompletionSource (b = set the result).
package d.l.b.b.k;

public class j_2<T> {

    private T result;
    private boolean complete;

    public synchronized void b(T value) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        result = value;
        complete = true;
    }
}
