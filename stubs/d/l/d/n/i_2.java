// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (a = its core). Nothing is sent
// anywhere: it only keeps the collection setting.
package d.l.d.n;

import d.l.d.h_2;
import d.l.d.n.j.j.a0;

public class i_2 {

    public final a0 a;

    public i_2(h_2 app) {
        this.a = new a0(app);
    }
}
