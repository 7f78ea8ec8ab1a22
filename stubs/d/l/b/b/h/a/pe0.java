// Stand-in for the Google Mobile Ads SDK's internal executors (a, b): the platform's background
// executors.
package d.l.b.b.h.a;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class pe0 {

    public static final Executor a = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor b = AsyncTask.SERIAL_EXECUTOR;
}
