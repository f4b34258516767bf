/*
 * Receives a broadcast that carries another Intent as an extra and re-sends that inner Intent as
 * an ordered broadcast with no receiver permission. Any other action, or a missing or wrongly
 * typed extra, results in nothing being sent.
 */
package com.gardenor.util.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gardenor.util.compat.CompatUtil

class OrderedBroadcastForwardingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (ACTION_FORWARD_INTENT == intent.action) {
            // A null result from the compat lookup skips the send.
            CompatUtil.getParcelableExtraCompat(intent, EXTRA_FORWARDED_INTENT, Intent::class.java)?.let { forwardedIntent ->
                context.sendOrderedBroadcast(forwardedIntent, null)
            }
        }
    }

    companion object {
        /**
         * Senders must use this action together with EXTRA_FORWARDED_INTENT for onReceive to act.
         */
        const val ACTION_FORWARD_INTENT = "com.gardenor.util.ACTION_FORWARD_INTENT"
        const val EXTRA_FORWARDED_INTENT = "com.gardenor.util.EXTRA_FORWARDED_INTENT"
    }
}
