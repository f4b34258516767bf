/*
 * Applies the skin settings from a MainPlayerLayer's UiConfiguration to that layer's views, lays
 * out its video container and side panel for the current orientation, and slides the header and
 * footer in and out. Every method is static and works only on fields and getters of the
 * MainPlayerLayer it is given; the class keeps no state apart from the animation duration.
 * handleSkinConfiguration is the entry point and calls the color and typeface setters in turn. On
 * TV, as set by the R.bool.webediads_player_is_TV resource, the toolbar and layer buttons are left
 * uncolored and focus handling is wired instead. setOrientation turns layout transitions off when
 * it is done, and enableAnimations turns them on only until the next transition ends.
 */
package com.gardenor.webediads.player.layers;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.DrawableCompat;

import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.graphics.StateListColorFilteredDrawable;
import com.gardenor.webediads.player.models.UiConfiguration;
import com.gardenor.webediads.player.util.ApplicationUtil;
import com.gardenor.webediads.player.util.ButtonState;
import com.gardenor.webediads.player.util.ColorStateListBuilder;
import com.gardenor.webediads.player.views.ToolbarImageButton;

/**
 * Stateless helper that only has static methods, so the caller must pass in a MainPlayerLayer
 * whose views are already inflated.
 */
public class MainUiHandler {

    /**
     * Length of the header and footer slide in milliseconds, since AnimatorSet.setDuration takes
     * milliseconds; showHeaderAndFooter and hideHeaderAndFooter both use it.
     */
    private static final int ANIMATION_DURATION = 250;


    /**
     * Runs every skin step against the same layer: colors first, then text colors and typefaces,
     * then the TV focus wiring. Each setter only changes the views whose configuration flag is
     * present.
     */
    public static void handleSkinConfiguration(final MainPlayerLayer mainPlayerLayer) {
        setHeaderAndFootersColor(mainPlayerLayer);
        setControlsButtonColor(mainPlayerLayer);
        // The toolbar icons and the quality/expand buttons are only colored on non-TV devices, so
        // on TV those views keep their own drawables.
        if (!mainPlayerLayer.getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            setActionBarItemColors(mainPlayerLayer);
            setLayerButtonColors(mainPlayerLayer);
        }
        setSeekBarColors(mainPlayerLayer);
        setTextColor(mainPlayerLayer);
        setTextTypeface(mainPlayerLayer);

        // On TV there is no touch input, so moving D-pad focus onto the close, play, forward or
        // rewind button calls showControls. This brings hidden controls back while the user
        // navigates.
        if (mainPlayerLayer.getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mainPlayerLayer.showControls();
                    }
                }
            };
            //keep the seek bar and the title out of focus navigation
            mainPlayerLayer.seekbar.setFocusable(false);
            mainPlayerLayer.seekbar.setFocusableInTouchMode(false);
            mainPlayerLayer.title_position_1.setFocusable(false);
            mainPlayerLayer.title_position_1.setFocusableInTouchMode(false);

            // One stateless listener instance is shared by all four buttons; losing focus does
            // nothing, so hiding stays with the layer's own logic.
            mainPlayerLayer.closeButton.setOnFocusChangeListener(onFocusChangeListener);
            mainPlayerLayer.buttonPlay.setOnFocusChangeListener(onFocusChangeListener);
            mainPlayerLayer.buttonForward.setOnFocusChangeListener(onFocusChangeListener);
            mainPlayerLayer.buttonRewind.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * Colors the header and footer backgrounds and rebuilds the close button as a two-state
     * color-filtered drawable.
     */
    public static void setHeaderAndFootersColor(MainPlayerLayer mainPlayerLayer) {
        // Both bars take the same action bar color; with no color configured they keep whatever
        // background they already have.
        if (mainPlayerLayer.getUiConfiguration().hasActionBarBackgroundColor()) {
            mainPlayerLayer.headerLayout.setBackgroundColor(mainPlayerLayer.getUiConfiguration().getActionBarBackgroundColor());
            mainPlayerLayer.footerLayout.setBackgroundColor(mainPlayerLayer.getUiConfiguration().getActionBarBackgroundColor());
        }

        // The new drawable is set on the close button at the end of this method in every case,
        // even when no close color is configured and no state has been added to it.
        StateListColorFilteredDrawable closeDrawable = new StateListColorFilteredDrawable();
        // The button's current image is read before it is replaced, and both states reuse this one
        // Drawable instance, each with its own filter.
        Drawable closeButton = mainPlayerLayer.closeButton.getDrawable();
        if (mainPlayerLayer.getUiConfiguration().hasCloseButtonColor()) {
            int color = mainPlayerLayer.getUiConfiguration().getCloseButtonColor();
            // The pressed state keeps the configured RGB but uses alpha 99 of 255, about 39%
            // opacity. For example, 0xFFFF0000 becomes 0x63FF0000. SRC_IN keeps the icon's shape
            // and paints its pixels in the filter color.
            closeDrawable.addState(ButtonState.PRESSED.getStates(), closeButton,
                    new PorterDuffColorFilter(Color.argb(99, Color.red(color),
                            Color.green(color),
                            Color.blue(color)), PorterDuff.Mode.SRC_IN));
            closeDrawable
                    .addState(ButtonState.NORMAL.getStates(), closeButton,
                            new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        mainPlayerLayer.closeButton.setImageDrawable(closeDrawable);

    }

    /**
     * Builds the play/pause toggle and tints the forward and rewind buttons from the control
     * color.
     */
    public static void setControlsButtonColor(MainPlayerLayer mainPlayerLayer) {
        StateListColorFilteredDrawable playDrawable = new StateListColorFilteredDrawable();
        // Both images come from resources rather than from the button, so any image set on
        // buttonPlay in the layout is discarded here.
        Drawable drawablePlay = mainPlayerLayer.getResources().getDrawable(R.drawable.webediads_player_bt_play_off);
        Drawable drawablePause = mainPlayerLayer.getResources().getDrawable(R.drawable.webediads_player_bt_pause_off);
        if (mainPlayerLayer.getUiConfiguration().hasControlColor()) {
            // In the selected state the pause image is shown, otherwise the play image; both are
            // tinted with the control color via SRC_IN. Without a control color, the state list
            // gets no entries.
            playDrawable.addState(ButtonState.SELECTED.getStates(), drawablePause,
                    new PorterDuffColorFilter(mainPlayerLayer.getUiConfiguration().getControlColor(),
                            PorterDuff.Mode.SRC_IN));
            playDrawable.addState(ButtonState.NORMAL.getStates(), drawablePlay,
                    new PorterDuffColorFilter(mainPlayerLayer.getUiConfiguration().getControlColor(),
                            PorterDuff.Mode.SRC_IN));
        }
        mainPlayerLayer.buttonPlay.setImageDrawable(playDrawable);
        mainPlayerLayer.buttonPlay.setClickable(true);

        // Forward and rewind are gathered so one loop colors both; the null check below lets a
        // layout omit either button.
        ImageButton[] buttons = new ImageButton[2];
        buttons[0] = mainPlayerLayer.buttonForward;
        buttons[1] = mainPlayerLayer.buttonRewind;
        for (ImageView button : buttons) {
            if (button != null) {
                StateListColorFilteredDrawable buttonPlayNextDrawable = new StateListColorFilteredDrawable();
                Drawable drawable = button.getDrawable();

                // hasIconsColorPressed and hasIconsColorNormal decide which states get an entry,
                // but all three entries are painted with getControlColor.
                if (mainPlayerLayer.getUiConfiguration().hasIconsColorPressed()) {
                    buttonPlayNextDrawable.addState(ButtonState.PRESSED.getStates(), drawable,
                            new PorterDuffColorFilter(
                                    mainPlayerLayer.getUiConfiguration().getControlColor(),
                                    PorterDuff.Mode.SRC_IN));
                    buttonPlayNextDrawable.addState(ButtonState.SELECTED.getStates(), drawable,
                            new PorterDuffColorFilter(
                                    mainPlayerLayer.getUiConfiguration().getControlColor(),
                                    PorterDuff.Mode.SRC_IN));
                }

                if (mainPlayerLayer.getUiConfiguration().hasIconsColorNormal()) {
                    buttonPlayNextDrawable.addState(ButtonState.NORMAL.getStates(), drawable,
                            new PorterDuffColorFilter(
                                    mainPlayerLayer.getUiConfiguration().getControlColor(),
                                    PorterDuff.Mode.SRC_IN));
                }
                // Each button gets its own new state drawable, built around the drawable it
                // already showed.
                button.setImageDrawable(buttonPlayNextDrawable);
            }
        }
    }

    /**
     * Tints the toolbar icons, then builds a tinted remote-route indicator from the MediaRouter
     * theme and hands it to mediaRouteButton.
     */
    public static void setActionBarItemColors(final MainPlayerLayer mainPlayerLayer) {
        for (ImageButton button : mainPlayerLayer.getToolbarIcons()) {
            boolean canColor = true;
            // ToolbarImageButton instances can opt out via canColor; any other ImageButton in the
            // toolbar list is always colored.
            if (button instanceof ToolbarImageButton) {
                canColor = ((ToolbarImageButton) button).canColor();
            }
            if (canColor) {
                colorActionBarButton(mainPlayerLayer, button);
            }
        }

        // Wrapping the context in Theme_MediaRouter lets obtainStyledAttributes resolve the
        // mediaRouteButtonStyle attribute, which gives the default external-route-enabled
        // drawable.
        ContextThemeWrapper context = new ContextThemeWrapper(mainPlayerLayer.getContext(), R.style.Theme_MediaRouter);
        final TypedArray a = context.obtainStyledAttributes(null,
                R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);

        Drawable mRemoteIndicatorDrawable = a
                .getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        if (mRemoteIndicatorDrawable != null) {
            // DrawableCompat.wrap returns a drawable that setTintList can act on across API
            // levels; the wrapped drawable, not the original, is tinted and handed on.
            mRemoteIndicatorDrawable = DrawableCompat.wrap(mRemoteIndicatorDrawable);
        }
        // The TypedArray has to be recycled once read; the drawable obtained from it stays usable
        // afterwards.
        a.recycle();

        final ColorStateListBuilder builder = new ColorStateListBuilder();

        UiConfiguration configuration = mainPlayerLayer.getUiConfiguration();
        // Enabled with checked, enabled with checkable, and plain enabled states all take the
        // pressed icon color; disabled and normal take the normal icon color.
        if (configuration.hasIconsColorPressed()) {
            builder.add(ButtonState
                            .mergeStates(ButtonState.ENABLED, ButtonState.CHECKED),
                    configuration.getIconsColorPressed());
            builder.add(ButtonState
                            .mergeStates(ButtonState.ENABLED, ButtonState.CHECKABLE),
                    configuration.getIconsColorPressed());
            builder.add(ButtonState.ENABLED.getStates(),
                    configuration.getIconsColorPressed());
        }
        if (configuration.hasIconsColorNormal()) {
            builder.add(ButtonState.DISABLED.getStates(),
                    configuration.getIconsColorNormal());
            builder
                    .add(ButtonState.NORMAL.getStates(),
                            configuration.getIconsColorNormal());
        }

        // When the theme provides no drawable, tinting is skipped and null is still passed to
        // setRemoteIndicatorDrawable below.
        if (mRemoteIndicatorDrawable != null) {
            DrawableCompat
                    .setTintList(mRemoteIndicatorDrawable, builder.build());
        }

        // mediaRouteButton is null-checked because it may be absent from the layer.
        if (mainPlayerLayer.mediaRouteButton != null) {
            mainPlayerLayer.mediaRouteButton.setRemoteIndicatorDrawable(mRemoteIndicatorDrawable);
        }
    }

    /**
     * Tints one toolbar button with a color state list. Pressed and selected take the pressed icon
     * color and normal takes the normal icon color; if neither is configured, the list built here
     * has no entries.
     */
    public static void colorActionBarButton(MainPlayerLayer mainPlayerLayer, ImageButton button) {
        UiConfiguration configuration = mainPlayerLayer.getUiConfiguration();
        final ColorStateListBuilder builder = new ColorStateListBuilder();

        if (configuration.hasIconsColorPressed()) {
            builder.add(ButtonState.PRESSED.getStates(),
                    configuration.getIconsColorPressed());
            builder.add(ButtonState.SELECTED.getStates(),
                    configuration.getIconsColorPressed());
        }
        if (mainPlayerLayer.getUiConfiguration().hasIconsColorNormal()) {
            builder
                    .add(ButtonState.NORMAL.getStates(),
                            configuration.getIconsColorNormal());
        }

        // The button's current drawable must be non-null, since it is wrapped and then given the
        // tint list directly.
        Drawable wrapDrawable = DrawableCompat.wrap(button.getDrawable());
        DrawableCompat.setTintList(wrapDrawable, builder.build());
    }

    /**
     * Colors the quality and expand buttons. Unlike forward and rewind, both are passed on without
     * a null check, so both fields must be set before this runs.
     */
    public static void setLayerButtonColors(MainPlayerLayer mainPlayerLayer) {
        ImageButton[] buttons = new ImageButton[2];
        buttons[0] = mainPlayerLayer.buttonQuality;
        buttons[1] = mainPlayerLayer.buttonExpand;
        for (ImageButton button : buttons) {
            colorButton(mainPlayerLayer, button);
        }

    }

    /**
     * Uses MULTIPLY rather than SRC_IN, so each icon pixel is multiplied by the filter color. A
     * white pixel becomes the filter color and a black pixel stays black, which keeps the icon's
     * shading. Pressed and selected use the layer pressed color; normal uses the layer normal
     * color.
     */
    public static void colorButton(MainPlayerLayer mainPlayerLayer, ImageButton button) {
        Drawable drawable = button.getDrawable();
        StateListColorFilteredDrawable stateListColorFilteredDrawable = new StateListColorFilteredDrawable();
        if (mainPlayerLayer.getUiConfiguration().hasLayerColorPressed()) {
            stateListColorFilteredDrawable.addState(ButtonState.PRESSED.getStates(), drawable,
                    new PorterDuffColorFilter(
                            mainPlayerLayer.getUiConfiguration().getLayerColorPressed(),
                            PorterDuff.Mode.MULTIPLY));
            stateListColorFilteredDrawable.addState(ButtonState.SELECTED.getStates(), drawable,
                    new PorterDuffColorFilter(
                            mainPlayerLayer.getUiConfiguration().getLayerColorPressed(),
                            PorterDuff.Mode.MULTIPLY));
        }
        if (mainPlayerLayer.getUiConfiguration().hasLayerColorNormal()) {
            stateListColorFilteredDrawable.addState(ButtonState.NORMAL.getStates(), drawable,
                    new PorterDuffColorFilter(
                            mainPlayerLayer.getUiConfiguration().getLayerColorNormal(),
                            PorterDuff.Mode.MULTIPLY));
        }

        button.setImageDrawable(stateListColorFilteredDrawable);
    }

    public static void setSeekBarColors(MainPlayerLayer mainPlayerLayer) {
        if (mainPlayerLayer.getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            mainPlayerLayer.seekbar.setThumb(null); // remove the knob on TV
        } else {
            // Pressed and selected states show the knob_on image and the normal state shows
            // knob_off, each painted with its thumb color via SRC_IN.
            Drawable drawableOn = mainPlayerLayer.getResources().getDrawable(R.drawable.webediads_player_knob_on);
            Drawable drawableOff = mainPlayerLayer.getResources().getDrawable(R.drawable.webediads_player_knob_off);
            StateListColorFilteredDrawable thumbDrawable = new StateListColorFilteredDrawable();
            if (mainPlayerLayer.getUiConfiguration().hasThumbColorPressed()) {
                thumbDrawable.addState(ButtonState.PRESSED.getStates(), drawableOn,
                        new PorterDuffColorFilter(
                                mainPlayerLayer.getUiConfiguration().getThumbColorPressed(),
                                PorterDuff.Mode.SRC_IN));
                thumbDrawable.addState(ButtonState.SELECTED.getStates(), drawableOn,
                        new PorterDuffColorFilter(
                                mainPlayerLayer.getUiConfiguration().getThumbColorPressed(),
                                PorterDuff.Mode.SRC_IN));
            }
            if (mainPlayerLayer.getUiConfiguration().hasThumbColorNormal()) {
                thumbDrawable.addState(ButtonState.NORMAL.getStates(), drawableOff,
                        new PorterDuffColorFilter(
                                mainPlayerLayer.getUiConfiguration().getThumbColorNormal(),
                                PorterDuff.Mode.SRC_IN));
            }
            // The thumb is replaced even when neither thumb color is configured, in which case the
            // state drawable has no entries.
            mainPlayerLayer.seekbar.setThumb(thumbDrawable);
        }

    }

    /**
     * Only the title uses the title color. The remaining-time and video-length texts get
     * getTimeTextColor, but only when hasTitleColor is true.
     */
    public static void setTextColor(MainPlayerLayer mainPlayerLayer) {
        if (mainPlayerLayer.getUiConfiguration().hasTitleColor()) {
            mainPlayerLayer.title_position_1.setTextColor(mainPlayerLayer.getUiConfiguration().getTitleColor());
            mainPlayerLayer.textTimeRemaining.setTextColor(mainPlayerLayer.getUiConfiguration().getTimeTextColor());
            mainPlayerLayer.textVideoLength.setTextColor(mainPlayerLayer.getUiConfiguration().getTimeTextColor());
        }
    }

    /**
     * Applies one typeface to six text views. A typeface resource id takes priority over a
     * typeface name, so when both are configured the name is ignored, and with neither the views
     * keep their current typeface.
     */
    public static void setTextTypeface(MainPlayerLayer mainPlayerLayer) {
        if (mainPlayerLayer.getUiConfiguration().hasMainTypefaceId()) {
            int typeFaceId = mainPlayerLayer.getUiConfiguration().getMainTypefaceId();
            mainPlayerLayer.title_position_1.setTypeface(typeFaceId);
            mainPlayerLayer.textVideoLength.setTypeface(typeFaceId);
            mainPlayerLayer.textTimeRemaining.setTypeface(typeFaceId);
            mainPlayerLayer.floatingText.setTypeface(typeFaceId);
            mainPlayerLayer.nextVideoNextVideoText.setTypeface(typeFaceId);
            mainPlayerLayer.nextVideoRemainingText.setTypeface(typeFaceId);
        } else if (mainPlayerLayer.getUiConfiguration().hasMainTypeFace()) {
            String typeFace = mainPlayerLayer.getUiConfiguration().getMainTypeFace();
            mainPlayerLayer.title_position_1.setTypeface(typeFace);
            mainPlayerLayer.textVideoLength.setTypeface(typeFace);
            mainPlayerLayer.textTimeRemaining.setTypeface(typeFace);
            mainPlayerLayer.floatingText.setTypeface(typeFace);
            mainPlayerLayer.nextVideoNextVideoText.setTypeface(typeFace);
            mainPlayerLayer.nextVideoRemainingText.setTypeface(typeFace);
        }
    }

    public static void centerTitle(MainPlayerLayer mainPlayerLayer) {
        //get the measured widths of the close button and the header controls in order to align left and right
        mainPlayerLayer.closeButton.measure(0, 0);
        // measure(0, 0) passes a MeasureSpec of size 0 and mode UNSPECIFIED, so each view reports
        // the width it wants even before layout has run.
        int closeWidth = mainPlayerLayer.closeButton.getMeasuredWidth();

        mainPlayerLayer.headerControlsLayout.measure(0, 0);
        int settingsWidth = mainPlayerLayer.headerControlsLayout.getMeasuredWidth();

        // On tablets the title gets the larger width as padding on both sides, so the text centers
        // on the full header. For example, close 48 px and controls 120 px gives 120 px on each
        // side. On phones each side gets its own width and the text starts after the close button.
        if (ApplicationUtil.isTablet(mainPlayerLayer.getContext())) {
            int padding = Math.max(closeWidth, settingsWidth);
            mainPlayerLayer.title_position_1.setPadding(padding, mainPlayerLayer.title_position_1.getPaddingTop(),
                    padding, mainPlayerLayer.title_position_1.getPaddingBottom());
            mainPlayerLayer.title_position_1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            mainPlayerLayer.title_position_1.setPadding(closeWidth, mainPlayerLayer.title_position_1.getPaddingTop(),
                    settingsWidth, mainPlayerLayer.title_position_1.getPaddingBottom());
            mainPlayerLayer.title_position_1.setGravity(Gravity.START);
        }
    }

    /**
     * Rearranges the side panel (rightFragment) and the video container for the given
     * Configuration orientation. On TV the method returns at once, so the layout from resources is
     * kept.
     */
    public static void setOrientation(MainPlayerLayer mainPlayerLayer,
                                      int orientation) {
        if (mainPlayerLayer.getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            return;
        }
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) mainPlayerLayer.rightFragment.getLayoutParams();
        RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) mainPlayerLayer.videoContainer.getLayoutParams();

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // For these RelativeLayout rules, a nonzero value turns the rule on and 0 clears it.
            // In landscape the panel is pinned to the right and no longer placed below the video.
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            rightParams.addRule(RelativeLayout.BELOW, 0);

            if (mainPlayerLayer.buttonExpand.isChecked()) {
                // In landscape the panel has the drawer width from resources when the expand
                // button is checked, and width 0 when it is not, so it takes no space.
                rightParams.width = mainPlayerLayer.getResources().getDimensionPixelSize(R.dimen.webediads_player_right_drawer_width);
            } else {
                rightParams.width = 0;
            }
            videoContainerParams.addRule(RelativeLayout.LEFT_OF, mainPlayerLayer.rightFragment.getId());
            videoContainerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            // The expand button is only shown when the panel is not GONE. Its width goes back to
            // WRAP_CONTENT because portrait mode sets it to 0.
            if (mainPlayerLayer.rightFragment.getVisibility() != View.GONE) {
                mainPlayerLayer.buttonExpand.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) mainPlayerLayer.buttonExpand.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            mainPlayerLayer.videoContainer.setPadding(0, 0, 0, 0);
            if (mainPlayerLayer.buttonExpand.isChecked()) {
                // An open drawer in landscape brings the header and footer in; this overload also
                // schedules their hiding, and hideHeaderAndFooter later declines while the drawer
                // stays open.
                showHeaderAndFooter(mainPlayerLayer);
            }
        } else {
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            // In portrait the panel sits below the video at full width, and LEFT_OF is cleared so
            // the video spans the whole width.
            rightParams.addRule(RelativeLayout.BELOW, mainPlayerLayer.videoContainer.getId());
            rightParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            videoContainerParams.addRule(RelativeLayout.LEFT_OF, 0);
            if (mainPlayerLayer.rightFragment.getVisibility() != View.GONE) {
                // With the panel visible, the video wraps its content so the panel gets the
                // remaining height below it; otherwise the video fills the parent.
                videoContainerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                // INVISIBLE alone still keeps the button's space, so its width is also set to 0 to
                // remove it from the row.
                mainPlayerLayer.buttonExpand.setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams) mainPlayerLayer.buttonExpand.getLayoutParams()).width = 0;
            } else {
                videoContainerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            int paddingTopBottom = (int) mainPlayerLayer.getResources().getDimension(R.dimen.webediads_player_padding_top_bottom);
            // Portrait gives the video top and bottom padding from resources; landscape clears it.
            mainPlayerLayer.videoContainer.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
            if (mainPlayerLayer.buttonExpand.isChecked()) {
                // In portrait a checked expand button no longer holds the header open, so hiding
                // is scheduled again.
                mainPlayerLayer.requestForHidingHeadersInAWhile();
            }

        }
        // The changed params objects are set back on the views so the new rules and sizes cause a
        // new layout pass.
        mainPlayerLayer.videoContainer.setLayoutParams(videoContainerParams);
        mainPlayerLayer.rightFragment.setLayoutParams(rightParams);
        // Transitions are turned off so the orientation relayout happens at once instead of
        // animating every size change.
        disableAnimations(mainPlayerLayer);
    }

    /**
     * Each of these ViewGroups must have a LayoutTransition, because its result is used without a
     * null check. The listener removes itself and calls disableAnimations on the first
     * endTransition, so the animations last for one layout change only.
     */
    public static void enableAnimations(final MainPlayerLayer mainPlayerLayer) {
        //turn the layout transitions off again once the next one ends
        mainPlayerLayer.rootView.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                mainPlayerLayer.rootView.getLayoutTransition().removeTransitionListener(this);
                disableAnimations(mainPlayerLayer);
            }
        });

        mainPlayerLayer.rootView.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.headerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.footerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.footerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
        mainPlayerLayer.footerLayout.getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
        mainPlayerLayer.headerControlsLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.videoContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) mainPlayerLayer.headerLayout.getParent()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * Turns off the same transition types on the same containers that enableAnimations turns on;
     * the footer also loses its appearing and disappearing animations.
     */
    public static void disableAnimations(MainPlayerLayer mainPlayerLayer) {
        mainPlayerLayer.rootView.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.headerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.footerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.footerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.APPEARING);
        mainPlayerLayer.footerLayout.getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
        mainPlayerLayer.headerControlsLayout.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        mainPlayerLayer.videoContainer.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
        ((ViewGroup) mainPlayerLayer.headerLayout.getParent()).getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * The container is made visible before the animation starts so the slide can be seen. Each
     * view animates from its current translationY back to 0, so a half-finished hide reverses
     * smoothly from where it stopped.
     */
    public static void showHeaderAndFooter(MainPlayerLayer mainPlayerLayer, boolean requestTimerToHeader) {
        mainPlayerLayer.headerFooterLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator headerAnim = ObjectAnimator.ofFloat(mainPlayerLayer.headerLayout, "translationY", mainPlayerLayer.headerLayout.getTranslationY(), 0);
        ObjectAnimator footerAnim = ObjectAnimator.ofFloat(mainPlayerLayer.footerLayout, "translationY", mainPlayerLayer.footerLayout.getTranslationY(), 0);
        ObjectAnimator postRollAnim = ObjectAnimator.ofFloat(mainPlayerLayer.postRollMessageContainer, "translationY", mainPlayerLayer.postRollMessageContainer.getTranslationY(), 0);

        // Header, footer and post-roll message move together and share the 250 ms duration set on
        // the set.
        set.play(headerAnim).with(footerAnim).with(postRollAnim);
        set.setDuration(ANIMATION_DURATION);
        set.start();

        // When asked, the layer is told to schedule hiding the header and footer again after
        // showing them.
        if (requestTimerToHeader) {
            mainPlayerLayer.requestForHidingHeadersInAWhile();
        }
    }

    /**
     * Default form used by setOrientation; it always schedules the later hide.
     */
    public static void showHeaderAndFooter(MainPlayerLayer mainPlayerLayer) {
        showHeaderAndFooter(mainPlayerLayer, true);
    }


    public static void hideHeaderAndFooter(MainPlayerLayer mainPlayerLayer) {
        // Hiding is skipped only on non-TV devices whose expand button is shown and checked.
        // isShown also requires every ancestor to be visible.
        if (!mainPlayerLayer.getResources().getBoolean(R.bool.webediads_player_is_TV)
                && mainPlayerLayer.buttonExpand.isShown()
                && mainPlayerLayer.buttonExpand.isChecked()) {
            //headers stay visible while the landscape drawer is open
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // The header moves up by its own height and the footer down by its own height. For
        // example, a 56 px header ends at translationY -56. The post-roll container moves by the
        // footer height, so it moves along with the footer. headerFooterLayout stays VISIBLE.
        ObjectAnimator headerAnim = ObjectAnimator.ofFloat(mainPlayerLayer.headerLayout, "translationY", mainPlayerLayer.headerLayout.getTranslationY(), -mainPlayerLayer.headerLayout.getHeight());
        ObjectAnimator footerAnim = ObjectAnimator.ofFloat(mainPlayerLayer.footerLayout, "translationY", mainPlayerLayer.footerLayout.getTranslationY(), mainPlayerLayer.footerLayout.getHeight());
        ObjectAnimator postRollAnim = ObjectAnimator.ofFloat(mainPlayerLayer.postRollMessageContainer, "translationY", mainPlayerLayer.postRollMessageContainer.getTranslationY(), mainPlayerLayer.footerLayout.getHeight());

        set.play(headerAnim).with(footerAnim).with(postRollAnim);
        set.setDuration(ANIMATION_DURATION);
        set.start();
    }

    /**
     * Forwards to the layer's own getResources; getContext below does the same for the context.
     */
    public static Resources getResources(MainPlayerLayer mainPlayerLayer) {
        return mainPlayerLayer.getResources();
    }

    public static Context getContext(MainPlayerLayer mainPlayerLayer) {
        return mainPlayerLayer.getContext();
    }
}
