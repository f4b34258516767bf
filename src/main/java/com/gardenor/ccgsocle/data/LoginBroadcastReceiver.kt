/*
 * Turns broadcasts into login callbacks. A "login_action" intent reports success or error, and any
 * other action counts as logout. Subclasses implement the three callbacks.
 */
package com.gardenor.ccgsocle.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bratadex.data.ILoginBroadcastReceiver
import com.bratadex.data.IUserManager

abstract class LoginBroadcastReceiver(val userManager: IUserManager) : BroadcastReceiver(), ILoginBroadcastReceiver {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "login_action") {
            val afterRegister = intent.getBooleanExtra("after_register_extra", false)
            // Success is judged from userManager at receipt time, not from the intent.
            if (userManager.isLoggedIn) {
                onLoginSuccess(afterRegister)
            } else {
                onLoginError()
            }
        } else {
            onLogout()
        }
    }

    override fun getBroadcastReceiver(): BroadcastReceiver = this
}
