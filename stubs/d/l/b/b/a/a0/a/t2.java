// Stand-in for the Google Mobile Ads SDK's internal settings manager (the setup behind
// MobileAds.initialize). a guards the setup state: c = setup running, d_4 = setup done, b = the
// listeners waiting for it; e guards the client f; g = the request configuration. Setup here
// connects to no ad service: it finishes at once and tells the waiting listeners.
package d.l.b.b.a.a0.a;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class t2 {

    private static t2 instance;

    public final Object a = new Object();
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    public boolean c;
    public boolean d_4;
    public final Object e = new Object();
    public Client f;
    public RequestConfiguration g = new RequestConfiguration();

    public static synchronized t2 b() {
        if (instance == null) {
            instance = new t2();
        }
        return instance;
    }

    /** The status once setup is done. */
    public InitializationStatus a() {
        return new InitializationStatus();
    }

    /** Finishes the setup and tells each waiting listener. */
    public void d(Context context) {
        List<OnInitializationCompleteListener> waiting;
        synchronized (a) {
            d_4 = true;
            c = false;
            waiting = new ArrayList<>(b);
            b.clear();
        }
        InitializationStatus status = a();
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(status);
        }
    }

    /** Makes the client once. */
    public void e(Context context) throws RemoteException {
        if (f == null) {
            f = new Client();
        }
    }

    /** The SDK's client: keeps what it is handed (E0 = setup listener, a1 = adapter creator,
     *  o2 = request configuration). */
    public static class Client {
        public s2 initListener;
        public d.l.b.b.h.a.d50 adapterCreator;
        public j3 requestConfiguration;

        public void E0(s2 listener) throws RemoteException {
            initListener = listener;
        }

        public void a1(d.l.b.b.h.a.d50 creator) throws RemoteException {
            adapterCreator = creator;
        }

        public void o2(j3 configuration) throws RemoteException {
            requestConfiguration = configuration;
        }
    }
}
