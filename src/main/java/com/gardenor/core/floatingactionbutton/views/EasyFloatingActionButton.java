package com.gardenor.core.floatingactionbutton.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardenor.core.floatingactionbutton.behavior.EasyScrollingBottomFABBehavior;

public class EasyFloatingActionButton extends FloatingActionButton {

    public EasyFloatingActionButton(Context context) {
        this(context, null);
    }

    public EasyFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a default {@link FloatingActionButton} that will be placed on the bottom end corner
     *
     * @param context
     * @param isScrolling whether the button hides while the content is scrolled
     * @return
     */
    public static EasyFloatingActionButton createDefaultFloatingActionButton(Context context, boolean isScrolling) {
        EasyFloatingActionButton fab = new EasyFloatingActionButton(context);

        // Defining coordinator layout params
        CoordinatorLayout.LayoutParams coordinatorLayoutFabParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT and END are both set so the button sits in the bottom corner whether or not the
        // layout resolves relative gravity.
        coordinatorLayoutFabParams.gravity = Gravity.RIGHT | Gravity.END | Gravity.BOTTOM;

        // Setting behavior if need be
        if (isScrolling) {
            // Without this behavior the button stays fixed while content scrolls.
            coordinatorLayoutFabParams.setBehavior(new EasyScrollingBottomFABBehavior());
        }

        // Setting coordinator layout params
        fab.setLayoutParams(coordinatorLayoutFabParams);

        return fab;
    }

    /**
     * Creates a button that stays put while content scrolls.
     */
    public static EasyFloatingActionButton createDefaultFloatingActionButton(Context context) {
        return createDefaultFloatingActionButton(context, false);
    }
}
