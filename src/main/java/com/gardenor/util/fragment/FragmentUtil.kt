/*
 * Provides extension functions that run fragment add, remove and replace operations as one
 * committed transaction each, plus an optional block of extra transaction calls. Fragment
 * overloads delegate to childFragmentManager, FragmentActivity overloads to
 * supportFragmentManager, and both end in the FragmentManager overload, which goes through
 * transaction. Dialog helpers build an instance of the reified type by reflection, attach the
 * Bundle as its arguments and show it. A factory returns a read-only delegate over a bundle key.
 */
package com.gardenor.util.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kotlin.properties.ReadOnlyProperty

/**
 * Uses commit, not commitNow, so the operations are scheduled rather than applied immediately, and
 * commit throws IllegalStateException once the manager's state has been saved.
 */
inline fun FragmentManager.transaction(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commit()
}

/**
 * Uses the child manager, so containerViewId must name a view inside this fragment's own layout.
 */
inline fun Fragment.addFragment(fragment: Fragment,
                                containerViewId: Int,
                                tag: String? = null,
                                otherActions: (FragmentTransaction.() -> Unit) = {}) = childFragmentManager.addFragment(fragment, containerViewId, tag, otherActions)

/**
 * Uses the activity's support manager, so containerViewId must be in the activity's layout.
 */
inline fun FragmentActivity.addFragment(fragment: Fragment,
                                        containerViewId: Int,
                                        tag: String? = null,
                                        otherActions: (FragmentTransaction.() -> Unit) = {}) = supportFragmentManager.addFragment(fragment, containerViewId, tag, otherActions)

inline fun FragmentManager.addFragment(fragment: Fragment,
                                       containerViewId: Int,
                                       tag: String? = null,
                                       otherActions: (FragmentTransaction.() -> Unit) = {}) = transaction {
    add(containerViewId, fragment, tag)
    // Runs after add inside the same transaction, so calls such as addToBackStack are committed
    // together with the add.
    otherActions()
}

inline fun Fragment.removeFragment(fragment: Fragment,
                                   otherActions: (FragmentTransaction.() -> Unit) = {}) = childFragmentManager.removeFragment(fragment, otherActions)

inline fun FragmentActivity.removeFragment(fragment: Fragment,
                                           otherActions: (FragmentTransaction.() -> Unit) = {}) = supportFragmentManager.removeFragment(fragment, otherActions)

inline fun FragmentManager.removeFragment(fragment: Fragment,
                                          otherActions: (FragmentTransaction.() -> Unit) = {}) = transaction {
    remove(fragment)
    // Shares the remove's transaction and commit, like the add and replace variants.
    otherActions()
}

inline fun Fragment.replaceFragment(fragment: Fragment,
                                    containerViewId: Int,
                                    tag: String? = null,
                                    otherActions: (FragmentTransaction.() -> Unit) = {}) = childFragmentManager.replaceFragment(fragment, containerViewId, tag, otherActions)

inline fun FragmentActivity.replaceFragment(fragment: Fragment,
                                            containerViewId: Int,
                                            tag: String? = null,
                                            otherActions: (FragmentTransaction.() -> Unit) = {}) = supportFragmentManager.replaceFragment(fragment, containerViewId, tag, otherActions)

inline fun FragmentManager.replaceFragment(fragment: Fragment,
                                           containerViewId: Int,
                                           tag: String? = null,
                                           otherActions: (FragmentTransaction.() -> Unit) = {}) = transaction {
    // Replace removes every fragment currently added to that container before adding the new one.
    replace(containerViewId, fragment, tag)
    otherActions()
}

/**
 * newInstance needs a public no-argument constructor and throws otherwise; a null bundle leaves
 * arguments null.
 */
inline fun <reified F : Fragment> fragment(bundle: Bundle?): F = F::class.java.newInstance().apply { arguments = bundle }

inline fun <reified DF : DialogFragment> Fragment.showDialogFragment(bundle: Bundle = Bundle(),
                                                                     tag: String? = null) = childFragmentManager.showDialogFragment<DF>(bundle, tag)

inline fun <reified DF : DialogFragment> FragmentActivity.showDialogFragment(bundle: Bundle = Bundle(),
                                                                             tag: String? = null) = supportFragmentManager.showDialogFragment<DF>(bundle, tag)

/**
 * The default is a fresh empty Bundle, so dialogs shown this way always get non-null arguments;
 * show performs its own transaction on this manager with the given tag.
 */
inline fun <reified DF : DialogFragment> FragmentManager.showDialogFragment(bundle: Bundle = Bundle(),
                                                                            tag: String? = null) = fragment<DF>(bundle).show(this, tag)

/**
 * Returns a [ReadOnlyProperty] object that can be applied to a property to have it
 * read from fragment arguments.
 *
 * @param key The optional key for the value in the bundle.
 */
fun <T> argument(key: String? = null): ReadOnlyProperty<Fragment, T> = ArgumentDelegate(key)
