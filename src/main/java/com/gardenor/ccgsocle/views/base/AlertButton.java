/*
 * A rounded button with two states, clear and alerting. Each state has its own left icon and text,
 * and the texts come from layout attributes. Clicks on the inner card are forwarded to a listener
 * that takes no arguments. The state changes only through setAlertState, which AutoAlertButton
 * calls itself on each click.
 */
package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.R;

public class AlertButton extends RoundedButton implements View.OnClickListener {

    //Attributes
    protected String mClearStateText;
    protected String mCheckedStateText;

    protected OnClickListener mOnClickListener;
    protected boolean mIsOnAlert = false;

    public AlertButton(Context context) {
        super(context);
    }

    public AlertButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlertButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AlertButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);

        if (attrs != null) {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.AutoAlertButton);

            // Index 1 of the styleable gives the clear-state text and index 0 the checked-state
            // text. Both stay null when the attribute is missing or no attributes are given, and
            // setAlertState then sets null text.
            mClearStateText = a.getString(1);
            mCheckedStateText = a.getString(0);

            a.recycle();
            setText(mClearStateText);
        }
        // This sends clicks on the inner card to onClick(View) below. Passing a
        // View.OnClickListener to the inherited setOnClickListener replaces this handler, so the
        // alert listener would no longer fire.
        button.setOnClickListener(this);
    }

    public void setInitiallyOnAlert(boolean isAlerting) {
        mIsOnAlert = isAlerting;
        setAlertState(isAlerting);
    }

    /**
     * The check icon and checked text mean alerting; the alert icon and clear text mean not
     * alerting.
     */
    public void setAlertState(boolean isAlerting) {
        mIsOnAlert = isAlerting;
        if(mIsOnAlert) {
            setDrawableLeft(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_check_24));
            setText(mCheckedStateText);
        } else {
            setDrawableLeft(ContextCompat.getDrawable(getContext(), R.drawable.ic_mon_cinema_alert));
            setText(mClearStateText);
        }
    }

    @Override
    public void onClick(View v) {
        if(mOnClickListener != null) {
            mOnClickListener.onClick();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
