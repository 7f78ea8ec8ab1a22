// Stand-in for the Google Mobile Ads SDK's internal setup listener, bound to its settings manager.
package d.l.b.b.a.a0.a;

public class s2 {

    public final t2 a;

    public s2(t2 manager) {
        this.a = manager;
    }
}
