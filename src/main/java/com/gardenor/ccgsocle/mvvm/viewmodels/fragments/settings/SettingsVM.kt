/*
 * Backs the settings screen by reading and writing the three alert preferences through
 * UserPreferences, and by supplying the Batch installation ID, app name and version text. The
 * switch handlers check notification permission only when a switch is turned on. The
 * special-events listener only shows a warning in that case, while the showtime and movie-release
 * handlers also turn the switch back off.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.settings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import com.batch.android.Batch
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.utils.PermissionsManager

class SettingsVM(context: Context) : BaseViewModel() {

    /**
     * Read once at construction for the app's own package, and getVersionText reuses its
     * versionName on every call.
     */
    private val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * Listener for the special-events switch. When it is turned on without notification
     * permission, it shows a long toast but leaves the switch on, and in every case the preference
     * is written with isChecked.
     */
    val mOnCheckChangeListenerEvent = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        if (isChecked) {
            try {
                if (!PermissionsManager.isNotificationsPermissionGranted(compoundButton.context)) {
                    Toast.makeText(
                        compoundButton.context,
                        compoundButton.context.getString(R.string.subscribe_to_alerts_requires_permissions),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (exception: Exception) {
                "CompoundButton $exception"
            }
        }
        UserPreferences.setAlertSpecialEvents(compoundButton.context, isChecked)
    }

    fun isAlertBeginningShowtimeActivated(context: Context): Boolean {
        return UserPreferences.isAlertBeginingShowtime(context)
    }

    fun isAlertMovieOutActivated(context: Context): Boolean {
        return UserPreferences.isAlertMovieOut(context)
    }

    fun isAlertSpecialEventsActivated(context: Context): Boolean {
        return UserPreferences.isAlertSpecialEvents(context)
    }

    fun getBatchInstallId() : String? {
        return Batch.User.getInstallationID()
    }

    fun technicalInformationVisibility() = View.GONE

    /**
     * Copies the same installation ID that getBatchInstallId returns into the clipboard as plain
     * text under a fixed label, then confirms with a short toast.
     */
    fun onClickBatchInstallId(view : View) {
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("identifiant_notification", Batch.User.getInstallationID())
        clipboard.setPrimaryClip(clip)

        Toast.makeText(view.context, getString(R.string.batch_installation_id_clipboard), Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("StringFormatInvalid")
    fun getAppNameText(context : Context): String {
        // The app name is passed as the format argument of settings_rights.
        val resources = context.getString(R.string.app_name)

        return context.getString(R.string.settings_rights, resources)
    }

    fun getVersionText(context: Context): String {
        return context.getString(R.string.version, packageInfo.versionName)
    }

    /**
     * Casts view to SwitchCompat, so only a SwitchCompat may be passed here, and any other view
     * throws ClassCastException.
     */
    private fun switchOffWithDenyMessage(view: View, messageRes: Int) {
        Toast.makeText(view.context, view.context.getString(messageRes), Toast.LENGTH_LONG).show()
        (view as SwitchCompat).isChecked = false
    }

    fun onShowtimeCheckChange(view : View, isChecked : Boolean) {
        // Only turning the switch on needs the permission check, so turning it off always goes
        // straight to the preference write.
        if (isChecked && !PermissionsManager.isNotificationsPermissionGranted(view.context))
            switchOffWithDenyMessage(view, R.string.notification_reminder_requires_permissions)
        UserPreferences.setAlertBeginingShowtime(view.context, isChecked)
    }

    fun onMovieReleaseCheckChange(view : View, isChecked : Boolean) {
        if (isChecked && !PermissionsManager.isNotificationsPermissionGranted(view.context))
            switchOffWithDenyMessage(view, R.string.subscribe_to_alerts_requires_permissions)
        UserPreferences.setAlertMovieOut(view.context, isChecked)
    }
}
