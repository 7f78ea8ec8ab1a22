// Stand-in for the Google Mobile Ads SDK's internal app-open ad: a = its client (n3 = show it in
// an activity), b = its callbacks (k = the full-screen content callback). None is ever loaded
// here.
package d.l.b.b.h.a;

import android.os.RemoteException;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import d.l.b.b.f.b_2;

public class ko extends AppOpenAd {

    public final Client a = new Client();
    public final Callbacks b = new Callbacks();

    public static class Client {
        public void n3(b_2<?> activity, Callbacks callbacks) throws RemoteException {
        }
    }

    public static class Callbacks {
        public FullScreenContentCallback k;
    }
}
