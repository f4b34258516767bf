/*
 * A text field with a leading icon and an error line underneath, inflated from one layout. The
 * hint, input type and icon come from layout attributes. Callers read or change the text and show
 * or hide the error line through the helper methods.
 */
package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.ccgsocle.R;

public class IconedEditText extends CustomLayout {
    /**
     * Both are set by init during construction, so the helper methods can use them as soon as the
     * view exists.
     */
    private EditText mEditText;
    private TextView errorView;

    public IconedEditText(@NonNull Context context) {
        super(context);
    }

    public IconedEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IconedEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_account_edittext, this);

        mEditText = findViewById(R.id.edittext);
        errorView = findViewById(R.id.error_text);

        if (attrs != null) {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.IconedEditText);

            // Index 0 gives the hint, index 1 the input type (plain text when absent) and index 2
            // the icon. A missing icon is null and clears the image.
            String text = a.getString(0);
            int inputType = a.getInt(1,
                    InputType.TYPE_CLASS_TEXT);
            Drawable icon = a.getDrawable(2);

            a.recycle();

            mEditText.setHint(text);
            mEditText.setInputType(inputType);

            ((ImageView) findViewById(R.id.icon)).setImageDrawable(icon);
        }
    }

    public void addTextChangedListener(TextWatcher tw) {
        mEditText.addTextChangedListener(tw);
    }

    public String getText() {
        // Returns the current text as a String, so later edits do not change the returned value.
        return mEditText.getText().toString();
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The error line stays visible until hideError is called; showing a new message only replaces
     * its text.
     */
    public void showError(String error){
        errorView.setText(error);
        errorView.setVisibility(VISIBLE);
    }

    public void hideError(){
        // GONE rather than INVISIBLE, so the hidden error line takes no space.
        errorView.setVisibility(GONE);
    }

    public void setText(String text) {
        getEditText().setText(text);
    }
}
