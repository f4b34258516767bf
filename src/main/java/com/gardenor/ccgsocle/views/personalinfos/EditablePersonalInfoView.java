/*
 * Shows an icon next to an editable text field and reads back what the user typed. The layout is
 * inflated in init, and setData fills in the icon and the text. setData is also where the EditText
 * is looked up, so it must be called before getText.
 */
package com.gardenor.ccgsocle.views.personalinfos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.CustomLayout;

public class EditablePersonalInfoView extends CustomLayout
{
    private EditText mEditText;

    public EditablePersonalInfoView(Context context)
    {
        super(context);
    }

    public EditablePersonalInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EditablePersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs)
    {
        View.inflate(getContext(), R.layout.view_editable_personal_info, this);
    }

    public void setData(String editTextTxt, @DrawableRes int drawable)
    {
        ((ImageView)findViewById(R.id.icon)).setImageDrawable(ContextCompat.getDrawable(getContext(), drawable));
        // The field is first looked up here, not in init, so getText depends on an earlier setData
        // call.
        mEditText = findViewById(R.id.edittext);
        mEditText.setText(editTextTxt);
    }

    public String getText()
    {
        return mEditText.getText().toString();
    }

}
