/*
 * Controller for a banner made of views found in a supplied layout: a top label, a bottom label
 * and an optional thumbnail. loadImage fetches the thumbnail with Glide and skips a URL already
 * shown. On arrival it shows the image, remembers the URL in the view tag and pads the text
 * container by the image width so the text sits beside it. unsetImage undoes all three. Clicks on
 * the container's direct children are forwarded to an OnLanguetClicked listener.
 */
package com.gardenor.webediads.player.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.interfaces.VideoInterface;
import com.gardenor.webediads.player.models.UiConfiguration;

public class Languet implements View.OnClickListener {

    final VideoInterface mPostRollInterface;
    private ViewGroup mainContainer;
    private ViewGroup textContainer;
    private TypeFacedTextView topLabelTextView;
    private TypeFacedTextView bottomLabelTextView;
    private ImageView imagePostRoll;
    private OnLanguetClicked onLanguetClicked;

    /**
     * The layout must contain all five ids; uiConfiguration may be null, in which case the default
     * typefaces stay.
     */
    public Languet(View view, VideoInterface videoInterface, UiConfiguration uiConfiguration) {
        this.mPostRollInterface = videoInterface;
        mainContainer = view.findViewById(R.id.webediads_player_languet_container);
        textContainer = view.findViewById(R.id.webediads_player_languet_text_container);
        topLabelTextView = view.findViewById(R.id.webediads_player_languet_countdown);
        bottomLabelTextView = view.findViewById(R.id.webediads_player_languet_title);
        imagePostRoll = view.findViewById(R.id.webediads_player_languet_picture);

        applyConfiguration(uiConfiguration);
    }

    public void loadImage(final String thumbnailURL) {

        if (thumbnailURL == null || thumbnailURL.isEmpty()) {
            unsetImage();
            return;
        }

        // The tag is set only when a load completes, so two calls made before the first load
        // finishes both start loads.
        if (imagePostRoll.getTag() != null && imagePostRoll.getTag().equals(thumbnailURL)) {
            return;
        }

        Glide.with(imagePostRoll)
                .load(thumbnailURL)
                .override(Target.SIZE_ORIGINAL)
                .into(new DrawableImageViewTarget(imagePostRoll) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // The resource is dropped when the video interface is no longer added, so
                        // no view is changed and no tag is set, and a later call loads again.
                        if (mPostRollInterface.isAdded()) {
                            super.setResource(resource);
                            this.view.setTag(thumbnailURL);
                            this.view.setVisibility(View.VISIBLE);
                            // Measuring with UNSPECIFIED gives the image's natural width before
                            // layout; for a 120 px wide thumbnail, the text container gets a left
                            // padding of 120.
                            this.view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            textContainer.setPadding(this.view.getMeasuredWidth(), 0, 0, 0);
                        }
                    }
                });
    }

    public void unsetImage() {
        imagePostRoll.setTag(null);
        // The image stays in the layout but is hidden, and the padding reset lets the text use the
        // slot again.
        imagePostRoll.setVisibility(View.INVISIBLE);
        textContainer.setPadding(0, 0, 0, 0);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void display() {
        setVisibility(View.VISIBLE);
    }

    public boolean isVisible() {
        return mainContainer.getVisibility() == View.VISIBLE;
    }

    public void show(String topLabel, String bottomLabel) {
        // -1 as a @ColorInt is 0xFFFFFFFF, so this overload shows the bottom label in opaque
        // white.
        show(topLabel, bottomLabel, -1);
    }

    public void show(String topLabel, String bottomLabel, @ColorInt int centerTextColor) {
        topLabelTextView.setText(topLabel);
        bottomLabelTextView.setText(bottomLabel);
        // The colour applies only to the bottom label; the top label keeps its colour.
        bottomLabelTextView.setTextColor(centerTextColor);
        display();
    }

    /**
     * Both containers change together, while isVisible checks only mainContainer.
     */
    protected void setVisibility(int visibility) {
        mainContainer.setVisibility(visibility);
        textContainer.setVisibility(visibility);
    }

    protected void applyConfiguration(UiConfiguration uiConfiguration) {
        if (uiConfiguration != null) {
            if (uiConfiguration.hasMainTypefaceId()) {
                topLabelTextView.setTypeface(uiConfiguration.getMainTypefaceId());
                bottomLabelTextView.setTypeface(uiConfiguration.getMainTypefaceId());
            } else if (uiConfiguration.hasMainTypeFace()) {
                topLabelTextView.setTypeface(uiConfiguration.getMainTypeFace());
                bottomLabelTextView.setTypeface(uiConfiguration.getMainTypeFace());
            }
        }
    }

    public void setOnLanguetClicked(OnLanguetClicked onLanguetClicked) {
        this.onLanguetClicked = onLanguetClicked;

        // Only the direct children present at this call are wired; views added later get no
        // listener, and passing null leaves the listeners in place with onClick doing nothing.
        for (int i = 0; i < mainContainer.getChildCount(); i++) {
            mainContainer.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (onLanguetClicked != null) {
            onLanguetClicked.onLanguetClicked();
        }
    }

    public String getTopLabel() {
        return topLabelTextView.getText().toString();
    }

    public void setTopLabel(String languetContent) {
        topLabelTextView.setText(languetContent);
    }

    public String getBottomLabel() {
        return bottomLabelTextView.getText().toString();
    }

    public void setBottomLabel(String languetTitle) {
        bottomLabelTextView.setText(languetTitle);
    }

    public interface OnLanguetClicked {
        void onLanguetClicked();
    }
}
