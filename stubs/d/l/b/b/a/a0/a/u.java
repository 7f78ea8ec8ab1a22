// Stand-in for the Google Mobile Ads SDK's internal wrapper of a FullScreenContentCallback (a).
package d.l.b.b.a.a0.a;

import com.google.android.gms.ads.FullScreenContentCallback;

public class u {

    public final FullScreenContentCallback a;

    public u(FullScreenContentCallback callback) {
        this.a = callback;
    }
}
