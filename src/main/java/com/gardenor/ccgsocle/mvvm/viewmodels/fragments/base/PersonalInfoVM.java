/*
 * Holds one labelled row of personal data for display: a value, a hint label, a drawable resource
 * id and a flag, all fixed at construction and read back by getters. The icon is resolved through
 * the caller's Context, and the flag becomes a view visibility.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class PersonalInfoVM extends BaseViewModel {

    private final String mValue;
    private final String mHint;
    private final int mIcon;
    private final boolean mHintVisible;

    public PersonalInfoVM(String value, String hint, int icon, boolean hintVisible) {
        mValue = value;
        mHint = hint;
        mIcon = icon;
        mHintVisible = hintVisible;
    }

    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, mIcon);
    }

    public String getValue() {
        return mValue;
    }

    public String getHint() {
        return mHint;
    }

    /**
     * The flag maps to GONE rather than INVISIBLE, so a hidden hint takes no layout space.
     */
    public int getHintVisibility() {
        return mHintVisible ? View.VISIBLE : View.GONE;
    }
}
