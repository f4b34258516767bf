/*
 * Image button that keeps its own checked flag and flips it on every click. All state changes go
 * through toggle, which refreshes the drawable state, mirrors the flag into the selected state and
 * notifies the listener. Each constructor registers the view as its own click listener, so
 * replacing that listener with setOnClickListener stops clicks from toggling.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

public class CheckableImageButton extends AppCompatImageButton implements Checkable, View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableImageButton checkableImageButton, boolean isChecked);
    }

    private boolean isChecked = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableImageButton(Context context) {
        super(context);
        setOnClickListener(this);

    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        // Toggles only on a real change, so setting the current value does not notify the
        // listener.
        if (isChecked != checked) {
            toggle();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        isChecked = !isChecked;

        refreshDrawableState();

        // The checked flag is mirrored into the selected state, so state_selected selectors follow
        // the checked flag.
        setSelected(isChecked);

        if (onCheckedChangeListener != null) {
            // The listener receives the new value, after the view state has been updated.
            onCheckedChangeListener.onCheckedChanged(this, isChecked());
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void onClick(View view) {
        toggle();
    }
}
