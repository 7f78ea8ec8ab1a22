// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, an AAR); also
// reached as b.q.s. The lifecycle of the whole app: created once the app is there, started while
// one of its activities is started, resumed while one is resumed. It follows the activities through the Application's activity callbacks. The library
// starts it with the process (a startup provider, which the host here does not run), so it
// attaches when first used, and again when get() is called under a new Application (a new run of
// the app in the same JVM: state back to created, observers kept); activities already resumed at
// that moment are counted as started and resumed.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProcessLifecycleOwner implements LifecycleOwner {

    public static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();

    public final LifecycleRegistry mRegistry = new LifecycleRegistry(this);
    private Application app;
    private Callbacks callbacks;

    static {
        sInstance.attach();
    }

    public static LifecycleOwner get() {
        sInstance.attach();
        return sInstance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }

    private synchronized void attach() {
        Application current = ActivityThread.currentApplication();
        if (current == null || current == app) {
            return;
        }
        if (app != null) {
            // the activities of the previous run are gone: back to created, observers kept
            app.unregisterActivityLifecycleCallbacks(callbacks);
            if (mRegistry.mState.isAtLeast(Lifecycle.State.STARTED)) {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
        }
        app = current;
        callbacks = new Callbacks();
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        for (Activity activity : runningActivities()) {
            if (activity.isResumed() && !activity.isFinishing()) {
                callbacks.onActivityStarted(activity);
                callbacks.onActivityResumed(activity);
            }
        }
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /** The activities of this process that exist now (none when they cannot be read). */
    private static Set<Activity> runningActivities() {
        Set<Activity> activities = new HashSet<>();
        try {
            Field records = ActivityThread.class.getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(ActivityThread.currentActivityThread())).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                activity.setAccessible(true);
                if (activity.get(record) != null) {
                    activities.add((Activity) activity.get(record));
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            activities.clear();
        }
        return activities;
    }

    private final class Callbacks implements Application.ActivityLifecycleCallbacks {
        private final Set<Activity> started = new HashSet<>();
        private final Set<Activity> resumed = new HashSet<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started.add(activity) && started.size() == 1) {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            started.add(activity);
            if (resumed.add(activity) && resumed.size() == 1) {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumed.remove(activity) && resumed.isEmpty()) {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onActivityPaused(activity);
            if (started.remove(activity) && started.isEmpty()) {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onActivityStopped(activity);
        }
    }
}
