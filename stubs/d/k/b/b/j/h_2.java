// Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks): j = whether it
// succeeded.
package d.k.b.b.j;

public abstract class h_2<T> {

    public abstract boolean j();
}
