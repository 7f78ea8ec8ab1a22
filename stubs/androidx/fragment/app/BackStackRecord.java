// Stand-in for androidx.fragment.app.BackStackRecord (androidx fragment); also reached as b.n.d.a_2.
// A committed FragmentTransaction: carries its operations out on its FragmentManager and, when it
// went on the back stack, undoes them when popped.
package androidx.fragment.app;

public class BackStackRecord extends FragmentTransaction implements FragmentManager.PendingAction {
    final FragmentManager manager;
    private boolean committed;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public int commit() {
        // This takes the same path as commitAllowingStateLoss, with no state-saved check.
        // FragmentManager's commit throws IllegalStateException once the host's state has been
        // saved.
        return commitInternal();
    }

    @Override
    public int commitAllowingStateLoss() {
        return commitInternal();
    }

    private int commitInternal() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueueAction(this);
        return g ? manager.backStack.size() : -1;
    }

    @Override
    public void commitNowAllowingStateLoss() {
        if (g) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        h = false;
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        run();
    }

    /** Carries the operations out, in order. */
    @Override
    public void run() {
        for (Op op : ops) {
            Fragment fragment = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    manager.addFragment(fragment);
                    break;
                case OP_REPLACE: {
                    boolean alreadyAdded = false;
                    for (int k = manager.added.size() - 1; k >= 0; k--) {
                        Fragment old = manager.added.get(k);
                        if (old.mContainerId == fragment.mContainerId) {
                            if (old == fragment) {
                                alreadyAdded = true;
                            } else {
                                op.removed.add(old);
                                manager.removeFragment(old);
                            }
                        }
                    }
                    if (!alreadyAdded) {
                        manager.addFragment(fragment);
                    }
                    break;
                }
                case OP_REMOVE:
                    manager.removeFragment(fragment);
                    break;
                case OP_DETACH:
                    manager.detachFragment(fragment);
                    break;
                case OP_ATTACH:
                    manager.attachFragment(fragment);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
            }
        }
        if (g) {
            manager.backStack.add(this);
            bumpNesting(1);
        }
        manager.moveAllToExpectedState();
    }

    /** Undoes the operations, last first (a pop of the back stack). */
    void executePop() {
        for (int k = ops.size() - 1; k >= 0; k--) {
            Op op = ops.get(k);
            Fragment fragment = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    manager.removeFragment(fragment);
                    break;
                case OP_REPLACE:
                    manager.removeFragment(fragment);
                    for (Fragment old : op.removed) {
                        manager.addFragment(old);
                    }
                    break;
                case OP_REMOVE:
                    manager.addFragment(fragment);
                    break;
                case OP_DETACH:
                    manager.attachFragment(fragment);
                    break;
                case OP_ATTACH:
                    manager.detachFragment(fragment);
                    break;
                default:
                    break;
            }
        }
        bumpNesting(-1);
        manager.moveAllToExpectedState();
    }

    private void bumpNesting(int by) {
        for (Op op : ops) {
            op.fragment.mBackStackNesting += by;
            for (Fragment old : op.removed) {
                old.mBackStackNesting += by;
            }
        }
    }
}
