// Stand-in for the Google Mobile Ads SDK's internal setup task run on the second background executor: it
// finishes the settings manager's setup.
package d.l.b.b.a.a0.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class q2 implements Runnable {

    public final t2 a;
    public final Context b;
    public final OnInitializationCompleteListener c;

    public q2(t2 manager, Context context, OnInitializationCompleteListener listener) {
        this.a = manager;
        this.b = context;
        this.c = listener;
    }

    @Override
    public void run() {
        a.d(b);
    }
}
