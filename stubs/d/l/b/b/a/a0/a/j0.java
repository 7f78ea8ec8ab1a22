// Stand-in for the Google Mobile Ads SDK's internal native ad loader builder: keeps the loaded-
// listener (H1) and the ad listener (f1) and makes the loader (b).
package d.l.b.b.a.a0.a;

import android.os.RemoteException;

import d.l.b.b.h.a.c80;

public class j0 {

    public final String adUnitId;
    private c80 loadedListener;
    private r3 adListener;

    public j0(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void H1(c80 listener) throws RemoteException {
        loadedListener = listener;
    }

    public void f1(r3 listener) throws RemoteException {
        adListener = listener;
    }

    public b3 b() throws RemoteException {
        return new b3(new c3(adUnitId, loadedListener, adListener));
    }
}
