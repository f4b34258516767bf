/*
 * A button made of a CardView holding a font text view. init inflates it and, when layout
 * attributes are given, applies padding, background colour, text size, text and a left icon from
 * them. Clicks, enabled state and clickability are redirected to the inner card, which subclasses
 * can also reach through the protected fields.
 */
package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.gardenor.ccgsocle.R;
import com.gardenor.util.view.font.FontTextView;

public class RoundedButton extends CustomLayout {
    protected CardView button;
    protected FontTextView mText;
    private ColorStateList buttonColor;

    public RoundedButton(@NonNull Context context) {
        super(context);
    }

    public RoundedButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundedButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_rounded_button, this);
        button = findViewById(R.id.button);
        mText = findViewById(R.id.text);

        if (attrs != null) {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.RoundedButton);

            // Attribute indices: 5 is the horizontal content padding (0 by default), 2 the text, 4
            // the background colour list, 3 the left icon, and 0 the text size, falling back to
            // the default dimension.
            int paddingButton = a.getDimensionPixelSize(5, 0);
            String text = a.getString(2);
            buttonColor = a.getColorStateList(4);
            Drawable compoundDrawable = a.getDrawable(3);
            int textSize = a.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.default_text_size));

            a.recycle();

            // The padding applies only to the left and right of the card's content; top and bottom
            // stay 0.
            button.setContentPadding(paddingButton, 0, paddingButton, 0);
            button.setCardBackgroundColor(buttonColor);
            // getDimensionPixelSize already returns pixels, so the size is set in px. The plain
            // setTextSize would read it as sp and scale it a second time.
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mText.setText(text);
            setDrawableLeft(compoundDrawable);
            // The activated state is set only when attributes exist; setEnable changes it later.
            setActivated(true);
        }
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setDrawableLeft(Drawable drawable) {
        mText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The drawable padding is applied on every call, even when the drawable is null.
        mText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(
                R.dimen.common_padding_drawable_left));
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener goes to the inner card, which is the view that receives the touches,
        // instead of this outer layout.
        button.setOnClickListener(l);
    }

    /**
     * Unlike setEnabled, which changes only this outer view, this also enables and activates the
     * inner card that receives the clicks.
     */
    public void setEnable(boolean enable) {
        super.setEnabled(enable);
        button.setEnabled(enable);
        button.setActivated(enable);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        button.setClickable(clickable);
    }
}
