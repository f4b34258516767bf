/*
 * Shows a confirmation after a gift card purchase. It reuses the cancelled-ticket layout and
 * replaces its title, subtitle and button text. The subtitle depends on whether the user is logged
 * in, and the button closes the host activity instead of navigating elsewhere.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.views.base.RoundedButton
import com.gardenor.util.view.font.FontTextView

class GiftCardBoughtFragment : BaseFragment() {

    companion object {
        fun getInstance(): GiftCardBoughtFragment {
            val fragment = GiftCardBoughtFragment()
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is the same layout as the cancelled-order screen, which is why the view ids below
        // carry cancel names.
        val v = inflater.inflate(R.layout.fragment_ticket_cancelled, container, false)
        val backToHomeButton = v.findViewById<RoundedButton>(R.id.back_to_home_button_cancel)
        val buttonsubtitle1 = v.findViewById<TextView>(R.id.text_view_cancel_ok)
        val buttonTitle = v.findViewById<FontTextView>(R.id.fontTextView)
        backToHomeButton.setText(requireContext().getString(R.string.back_to_home))
        buttonTitle.text = getString(R.string.card_bought_confirmation)
        // The text is chosen only when the view is created, so a login change while this view
        // exists does not update it.
        buttonsubtitle1.text = if(UserManager.isLoggedIn()) getString(R.string.find_it_in_cardholder) else getString(R.string.connect_through_brower_or_inapp)
        backToHomeButton.setOnClickListener {
            requireActivity().finish()
        }
        return v
    }
}
