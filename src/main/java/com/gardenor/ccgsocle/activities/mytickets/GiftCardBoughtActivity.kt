/*
 * Opens a toolbar screen that hosts GiftCardBoughtFragment under a title taken from the buy_a_card
 * string. openMe starts it with no extras, and the fragment is built without arguments.
 */
package com.gardenor.ccgsocle.activities.mytickets

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity
import com.gardenor.ccgsocle.fragments.mytickets.GiftCardBoughtFragment
import com.gardenor.core.coordinator.models.EasyToolbarParams

class GiftCardBoughtActivity : BaseToolbarActivity() {

    override fun createToolbarParams(): EasyToolbarParams {
        val params = EasyToolbarParams()
        params.title = resources.getString(R.string.buy_a_card)
        params.isCollapsing = false
        return params
    }

    override fun getContentFragment(): Fragment {
        return GiftCardBoughtFragment.getInstance()
    }

    companion object {

        fun openMe(context: Context) {
            val intent = Intent(context, GiftCardBoughtActivity::class.java)
            context.startActivity(intent)
        }
    }
}
