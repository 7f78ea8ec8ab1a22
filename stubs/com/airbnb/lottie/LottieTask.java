// Stand-in for Lottie's LottieTask: runs a load off the main thread and hands a successful result to its
// listeners on the main thread.
package com.airbnb.lottie;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LottieTask<T> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "lottie-load");
        thread.setDaemon(true);
        return thread;
    });

    private final List<LottieListener<T>> listeners = new ArrayList<>();
    private T result;

    public LottieTask(Callable<T> callable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                T value = callable.call();
                mainHandler.post(() -> deliver(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void deliver(T value) {
        List<LottieListener<T>> toCall;
        synchronized (this) {
            result = value;
            toCall = new ArrayList<>(listeners);
        }
        for (LottieListener<T> listener : toCall) {
            listener.onResult(value);
        }
    }

    /** Called at once when the result is already there. */
    public LottieTask<T> addListener(LottieListener<T> listener) {
        T ready;
        synchronized (this) {
            ready = result;
            listeners.add(listener);
        }
        if (ready != null) {
            listener.onResult(ready);
        }
        return this;
    }
}
