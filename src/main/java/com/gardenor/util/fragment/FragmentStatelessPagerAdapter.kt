/*
 * Extends the state pager adapter so that pages are rebuilt rather than restored. Each
 * instantiated page fragment is tracked by position through a weak reference. Destroying a page
 * removes its fragment from the manager at once. Every item reports POSITION_NONE, so the pager
 * recreates its pages after each data change.
 */
package com.gardenor.util.fragment

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.lang.ref.WeakReference

abstract class FragmentStatelessPagerAdapter(private val fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

	/**
	 * Maps each position to a weak fragment reference, filled in instantiateItem and emptied in
	 * destroyItem, so getFragment gives null for pages that are not live or were already
	 * collected.
	 */
	protected val fragments: SparseArray<WeakReference<Fragment>> = SparseArray()

	override fun instantiateItem(container: ViewGroup, position: Int) = super.instantiateItem(container, position).also { fragment ->
		if (fragment is Fragment) fragments.put(position, WeakReference(fragment))
	}

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		// 1. Find the fragment kept for this position and remove it from the fragment manager
		fragments[position]?.get()?.let { fragment ->
			if (fragment.activity != null) {
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
				// Runs the removal right away, so the fragment is gone before the parent's
				// destroyItem runs.
				fragmentManager.executePendingTransactions()
				fragments[position].clear()
				fragments.delete(position)
			}
		}
		// 2. call parent class to destroy properly
		super.destroyItem(container, position, obj)
	}

	fun getFragment(position: Int): Fragment? = fragments[position]?.get()

	override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
