/*
 * Base class for the custom views in this package. Every constructor calls innerInit, which first
 * applies optional layout params from createLayoutParams and then runs the subclass's init.
 */
package com.gardenor.ccgsocle.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.views.toolbar.HomeToolbar;

public abstract class CustomLayout extends FrameLayout {

    public CustomLayout(@NonNull Context context) {
        super(context);
        innerInit(null);
    }

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        innerInit(attrs);
    }

    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        innerInit(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        innerInit(attrs);
    }

    protected void innerInit(AttributeSet attrs) {
        ViewGroup.LayoutParams layoutParams = createLayoutParams();
        if (layoutParams != null) {
            setLayoutParams(layoutParams);
        }
        // init runs inside this constructor, before any subclass field initializers. A subclass
        // field that init assigns must therefore have no initializer of its own, or it is reset
        // afterwards.
        init(attrs);

        boolean isHomeToolbar = this instanceof HomeToolbar;
    }

    protected abstract void init(AttributeSet attrs);

    /**
     * Returning null, the default, means setLayoutParams is not called here.
     */
    protected ViewGroup.LayoutParams createLayoutParams() {
        return null;
    }
}
