/*
 * Shows a dialog with a text field prefilled with the current Logging host. Pressing OK applies
 * the typed address to Logging and then stores it through a string preference so it can be reused.
 */
package com.gardenor.analytics.logging.ui

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.gardenor.analytics.logging.Logging
import com.gardenor.analytics.logging.getHost
import com.gardenor.analytics.logging.setHost
import com.gardenor.util.application.stringPref

class ServerAddressDialogFragment : AppCompatDialogFragment() {
    /**
     * Backed by key ANALYTICS_SERVER in preference file PREF_FILE_NAME, so assigning it persists
     * the value.
     */
    private var savedAddress by stringPref(PREF_FILE_NAME, ANALYTICS_SERVER)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(context).apply {
            // URI input with suggestions off keeps the keyboard from changing the typed address.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            setText(Logging.getHost())
        }
        return AlertDialog.Builder(requireContext())
                .setTitle("Adresse du serveur d'analytics")
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    Logging.setHost(input.text.toString())
                    // The host is applied first and then saved, with the same raw text used for
                    // both.
                    savedAddress = input.text.toString()
                    dismiss()
                }
                .create()
    }

    /**
     * These are the preference file and key that savedAddress reads and writes.
     */
    companion object {
        const val PREF_FILE_NAME = "analytics"
        const val ANALYTICS_SERVER = "analyticsServer"
    }
}
