// Stand-in for androidx.fragment.app.FragmentManager (androidx fragment); also reached as b.n.d.z
// (J = getBackStackEntryCount, A = enqueue an action, inner class n = a pop of the back stack).
// Runs the transactions on its host's main thread, moves each fragment through its lifecycle as
// far as its host allows, puts fragment views into their containers and takes them out again.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    /** Something to run on the manager's turn: a transaction or a pop of the back stack. */
    public interface PendingAction {
        void run();
    }

    FragmentActivity host;
    final Fragment parent;
    int state = INITIALIZING;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<Fragment> active = new ArrayList<>();
    final ArrayList<BackStackRecord> backStack = new ArrayList<>();
    private final ArrayList<PendingAction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean executing;
    private final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    /** Runs everything committed so far; true when there was something to run. */
    public boolean executePendingTransactions() {
        // A call made while actions are already running returns false here. The library instead
        // throws IllegalStateException for a recursive entry, and it also throws when called off
        // the main thread.
        if (executing) {
            return false;
        }
        boolean didSomething = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        handler.removeCallbacks(execPending);
        return didSomething;
    }

    /** Queues an action for the main thread. */
    public void enqueueAction(PendingAction action, boolean allowStateLoss) {
        // allowStateLoss is ignored, and actions are queued even after the host is destroyed. The
        // library throws IllegalStateException when the state is already saved and loss is not
        // allowed, or when the host is gone.
        enqueueAction(action);
    }

    void enqueueAction(PendingAction action) {
        pending.add(action);
        if (pending.size() == 1) {
            handler.post(execPending);
        }
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        return popLast();
    }

    private boolean popLast() {
        if (backStack.isEmpty()) {
            return false;
        }
        BackStackRecord record = backStack.remove(backStack.size() - 1);
        record.executePop();
        return true;
    }

    /**
     * A pop of the back stack, queued with A. Callers pass no name and id -1, which pops the top
     * entry.
     */
    public class n implements PendingAction {
        /**
         * name, id and flags are ignored, so this always pops only the top entry. In the library,
         * POP_BACK_STACK_INCLUSIVE with no name and id -1 pops the whole stack.
         */
        public n(String name, int id, int flags) {
        }

        @Override
        public void run() {
            popLast();
        }
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            Fragment f = active.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    // ----- what a transaction does to a fragment

    void addFragment(Fragment f) {
        if (added.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        makeActive(f);
        added.add(f);
        f.mAdded = true;
    }

    void removeFragment(Fragment f) {
        added.remove(f);
        f.mAdded = false;
    }

    void detachFragment(Fragment f) {
        if (!f.mDetached) {
            f.mDetached = true;
            added.remove(f);
            f.mAdded = false;
        }
    }

    void attachFragment(Fragment f) {
        if (f.mDetached) {
            f.mDetached = false;
            if (!added.contains(f)) {
                makeActive(f);
                added.add(f);
                f.mAdded = true;
            }
        }
    }

    private void makeActive(Fragment f) {
        if (!active.contains(f)) {
            active.add(f);
        }
        f.mFragmentManager = this;
    }

    // ----- lifecycle

    /** The furthest state f may reach now. */
    private int maxState(Fragment f) {
        int max = state;
        if (f.mDetached) {
            max = Math.min(max, CREATED);
        }
        if (!f.mAdded) {
            max = Math.min(max, f.mBackStackNesting > 0 || f.mDetached ? CREATED : INITIALIZING);
        }
        return max;
    }

    void moveAllToExpectedState() {
        for (Fragment f : new ArrayList<>(active)) {
            moveToState(f, maxState(f));
            if (f.mState == INITIALIZING && !f.mAdded && !f.mDetached && f.mBackStackNesting <= 0) {
                active.remove(f);
                f.mFragmentManager = null;
            }
        }
    }

    void moveToState(Fragment f, int newState) {
        while (f.mState < newState) {
            switch (f.mState) {
                case INITIALIZING:
                    f.performCreate(host);
                    f.mState = CREATED;
                    break;
                case CREATED:
                    f.performCreateView(findContainer(f));
                    f.mState = ACTIVITY_CREATED;
                    break;
                case ACTIVITY_CREATED:
                    f.performStart();
                    f.mState = STARTED;
                    break;
                default:
                    f.performResume();
                    f.mState = RESUMED;
                    break;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case RESUMED:
                    f.performPause();
                    f.mState = STARTED;
                    break;
                case STARTED:
                    f.performStop();
                    f.mState = ACTIVITY_CREATED;
                    break;
                case ACTIVITY_CREATED:
                    f.performDestroyView();
                    f.mState = CREATED;
                    break;
                default:
                    f.performDestroy();
                    f.mState = INITIALIZING;
                    break;
            }
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainerId == 0) {
            return null;
        }
        View view;
        if (parent != null) {
            view = parent.mView != null ? parent.mView.findViewById(f.mContainerId) : null;
        } else {
            view = host.findViewById(f.mContainerId);
        }
        if (!(view instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) view;
    }

    void dispatchState(int newState) {
        state = newState;
        moveAllToExpectedState();
        if (newState == INITIALIZING) {
            pending.clear();
            handler.removeCallbacks(execPending);
        }
    }

    void dispatchCreate() {
        dispatchState(CREATED);
    }

    void dispatchActivityCreated() {
        dispatchState(ACTIVITY_CREATED);
    }

    void dispatchStart() {
        executePendingTransactions();
        dispatchState(STARTED);
    }

    void dispatchResume() {
        dispatchState(RESUMED);
        executePendingTransactions();
    }

    void dispatchPause() {
        dispatchState(STARTED);
    }

    void dispatchStop() {
        dispatchState(ACTIVITY_CREATED);
    }

    void dispatchDestroyView() {
        dispatchState(CREATED);
    }

    void dispatchDestroy() {
        executePendingTransactions();
        dispatchState(INITIALIZING);
    }
}
