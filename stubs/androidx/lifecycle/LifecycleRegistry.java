// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime, an AAR): holds a state,
// moves it by events and brings each observer along, event by event, through lifecycle-common's
// Lifecycling (which finds the generated _LifecycleAdapter or the @OnLifecycleEvent methods).
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    public Lifecycle.State mState = Lifecycle.State.INITIALIZED;
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, Entry> observers = new LinkedHashMap<>();

    private static final class Entry {
        Lifecycle.State state;
        final LifecycleEventObserver observer;

        Entry(LifecycleObserver observer, Lifecycle.State state) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Lifecycle.State initial = mState == Lifecycle.State.DESTROYED ? Lifecycle.State.DESTROYED : Lifecycle.State.INITIALIZED;
        Entry entry = new Entry(observer, initial);
        observers.put(observer, entry);
        sync(entry);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return mState;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        // There is no main-thread check here. There is also no guard for an event sent from inside
        // an observer callback: the stub syncs again at once, while the library defers it until
        // the running sync ends.
        mState = event.getTargetState();
        for (Entry entry : observers.values().toArray(new Entry[0])) {
            sync(entry);
        }
    }

    private void sync(Entry entry) {
        while (entry.state.compareTo(mState) < 0) {
            Lifecycle.Event up = Lifecycle.Event.upFrom(entry.state);
            entry.state = up.getTargetState();
            entry.observer.onStateChanged(owner, up);
        }
        while (entry.state.compareTo(mState) > 0) {
            Lifecycle.Event down = Lifecycle.Event.downFrom(entry.state);
            entry.state = down.getTargetState();
            entry.observer.onStateChanged(owner, down);
        }
    }
}
