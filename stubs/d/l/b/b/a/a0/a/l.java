// Stand-in for the Google Mobile Ads SDK's internal task that makes a native ad loader builder for
// one ad unit (d = make it).
package d.l.b.b.a.a0.a;

import android.content.Context;

import d.l.b.b.h.a.d50;

public class l {

    public final q a;
    public final Context b;
    public final String c;
    public final d50 d_4;

    public l(q factory, Context context, String adUnitId, d50 adapterCreator) {
        this.a = factory;
        this.b = context;
        this.c = adUnitId;
        this.d_4 = adapterCreator;
    }

    public Object d(Context context, boolean remote) {
        return new j0(c);
    }
}
