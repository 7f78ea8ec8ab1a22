// Stand-in for androidx.fragment.app.FragmentTransaction (androidx fragment); also reached as
// b.n.d.i0, with its operation class Op as i0.a_2. Obfuscated members that callers use:
// fields f = transition, g = add to back stack, h = adding to the back stack allowed,
// i = back stack entry name; methods b = add an Op, c = commit, d = commitAllowingStateLoss,
// f = detach, i = replace. BackStackRecord carries a transaction out.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_DETACH = 6;
    static final int OP_ATTACH = 7;

    /** One step of a transaction: a command (OP_ADD, OP_REPLACE, OP_REMOVE, OP_DETACH, OP_ATTACH) on a fragment. */
    public static final class Op {
        final int cmd;
        final Fragment fragment;
        /** Fragments a replace took out, put back when the transaction is popped. */
        final ArrayList<Fragment> removed = new ArrayList<>();

        public Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final ArrayList<Op> ops = new ArrayList<>();
    /** The transition (e.g. 4097, a fragment opening); no animation is run here. */
    public int f;
    /** Whether the transaction goes on the back stack when committed. */
    public boolean g;
    /** Whether it may go on the back stack; commitNowAllowingStateLoss forbids it. */
    public boolean h = true;
    /** The back stack entry's name. */
    public String i;

    public void b(Op op) {
        ops.add(op);
    }

    private FragmentTransaction doAddOp(int containerId, Fragment fragment, String tag, int cmd) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was "
                        + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerId != 0) {
            if (fragment.mFragmentId != 0 && fragment.mFragmentId != containerId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was "
                        + fragment.mFragmentId + " now " + containerId);
            }
            fragment.mContainerId = fragment.mFragmentId = containerId;
        }
        b(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAddOp(0, fragment, tag, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return doAddOp(containerViewId, fragment, null, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doAddOp(containerViewId, fragment, tag, OP_ADD);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return doAddOp(containerViewId, fragment, tag, OP_REPLACE);
    }

    public FragmentTransaction remove(Fragment fragment) {
        b(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        b(new Op(OP_DETACH, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        b(new Op(OP_ATTACH, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        if (!h) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        g = true;
        i = name;
        return this;
    }

    /** Queues the transaction for the main thread; the back stack index, or -1. */
    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    /** Carries the transaction out at once; it cannot go on the back stack. */
    public abstract void commitNowAllowingStateLoss();

}
