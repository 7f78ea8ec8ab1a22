// Stand-in for the Google Mobile Ads SDK's internal media content of a native ad: a = its source
// (e = the video), b = its video controller.
package d.l.b.b.a.a0.a;

import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public class y2 implements MediaContent {

    public final Source a;
    public final VideoController b = new VideoController();

    public y2(Source source) {
        this.a = source;
    }

    public static class Source {
        public final Object video;

        public Source(Object video) {
            this.video = video;
        }

        public Object e() throws RemoteException {
            return video;
        }
    }
}
