/*
 * An alert button that flips its own alert state on every click, so callers only need
 * setInitiallyOnAlert to set the starting state.
 */
package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AutoAlertButton extends AlertButton {
    public AutoAlertButton(Context context) {
        super(context);
    }

    public AutoAlertButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAlertButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoAlertButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so the new icon and text are already shown
        // when it is called.
        setAlertState(!mIsOnAlert);
        if(mOnClickListener != null) {
            mOnClickListener.onClick();
        }
    }
}
