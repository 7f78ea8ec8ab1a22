// Stand-in for the Google Mobile Ads SDK's internal loader settings: the ad unit and the listeners
// a native ad loader reports to (none for the fallback loader).
package d.l.b.b.a.a0.a;

import d.l.b.b.h.a.c80;

public class c3 {

    public final String adUnitId;
    public final c80 loadedListener;
    public final r3 adListener;

    public c3() {
        this(null, null, null);
    }

    public c3(String adUnitId, c80 loadedListener, r3 adListener) {
        this.adUnitId = adUnitId;
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }
}
