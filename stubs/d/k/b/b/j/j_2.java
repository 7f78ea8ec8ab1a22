// Stand-in for com.google.android.gms.tasks.TaskExecutors (a = the main thread's executor).
package d.k.b.b.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class j_2 {

    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
