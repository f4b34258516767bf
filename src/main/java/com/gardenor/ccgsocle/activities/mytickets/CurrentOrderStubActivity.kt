/*
 * Shows an order's stub and lets the user switch between its front (OrderStubFragment) and back
 * (OrderVersoStubFragment) through flipStub. openMe passes the order through BundleManager, and
 * when a view is given it starts the screen with a shared-element transition named
 * "ticket_background". onCreate extracts the order before the base class is created, installs the
 * front fragment and sets a fade for entering and leaving. onResume raises the window to full
 * brightness.
 */
package com.gardenor.ccgsocle.activities.mytickets

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.View

import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.fragments.mytickets.OrderStubFragment
import com.gardenor.ccgsocle.fragments.mytickets.OrderVersoStubFragment
import com.gardenor.ccgsocle.utils.BundleManager

class CurrentOrderStubActivity : BaseActivity() {
    /**
     * False means the front is shown. flipStub toggles this before choosing which fragment to
     * show.
     */
    protected var hasVersoDisplayed: Boolean = false
    protected var mOrder: IOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        mOrder = BundleManager().from(this).extractOrder()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_order_stub )
        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the existing one, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.main_container, OrderStubFragment.getInstance(mOrder!!))
                .commit()
        }

        val fade = Fade()
        // These three views are excluded from the fade, so they stay unanimated during the window
        // transitions.
        fade.excludeTarget(android.R.id.content, true)
        fade.excludeTarget(android.R.id.statusBarBackground, true)
        fade.excludeTarget(android.R.id.navigationBarBackground, true)

        window.enterTransition = fade
        window.exitTransition = fade
    }

    override fun onResume() {
        super.onResume()
        val lp = window.attributes
        lp.screenBrightness = 1.0f
        window.attributes = lp
    }

    /**
     * Each call replaces the current fragment with a new instance. The first call shows the back,
     * the second shows the front again, and so on.
     */
    fun flipStub() {
        hasVersoDisplayed = !hasVersoDisplayed
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, if (hasVersoDisplayed) OrderVersoStubFragment.getInstance(mOrder!!) else OrderStubFragment.getInstance(mOrder!!))
            .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {

        @JvmStatic
        fun openMe(
            context: Context,
            order: IOrder,
            view: View?
        ) {
            val intent = Intent(context, CurrentOrderStubActivity::class.java)
            BundleManager()
                .attachOrder(order)
                .into(intent)
            // With no view the screen opens normally. Otherwise the context must be an Activity or
            // the cast throws, and the destination view must carry the same transition name.
            if (view == null) {
                context.startActivity(intent)
            } else {
                context.startActivity(
                    intent,
                    ActivityOptions
                        .makeSceneTransitionAnimation(
                            context as Activity,
                            view,
                            "ticket_background"
                        ).toBundle()
                )
            }
        }

    }
}
