/*
 * A settings row with an icon, a title and a switch, where tapping anywhere on the row flips the
 * switch. init inflates the layout and keeps references to the switch and to the row root. The
 * setters fill in the icon, the title and the checked state. setOnCheckChangeListener wires up
 * both the row click and the switch's own change callback, and getSwitchPosition reads the current
 * checked state.
 */
package com.gardenor.ccgsocle.views.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SwitchCompat;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.CustomLayout;
import com.gardenor.util.view.font.FontTextView;

public class NotificationSwitchView extends CustomLayout
{

    private SwitchCompat mSwitch;
    private View mRootView;

    public NotificationSwitchView(Context context)
    {
        super(context);
    }

    public NotificationSwitchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NotificationSwitchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs)
    {
        View.inflate(getContext(), R.layout.view_notification_switch, this);
        mSwitch = findViewById(R.id.switcher);
        mRootView = findViewById(R.id.switch_root);
    }

    @Deprecated
    public void setData(@DrawableRes int iconRes, String title, boolean isSwitchChecked)
    {
        ((ImageView)findViewById(R.id.icon)).setImageResource(iconRes);
        ((FontTextView)findViewById(R.id.text)).setText(title);
        mSwitch.setChecked(isSwitchChecked);
    }

    public void setIcon(Drawable iconRes){
        ((ImageView)findViewById(R.id.icon)).setImageDrawable(iconRes);
    }

    public void setText(String text){
        ((FontTextView)findViewById(R.id.text)).setText(text);
    }

    /**
     * Once a listener is registered, changing the state here calls it too, since CompoundButton
     * reports every actual change of checked state, not only user taps.
     */
    public void setChecked(boolean isSwitchChecked){
        mSwitch.setChecked(isSwitchChecked);
    }

    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener)
    {
        mRootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Row taps go through setChecked, so the registered listener sees them exactly as
                // it sees taps on the switch itself.
                mSwitch.setChecked(!mSwitch.isChecked());
            }
        });
        mSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public boolean getSwitchPosition()
    {
        return mSwitch.isChecked();
    }
}
