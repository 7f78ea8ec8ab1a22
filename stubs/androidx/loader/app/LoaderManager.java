// Stand-in for androidx.loader.app.LoaderManager (AndroidX Loader library), also reached as b.r.a.a_2
// (c = initLoader, d = restartLoader) with LoaderCallbacks as a_3 (q = onCreateLoader,
// p = onLoadFinished, s = onLoaderReset). A load runs on the main thread's queue right after the call
// and hands its result to onLoadFinished; a loader whose content changes loads and delivers again.
// As on a device, results reach the callbacks only while the owner is started: one that comes while
// it is stopped waits for its start, and a change seen while stopped loads again on the start.
package androidx.loader.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.loader.content.Loader;

import java.util.Map;
import java.util.WeakHashMap;

public class LoaderManager {
    private static final Map<Object, LoaderManager> MANAGERS = new WeakHashMap<>();

    private final SparseArray<Loader<?>> loaders = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    LoaderManager() {
    }

    /** The loader manager of an activity or fragment; the same one for as long as the owner lives. */
    public static synchronized LoaderManager getInstance(Object owner) {
        LoaderManager manager = MANAGERS.get(owner);
        if (manager == null) {
            manager = new LoaderManager();
            MANAGERS.put(owner, manager);
        }
        return manager;
    }

    /** Starts the loader of this id, or hands the running one the callbacks (and its last result). */
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        @SuppressWarnings("unchecked")
        Loader<D> loader = (Loader<D>) loaders.get(id);
        if (loader == null) {
            return create(id, args, callbacks);
        }
        loader.callbacks = callbacks;
        if (loader.delivered) {
            handler.post(() -> {
                if (loaders.get(id) == loader) {
                    loader.deliver();
                }
            });
        }
        return loader;
    }

    /** Called as the owner starts and stops. */
    public void setStarted(boolean now) {
        if (started == now) {
            return;
        }
        started = now;
        if (now) {
            for (int i = 0; i < loaders.size(); i++) {
                loaders.valueAt(i).start();
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Drops the loader of this id (reporting its reset) and starts a new one. */
    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        Loader<?> old = loaders.get(id);
        if (old != null) {
            loaders.remove(id);
            old.destroy();
        }
        return create(id, args, callbacks);
    }

    private <D> Loader<D> create(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        Loader<D> loader = callbacks.onCreateLoader(id, args);
        if (loader == null) {
            throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
        }
        loader.id = id;
        loader.callbacks = callbacks;
        loader.handler = handler;
        loader.manager = this;
        loaders.put(id, loader);
        loader.forceLoad();
        return loader;
    }

    public interface LoaderCallbacks<D> {
        default Loader<D> onCreateLoader(int id, Bundle args) {
            return q(id, args);
        }

        default Loader<D> q(int id, Bundle args) {
            return onCreateLoader(id, args);
        }

        default void onLoadFinished(Loader<D> loader, D data) {
            p(loader, data);
        }

        default void p(Loader<D> loader, D data) {
            onLoadFinished(loader, data);
        }

        default void onLoaderReset(Loader<D> loader) {
            s(loader);
        }

        default void s(Loader<D> loader) {
            onLoaderReset(loader);
        }
    }
}
