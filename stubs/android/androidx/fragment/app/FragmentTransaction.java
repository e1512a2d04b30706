// Stand-in for AndroidX Fragment (androidx.fragment:fragment): a transaction of add, replace and remove operations, kept on the back stack so it can be reversed.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack;
    private boolean mCommitted;
    String mName;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doOp(OP_ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return doOp(OP_REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this::executeOps);
        return mAddToBackStack ? mManager.getBackStackEntryCount() : -1;
    }

    /**
     * Only the tag and container are checked here; AndroidX also throws when the fragment's class
     * is anonymous, not public, or a non-static member class, because such a fragment could not be
     * recreated from saved state.
     */
    private FragmentTransaction doOp(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment);
            }
            fragment.mContainerId = containerViewId;
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    private void bumpBackStackNesting(int amount) {
        for (Op op : mOps) {
            op.fragment.mBackStackNesting += amount;
            for (Fragment f : op.removed) {
                f.mBackStackNesting += amount;
            }
        }
    }

    void executeOps() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_ADD:
                    mManager.addFragment(f);
                    break;
                case OP_REPLACE:
                    boolean alreadyAdded = false;
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old == f) {
                            alreadyAdded = true;
                        } else if (old.mContainerId == f.mContainerId) {
                            op.removed.add(old);
                            mManager.removeFragment(old);
                        }
                    }
                    if (!alreadyAdded) {
                        mManager.addFragment(f);
                    }
                    break;
                case OP_REMOVE:
                    mManager.removeFragment(f);
                    break;
            }
        }
        if (mAddToBackStack) {
            bumpBackStackNesting(1);
            mManager.addToBackStack(this);
        }
    }

    void executePopOps() {
        bumpBackStackNesting(-1);
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            switch (op.cmd) {
                case OP_ADD:
                    mManager.removeFragment(op.fragment);
                    break;
                case OP_REPLACE:
                    mManager.removeFragment(op.fragment);
                    for (Fragment old : op.removed) {
                        mManager.addFragment(old);
                    }
                    break;
                case OP_REMOVE:
                    mManager.addFragment(op.fragment);
                    break;
            }
        }
    }
}
