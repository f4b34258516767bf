/*
 * Puts fragments into a container view in one of two ways: replace transactions, or keeping
 * fragments alive and switching which one is visible. The shared INSTANCE keeps the tags of the
 * fragments it has added. Before adding or showing the requested fragment, addOrResurfaceFragment
 * hides every fragment on that list. The static replace methods never touch the list.
 */
package com.gardenor.ccgsocle.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentUtil {
    /**
     * tagList lives on this single instance, so addOrResurfaceFragment must be called through
     * INSTANCE for its tags to build up across calls.
     */
    public static FragmentUtil INSTANCE = new FragmentUtil();

    List<String> tagList;

    private FragmentUtil() {
        tagList = new ArrayList<>();
    }

    /**
     * commitAllowingStateLoss lets the commit go through after the host has saved its state, where
     * commit would throw an IllegalStateException; the change can then be lost if the state is
     * restored.
     */
    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment, boolean allowStateLoss, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerViewId, fragment, tag);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment, boolean allowStateLoss) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerViewId, fragment);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment) {
        replaceFragment(fragmentManager, containerViewId, fragment, false);
    }

    public void addOrResurfaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(fragmentManager, ft);

        // An already added fragment is only shown, so its tag is not appended again. A new one is
        // added under tag and recorded so that later calls can hide it.
        if (fragment.isAdded()) {
            ft.show(fragment);

        } else {
            ft.add(containerViewId, fragment, tag);
            tagList.add(tag);
        }
        ft.commit();
    }

    private void hideAllFragments(FragmentManager fragmentManager, FragmentTransaction ft) {
        // A tag whose fragment the manager no longer finds is skipped but stays in the list.
        for (String s : tagList) {
            Fragment fragment = fragmentManager.findFragmentByTag(s);
            if (fragment != null)
                ft.hide(fragment);
        }
    }

    public static void replaceFragment(Fragment fragment, int containerViewId, Fragment childfragment, boolean allowStateLoss) {
        // The child fragment manager is only used while the parent is added; otherwise the call
        // returns without doing anything.
        if (!fragment.isAdded()) return;

        replaceFragment(fragment.getChildFragmentManager(), containerViewId, childfragment, allowStateLoss);
    }
}
