// Stand-in for Google Play services' object wrapper (a = the wrapped object).
package d.l.b.b.f;

public class b_2<T> {

    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
