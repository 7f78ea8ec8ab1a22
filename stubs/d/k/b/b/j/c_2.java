// Stand-in for com.google.android.gms.tasks.OnCompleteListener (a = the task completed).
package d.k.b.b.j;

public interface c_2<T> {

    void a(h_2<T> task);
}
