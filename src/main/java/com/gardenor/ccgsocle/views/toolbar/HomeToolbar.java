/*
 * A home screen toolbar that inflates its layout and requests a width that leaves room for two
 * home icons.
 */
package com.gardenor.ccgsocle.views.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.CustomLayout;
import com.gardenor.util.screen.ScreenUtil;

public class HomeToolbar extends CustomLayout
{

    public HomeToolbar(Context context)
    {
        super(context);
    }

    public HomeToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs)
    {
        View.inflate(getContext(), R.layout.toolbar_home, this);
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams()
    {
        // The width is the screen width minus two icon sizes. For example, a 1080 px screen with
        // 144 px icons gives 1080 - 2 * 144 = 792 px, and the height wraps the content.
        int width = ScreenUtil.getScreenWidth(this.getContext()) - this.getResources().getDimensionPixelSize(R.dimen.home_icon_dimensions) * 2;
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
