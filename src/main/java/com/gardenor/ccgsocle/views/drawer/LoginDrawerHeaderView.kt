/*
 * Fills a drawer header, inflated from its own layout in init, with a user's name and email, plus
 * a point count and its plural label for loyal users.
 */
package com.gardenor.ccgsocle.views.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.bratadex.model.interfaces.IUser
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.views.base.CustomLayout

class LoginDrawerHeaderView : CustomLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.view_drawer_header_login, this)
    }

    fun setData(user: IUser) {
        findViewById<TextView>(R.id.name).text = user.fullName
        findViewById<TextView>(R.id.email).text = user.email
        if (user.isLoyal) {
            // A loyal user with no fidelity record shows 0 points, and that 0 also selects the
            // plural form for the label.
            val points = user.fidelity?.let { it.points } ?: 0

            findViewById<TextView>(R.id.tv_point_count).text = points.toString()
            findViewById<TextView>(R.id.tv_points).text = context.resources.getQuantityString(R.plurals.points, points)
        } else {
            // For non-loyal users the count, the label and the reward-points title are set to
            // GONE; the loyal branch never sets them back to visible.
            findViewById<TextView>(R.id.tv_point_count).visibility = View.GONE
            findViewById<TextView>(R.id.tv_points).visibility = View.GONE
            findViewById<TextView>(R.id.tv_reward_points_title).visibility = View.GONE
        }


    }
}
