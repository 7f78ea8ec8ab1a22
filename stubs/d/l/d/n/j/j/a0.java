// Stand-in for Firebase Crashlytics' core (b = its data-collection setting).
package d.l.d.n.j.j;

import d.l.d.h_2;

public class a0 {

    public final g0 b;

    public a0(h_2 app) {
        this.b = new g0(app);
    }
}
