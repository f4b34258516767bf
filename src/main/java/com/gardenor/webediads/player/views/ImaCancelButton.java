/*
 * Compound view that inflates a layout holding a text button. Clicking that button triggers back
 * navigation on the hosting activity, so cancelling behaves like pressing back. skin applies the
 * configured typeface, and a typeface resource id wins over a named face.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenor.util.context.ContextUtil;
import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.models.UiConfiguration;

public class ImaCancelButton extends RelativeLayout {

    /**
     * Read by init while this class's constructor runs, before any subclass field initialisers, so
     * a subclass can change the layout only by overriding init.
     */
    protected int layoutId = R.layout.ima_cancel_button;
    protected TypeFacedTextView cancelButton;

    public ImaCancelButton(Context context) {
        super(context);
        init();
    }

    public ImaCancelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImaCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        View.inflate(getContext(), layoutId, this);

        // The inflated layout must contain a TypeFacedTextView with this id, or the next line
        // fails on null.
        cancelButton = findViewById(R.id.webediads_player_loading_cancel_button);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is obtained from the clicked view's context through ContextUtil.
                ContextUtil.toActivity(view.getContext()).onBackPressed();
            }
        });
    }

    public void skin(UiConfiguration uiConfiguration) {

        // The configuration must be non-null; when it has neither typeface kind, the current
        // typeface is kept.
        if (uiConfiguration.hasMainTypefaceId()) {
            cancelButton.setTypeface(uiConfiguration.getMainTypefaceId());
        } else if (uiConfiguration.hasMainTypeFace()) {
            cancelButton.setTypeface(uiConfiguration.getMainTypeFace());
        }
    }

    public void setCancelText(String value) {
        cancelButton.setText(value);
    }

}
