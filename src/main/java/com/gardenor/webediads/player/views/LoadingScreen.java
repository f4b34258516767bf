/*
 * Overlay view with a progress bar and a cancel button, shown while content loads. Its own empty
 * click listener makes it consume taps so that views beneath it get none. Cancel clicks pass
 * through onCancelClickListener to the registered OnCancelLoadingListener. skin colours the
 * background and the button text and sets the typeface.
 */
package com.gardenor.webediads.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.models.UiConfiguration;

public class LoadingScreen extends RelativeLayout {

    public interface OnCancelLoadingListener {
        void onCancelLoading();
    }

    /**
     * As in ImaCancelButton, init reads this inside the constructor, before subclass initialisers
     * run.
     */
    protected int layoutId = R.layout.webediads_player_loading_screen;
    protected TypeFacedTextView cancelButton;
    protected OnCancelLoadingListener onCancelLoadingListener;
    protected View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The field is read at click time, so a listener set later through setOnCancel applies
            // at once.
            if (onCancelLoadingListener != null) {
                onCancelLoadingListener.onCancelLoading();
            }
        }
    };


    protected ProgressBar progressBar;
    protected View rootLayout;

    // to catch clicks
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }

    };

    public LoadingScreen(Context context) {
        super(context);
        init();
    }

    public LoadingScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        View.inflate(getContext(), layoutId, this);

        rootLayout = findViewById(R.id.webediads_player_loading_layout);
        progressBar = findViewById(R.id.webediads_player_loading_progressbar);
        cancelButton = findViewById(R.id.webediads_player_loading_cancel_button);

        // Setting a click listener makes the view clickable, so touches on the overlay stop here.
        setOnClickListener(onClickListener);
    }

    public void skin(UiConfiguration uiConfiguration) {
        // The configuration must be non-null; the background colour goes on the inflated root, not
        // on this view.
        rootLayout.setBackgroundColor(uiConfiguration.getLoadingScreenBackgroundColor());
        cancelButton.setTextColor(uiConfiguration.getLoadingScreenTextColor());

        if (uiConfiguration.hasMainTypefaceId()) {
            cancelButton.setTypeface(uiConfiguration.getMainTypefaceId());
        } else if (uiConfiguration.hasMainTypeFace()) {
            cancelButton.setTypeface(uiConfiguration.getMainTypeFace());
        }
    }

    public void show() {
        this.setVisibility(View.VISIBLE);

        // On TV builds, focus moves to the cancel button so that remote navigation starts on it.
        if (getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            cancelButton.requestFocus();
        }
    }

    public void hide() {
        // GONE also removes the overlay from layout, unlike the INVISIBLE state used by Languet.
        this.setVisibility(View.GONE);
    }

    public void setOnCancel(OnCancelLoadingListener onCancelLoadingListener) {
        this.onCancelLoadingListener = onCancelLoadingListener;

        // With no listener the button's click handler is removed, so clicking the button does
        // nothing.
        if (onCancelLoadingListener == null) {
            cancelButton.setOnClickListener(null);
        } else {
            cancelButton.setOnClickListener(onCancelClickListener);
        }
    }

    public void setCancelText(String value) {
        cancelButton.setText(value);
    }
}
