/*
 * An error panel that inflates a layout holding a message text and a reload button, and forwards
 * reload clicks to a registered listener. A subclass can swap the layout through getLayoutId,
 * provided the new layout keeps the reload_button and tv_error_message ids.
 */
package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class ErrorView extends CustomLayout {
    private OnErrorButtonReloadClickedListener mOnErrorButtonReloadClickedListener;

    public ErrorView(@NonNull Context context) {
        super(context);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(AttributeSet attrs) {
        // getLayoutId is called from the superclass constructor. An override therefore runs before
        // the subclass's own fields are initialised and must not depend on them.
        inflate(getContext(), getLayoutId(), this);

        RoundedButton reloadButton = findViewById(R.id.reload_button);
        // The listener field is read when the click happens, so the listener can be set after
        // construction; with none set, a click does nothing. RoundedButton attaches this handler
        // to its inner card.
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnErrorButtonReloadClickedListener != null) {
                    mOnErrorButtonReloadClickedListener.onErrorButtonReloadClickedListener();
                }
            }
        });
    }

    /**
     * Takes a string resource id rather than text; the message view is looked up on every call.
     */
    public void setErrorTextId(int id) {
        ((TextView) findViewById(R.id.tv_error_message)).setText(id);
    }

    public void setErrorText(String text) {
        ((TextView) findViewById(R.id.tv_error_message)).setText(text);
    }

    public void setOnErrorButtonReloadClickedListener(OnErrorButtonReloadClickedListener onErrorButtonReloadClickedListener) {
        this.mOnErrorButtonReloadClickedListener = onErrorButtonReloadClickedListener;
    }

    protected int getLayoutId() {
        return R.layout.error_happened;
    }

    public interface OnErrorButtonReloadClickedListener {
        void onErrorButtonReloadClickedListener();
    }
}
