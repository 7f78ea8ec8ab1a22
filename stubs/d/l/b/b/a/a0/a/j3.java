// Stand-in for the Google Mobile Ads SDK's internal parcel of a request configuration.
package d.l.b.b.a.a0.a;

import com.google.android.gms.ads.RequestConfiguration;

public class j3 {

    public final int a;
    public final int b;

    public j3(RequestConfiguration configuration) {
        this.a = configuration.a;
        this.b = configuration.b;
    }
}
