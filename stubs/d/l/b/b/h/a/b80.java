// Stand-in for the Google Mobile Ads SDK's internal native ad: a = its assets (n = body,
// m = call to action), c = its icon. None is ever loaded here.
package d.l.b.b.h.a;

import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public class b80 extends NativeAd {

    public final Assets a;
    public final z70 c;
    private final MediaContent media;

    public b80(Assets assets, z70 icon, MediaContent media) {
        this.a = assets;
        this.c = icon;
        this.media = media;
    }

    @Override
    public String getHeadline() {
        return a.headline;
    }

    @Override
    public MediaContent getMediaContent() {
        return media;
    }

    public static class Assets {
        public final String headline;
        public final String body;
        public final String callToAction;

        public Assets(String headline, String body, String callToAction) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
        }

        public String n() throws RemoteException {
            return body;
        }

        public String m() throws RemoteException {
            return callToAction;
        }
    }
}
