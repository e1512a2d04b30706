/*
 * Swaps or stacks fragments in the activity's frame_container and, for tagged transactions, tells
 * MainActivity which tag is now on top. The tagged helpers all funnel into fragmentReplacer or
 * addFragment. The bundle variants set the fragment's arguments first, and
 * fragmentRemoveAllThenReplace clears the back stack before replacing.
 */
package com.lanroza.habibahsweets.utility;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.ui.activities.MainActivity;

public class FragmentHelper {

    /**
     * Adds the transaction to the back stack by default, so Back undoes the replacement.
     */
    public void fragmentReplacer(FragmentActivity activity, Fragment fragment, String tag) {
        fragmentReplacer(activity, fragment, true, tag);
    }

    public void fragmentReplacer(FragmentActivity activity, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        // The top tag is recorded right after commit, which only schedules the transaction, so
        // MainActivity's tag can change before the fragment is actually attached.
        setTopFragment(activity, tag);
    }

    public void fragmentReplacerWithBundle(FragmentActivity activity, Fragment fragment, Bundle bundle, String tag) {
        fragment.setArguments(bundle);
        fragmentReplacer(activity, fragment, tag);
    }

    public void addFragment(FragmentActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
        setTopFragment(activity, tag);
    }

    public void fragmentAdderWithBundle(FragmentActivity activity, Fragment fragment, Bundle bundle, String tag) {
        fragment.setArguments(bundle);
        addFragment(activity, fragment, tag);
    }

    public void fragmentRemoveAllThenReplace(FragmentActivity activity, Fragment fragment, String tag) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry
        // before the replacement is committed.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentReplacer(activity, fragment, tag);
    }

    /**
     * Replaces without a tag, without a back-stack entry and without updating MainActivity's top
     * tag, so findFragmentByTag can't locate this fragment.
     */
    public void fragmentRefresher(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    private void setTopFragment(FragmentActivity activity, String tag) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setCurrentTopFragment(tag);
        }
    }
}
