/*
 * Shows a retry or cancel error dialog for a sites request and passes the user's choice to a
 * SiteApiErrorDialogVM shared with the host activity. getInstance fills the arguments bundle with
 * localized title, message and button labels plus a style resource. onCreateDialog fetches the
 * view model and registers this fragment as its own button listener.
 */
package com.gardenor.ccgsocle.fragments.errors

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors.SiteApiErrorDialogVM

class SitesApiErrorDialog : OrientableDialogFragment(),
    OrientableDialogFragment.OrientableDialogButtonListener {

    lateinit var viewModel: SiteApiErrorDialogVM


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view model is scoped to the activity, so other components of that activity get the
        // same instance and can observe retry or cancel. activity!! throws if the dialog is not
        // attached.
        viewModel = ViewModelProviders.of(activity!!).get(SiteApiErrorDialogVM::class.java)
        val dialog = super.onCreateDialog(savedInstanceState)
        setOrientableDialogButtonListener(this)
        return dialog
    }

    override fun onDialogPositiveButtonClicked(di: DialogInterface?) {
        dismiss()
        viewModel.onClickRetry()
    }

    override fun onDialogNegativeButtonClicked(di: DialogInterface?) {
        dismiss()
        viewModel.onClickCancel()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SitesApiErrorDialog {
            val sitesApiErrorDialog = SitesApiErrorDialog()
            val args = Bundle()
            // The texts are resolved from the given context now, so the arguments bundle holds
            // ready strings and is kept when the fragment is re-created.
            args.putString(
                "title",
                context.getString(com.gardenor.ccgsocle.R.string.error_dialog_title)
            )
            args.putString(
                "message",
                context.getString(com.gardenor.ccgsocle.R.string.sites_error_message)
            )
            args.putString(
                "positive_button",
                context.getString(com.gardenor.ccgsocle.R.string.retry)
            )
            args.putString(
                "negative_button",
                context.getString(com.gardenor.ccgsocle.R.string.cancel)
            )
            // Unlike the other entries, the style is stored as a resource id.
            args.putInt("style", R.style.DialogStyle)
            sitesApiErrorDialog.arguments = args
            return sitesApiErrorDialog
        }
    }
}
