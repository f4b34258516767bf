/*
 * Shows the concessions screen as a selector fragment. onCreate builds a ConcessionVM with the
 * selector flag. onCreateView inflates through the base class's initBinding and keeps the binding.
 * The base class reaches the view model through getViewModel. Because viewModel is lateinit and
 * set only in onCreate, calling getViewModel earlier throws UninitializedPropertyAccessException.
 */
package com.gardenor.ccgsocle.fragments.concession

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.FragmentConcessionsBinding
import com.gardenor.ccgsocle.fragments.base.BaseSelectorFragment
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.BaseSelectorFragmentVM

class ConcessionFragment : BaseSelectorFragment() {

    companion object {
        fun getInstance(): ConcessionFragment {
            return ConcessionFragment()
        }
    }

    lateinit var binding: FragmentConcessionsBinding

    // Getter renamed on the JVM so it does not clash with the inherited getViewModel()
    lateinit var viewModel: ConcessionVM
        @JvmName("getConcessionViewModel") get


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // hasSelector() returns true in this class, so the view model is always built with the
        // selector on.
        viewModel = ConcessionVM(hasSelector())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if initBinding returns any binding other than
        // FragmentConcessionsBinding.
        binding = initBinding(
            inflater,
            container,
            savedInstanceState
        ) as FragmentConcessionsBinding
        return binding.root
    }

    override fun getViewModel(): BaseSelectorFragmentVM {
        // The ConcessionVM is returned under the base view model type that the base fragment works
        // with.
        return viewModel
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_concessions
    }

    override fun getLocalityListingType(): Int {
        return 0
    }

    override fun hasSelector(): Boolean {
        return true
    }

}
