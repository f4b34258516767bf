/*
 * Shows a dialog for editing the analytics server host, and writes the confirmed value to
 * Logging.host and to shared preferences. The caller owns a ServerAddressDialogState whose isShown
 * flag decides whether the dialog is composed at all. Dismissing or confirming sets that flag back
 * to false. The dialog slot lets callers replace the look; it receives the state, the title, the
 * current text, its change callback and the confirm action. The default slot draws a Material
 * AlertDialog with a URI keyboard.
 */
package com.gardenor.analytics.logging.ui.compose

import android.content.Context
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.content.edit
import com.gardenor.analytics.logging.Logging
import com.gardenor.analytics.logging.host

/**
 * Typing changes only the local text. Logging.host and storage change only when onConfirm runs, so
 * dismissing leaves the host as it was.
 */
@Composable
fun AnalyticsAddressDialog(
    state: ServerAddressDialogState = rememberServerAddressDialogState(),
    dialog: @Composable (
        dialogState: ServerAddressDialogState,
        title: String,
        logHost: String,
        onLogHostChanged: (String) -> Unit,
        onConfirm: () -> Unit,
    ) -> Unit = { dialogState, title, logHost, onLogHostChanged, onConfirm ->
        AlertDialog(
            onDismissRequest = { dialogState.isShown = false },
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(stringResource(id = android.R.string.ok))
                }
            },
            title = {
                Text(title)
            },
            text = {
                TextField(
                    value = logHost,
                    onValueChange = onLogHostChanged,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                )
            }
        )
    },
) {
    val context = LocalContext.current
    // Seeded from Logging.host only on first composition; later changes to Logging.host don't
    // reach this field until the composable leaves and re-enters.
    val (logHost, onLogHostChanged) = remember { mutableStateOf(Logging.host) }

    // The edited text survives hiding and reshowing, since the remembered state lives outside this
    // check.
    if (state.isShown) {
        dialog(
            state,
            "Adresse du serveur d'analytics",
            logHost,
            onLogHostChanged,
            {
                // Apply the new host and persist it for later sessions
                Logging.host = logHost
                // Persisted under "analyticsServer" in the private "analytics" file; edit applies
                // asynchronously, so the write may land after the dialog closes.
                context.getSharedPreferences("analytics", Context.MODE_PRIVATE).edit {
                    putString("analyticsServer", logHost)
                }
                // Hiding comes last, after the host is applied and the write is queued.
                state.isShown = false
            },
        )
    }
}

/**
 * The state is keyed on shown. A call with a different shown value builds a fresh state object and
 * drops any isShown change made on the old one. The same value keeps the same state across
 * recompositions.
 */
@Composable
fun rememberServerAddressDialogState(shown: Boolean = false): ServerAddressDialogState =
    remember(shown) { ServerAddressDialogState(shown) }
