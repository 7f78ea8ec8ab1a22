// Stand-in for the Google Mobile Ads SDK's internal native ad loader. No ad is ever filled: each
// load reports NO_FILL to the ad listener, posted on the main looper.
package d.l.b.b.a.a0.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

public class b3 {

    public final c3 a;

    public b3(c3 settings) {
        this.a = settings;
    }

    public void load(Bundle request) {
        final r3 listener = a.adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }
}
