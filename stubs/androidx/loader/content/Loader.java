// Stand-in for androidx.loader.content.Loader (AndroidX Loader library), also reached as b.r.b.c_2.
// A loader loads when its LoaderManager starts it and delivers to the manager's callbacks.
package androidx.loader.content;

import android.content.Context;
import android.os.Handler;

import androidx.loader.app.LoaderManager;

public abstract class Loader<D> {
    private final Context context;
    public int id;
    public LoaderManager.LoaderCallbacks<D> callbacks;
    public Handler handler;
    public LoaderManager manager;
    public D data;
    public boolean delivered;
    boolean destroyed;
    boolean waiting;
    boolean contentChanged;

    public Loader(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    /** Does the work of one load; called on the main thread's queue. */
    protected abstract D load();

    /** Queues a load whose result goes to onLoadFinished. */
    public void forceLoad() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            D result = load();
            if (destroyed) {
                onReleaseResult(result, null);
                return;
            }
            D old = data;
            data = result;
            delivered = true;
            deliver();
            if (old != null && old != result) {
                onReleaseResult(old, result);
            }
        });
    }

    /** Hands the result to the callbacks now if the owner is started, else on its start. */
    public void deliver() {
        waiting = !manager.isStarted();
        if (!waiting && callbacks != null) {
            callbacks.onLoadFinished(this, data);
        }
    }

    /** The content behind the result changed: loads again now, or on the owner's start. */
    public void onContentChanged() {
        contentChanged = !manager.isStarted();
        if (!contentChanged) {
            forceLoad();
        }
    }

    /** The owner started: what changed or came while it was stopped. */
    public void start() {
        if (contentChanged) {
            contentChanged = false;
            forceLoad();
        } else if (waiting) {
            deliver();
        }
    }

    /** Ends the loader: reports the reset when a result was delivered, then lets its result go. */
    public void destroy() {
        destroyed = true;
        if (delivered && callbacks != null) {
            callbacks.onLoaderReset(this);
        }
        if (data != null) {
            onReleaseResult(data, null);
        }
        data = null;
        delivered = false;
    }

    /** A result that is no longer handed out; the replacement is null when the loader ends. */
    protected void onReleaseResult(D result, D replacement) {
    }
}
