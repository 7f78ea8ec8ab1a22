// Stand-in for the Google Mobile Ads SDK's internal interstitial client (V2 = set the full-screen
// content callback).
package d.l.b.b.a.a0.a;

import android.os.RemoteException;

public interface n0 {

    void V2(u callback) throws RemoteException;
}
