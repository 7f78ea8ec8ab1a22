// Stand-in for the Google Mobile Ads SDK's internal wrapper of an AdListener (a).
package d.l.b.b.a.a0.a;

import com.google.android.gms.ads.AdListener;

public class r3 {

    public final AdListener a;

    public r3(AdListener listener) {
        this.a = listener;
    }
}
