/*
 * Provides lazy ViewModel delegates for a fragment that take the ViewModel from another owner's
 * store instead of the fragment's own. Each producer lambda runs only when the delegated property
 * is first read, so the parent or activity lookups happen then, not when the property is declared.
 */
package com.gardenor.util.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Scopes the ViewModel to the parent fragment only; requireParentFragment throws
 * IllegalStateException on first access if there is no parent fragment. Caller-supplied extras and
 * factory take priority over the parent's defaults.
 */
inline fun <reified VM : ViewModel> Fragment.parentFragmentViewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
) = createViewModelLazy(
    VM::class,
    storeProducer = { requireParentFragment().viewModelStore },
    extrasProducer = { extrasProducer?.invoke() ?: requireParentFragment().defaultViewModelCreationExtras },
    factoryProducer = factoryProducer ?: { requireParentFragment().defaultViewModelProviderFactory }
)

/**
 * Falls back to the hosting activity when there is no parent fragment, so a top-level fragment
 * gets the activity-scoped instance.
 */
inline fun <reified VM : ViewModel> Fragment.parentViewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
) = createViewModelLazy(
    VM::class,
    storeProducer = { parentFragment?.viewModelStore ?: requireActivity().viewModelStore },
    extrasProducer = { extrasProducer?.invoke()
        ?: parentFragment?.defaultViewModelCreationExtras
        ?: requireActivity().defaultViewModelCreationExtras
    },
    factoryProducer = factoryProducer ?: {
        parentFragment?.defaultViewModelProviderFactory
            ?: requireActivity().defaultViewModelProviderFactory
    }
)
