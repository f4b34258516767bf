package com.gardenor.core.rate.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatActivity;

import com.gardenor.core.rate.R;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.core.rate.manager.EasyRateManager;
import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.screen.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EasyRateActivity extends AppCompatActivity implements View.OnClickListener {

    private static final long FADE_ANIMATION_TIME = 400;
    private static final long ROTATE_ANIMATION_TIME = 320;
    private static final long TRANSLATE_ANIMATION_TIME = 640;
    private static final float OVERSHOOT_TENSION = 1.f;
    private static final long COMPLEX_ANIMATION_START = FADE_ANIMATION_TIME;
    /**
     * This is 80 ms, a quarter of the rotate time.
     */
    private static final long COMPLEX_ANIMATION_DELAY = (long) (ROTATE_ANIMATION_TIME * 0.25f);

    public static final int ANSWER_YES = 0;
    public static final int ANSWER_NO = 1;
    public static final int ANSWER_NEVER = 2;
    public static final int ANSWER_LATER = 3;

    @IntDef({ANSWER_YES, ANSWER_NO, ANSWER_NEVER, ANSWER_LATER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EasyRateAnswer {

    }

    private View mRoot;

    private View mOverlay;

    private View mTitle;

    private View mFirstBlock;

    private View mSecondBlock;

    private View mDoNotAsk;

    private View mCloseTitle;

    private View mCloseButton;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.easy_activity_rate);

        mRoot = findViewById(R.id.easy_rate_root_content);
        mOverlay = findViewById(R.id.easy_rate_overlay);
        mTitle = findViewById(R.id.easy_rate_title);
        mFirstBlock = findViewById(R.id.easy_rate_first_block);
        mSecondBlock = findViewById(R.id.easy_rate_second_block);
        mDoNotAsk = findViewById(R.id.easy_rate_do_not_ask);
        mCloseTitle = findViewById(R.id.easy_rate_close_title);
        mCloseButton = findViewById(R.id.easy_rate_close_button);

        // Forcing portrait mode on phones, since some elements are not readable if the screen is too small
        if (!getResources().getBoolean(R.bool.easy_is_tablet)) {
            // Phones are locked to portrait, while tablets keep any orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The entrance animation only plays on the first creation. After recreation the final
        // state is applied at once.
        if (savedInstanceState == null) {
            // Translating the whole blocks to the bottom to make the translate invisible
            initLocations();

            // Applying the animation stack
            show(true);
        }
        else {
            show(false);
        }
    }

    private void initLocations() {
        // Translating the whole blocks to the bottom to make the translate invisible
        int screenHeight = ScreenUtil.getScreenHeight(this);
        // The blocks start a full screen height below their place so they slide in from offscreen.
        // Clipping is turned off up the tree so they stay visible while outside their parents.
        mTitle.setTranslationY(screenHeight);
        setClippingAscending(mTitle, false);
        mFirstBlock.setTranslationY(screenHeight);
        setClippingAscending(mFirstBlock, false);
        mSecondBlock.setTranslationY(screenHeight);
        setClippingAscending(mSecondBlock, false);
    }

    /**
     * Walks up the parent chain to the root content, setting clipping on every ViewGroup on the
     * way.
     */
    private void setClippingAscending(View view, boolean clip) {
        // Sets clipping for everything going upwards until we reach the root content
        while (view != null) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).setClipChildren(clip);
                ((ViewGroup) view).setClipToPadding(clip);
            }

            // The walk stops at the root content view. If that view is not an ancestor, the loop
            // only ends when it reaches a parent that is not a View.
            if (view.getId() == R.id.easy_rate_root_content) {
                view = null;
            }
            else {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof View) {
                    view = (View) viewParent;
                }
            }
        }
    }

    private void putBackClipping() {
        setClippingAscending(mTitle, true);
        setClippingAscending(mFirstBlock, true);
        setClippingAscending(mSecondBlock, true);
    }

    @SuppressLint("ObjectAnimatorBinding")
    private Animator getTranslateAndRotateAnimator(View view) {
        // Bringing the view back to its place
        Animator titleAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0.f);
        // The overshoot makes each block pass its final place slightly and settle back.
        titleAnimator.setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION));
        titleAnimator.setDuration(TRANSLATE_ANIMATION_TIME);

        Animator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), 0.f);
        rotateAnimator.setDuration(ROTATE_ANIMATION_TIME);

        // Setting rotate and translate animations together
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(titleAnimator, rotateAnimator);

        return animatorSet;
    }

    @SuppressLint("ObjectAnimatorBinding")
    private Animator getFadeAnimator(View view) {
        // Fading the view in
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f);
        animator.setDuration(FADE_ANIMATION_TIME);

        return animator;
    }

    private void show(boolean animate) {
        if (animate) {
            // Show overlay
            Animator overlayAnimator = getFadeAnimator(mOverlay);
            overlayAnimator.setDuration(FADE_ANIMATION_TIME);

            // Animating up texts and buttons
            Animator titleAnimatorSet = getTranslateAndRotateAnimator(mTitle);
            Animator firstButtonAnimatorSet = getTranslateAndRotateAnimator(mFirstBlock);
            Animator secondButtonAnimatorSet = getTranslateAndRotateAnimator(mSecondBlock);
            Animator doNotAskAnimator = getFadeAnimator(mDoNotAsk);
            Animator closeTitleAnimator = getFadeAnimator(mCloseTitle);
            Animator closeButtonAnimator = getFadeAnimator(mCloseButton);

            // Playing animation set
            AnimatorSet topAnimatorSet = new AnimatorSet();
            topAnimatorSet.playTogether(doNotAskAnimator, closeTitleAnimator, closeButtonAnimator);

            // Playing complex rotate animation and then fading other elements
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(overlayAnimator);
            // Steps start 400 ms apart: overlay at 0, then title, first block, second block, and
            // the close elements at 1600 ms.
            animatorSet.play(titleAnimatorSet).after(COMPLEX_ANIMATION_START);
            animatorSet.play(firstButtonAnimatorSet).after(2 * COMPLEX_ANIMATION_START);
            animatorSet.play(secondButtonAnimatorSet).after(3 * COMPLEX_ANIMATION_START);
            animatorSet.play(topAnimatorSet).after(4 * COMPLEX_ANIMATION_START);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clicks are only wired after the entrance ends, so taps during the animation
                    // are ignored, and clipping returns to normal.
                    putBackClipping();
                    setActions();
                }
            });

            // Starting animator set
            animatorSet.start();
        }
        else {
            mOverlay.setAlpha(1.f);
            mTitle.setRotation(0);
            mTitle.setTranslationY(0);
            mFirstBlock.setRotation(0);
            mFirstBlock.setTranslationY(0);
            mSecondBlock.setRotation(0);
            mSecondBlock.setTranslationY(0);
            mDoNotAsk.setAlpha(1.f);
            mCloseTitle.setAlpha(1.f);
            mCloseButton.setAlpha(1.f);
            // This gives the same end state as the animated path without animating.
            putBackClipping();
            setActions();
        }
    }

    private void setActions() {
        mFirstBlock.setOnClickListener(this);
        mSecondBlock.setOnClickListener(this);
        mDoNotAsk.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
    }

    private void unsetActions() {
        // View can be null because the activity can be close right during initialisation
        if (mFirstBlock != null) {
            mFirstBlock.setOnClickListener(null);
        }
        if (mSecondBlock != null) {
            mSecondBlock.setOnClickListener(null);
        }
        if (mDoNotAsk != null) {
            mDoNotAsk.setOnClickListener(null);
        }
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        // Tagging the answer
        updateEasyRateManager(view.getId());

        finish();
    }

    private void updateEasyRateManager(int viewId) {
        EasyRateManager rateManager = EasyRateManager.get(this);
        if (rateManager.checkInit()) {
            EasyRateHelper rateHelper = rateManager.getRateHelper();
            // Any view that matches none of the branches is tagged as ANSWER_LATER. The second
            // block keeps the default ANSWER_NO.
            @EasyRateActivity.EasyRateAnswer int answer = EasyRateActivity.ANSWER_NO;
            if (viewId == R.id.easy_rate_first_block) {
                // User wants to rate! Disable background interstitial to make the play store redirection simpler
                rateHelper.disableNextBackgroundInterstitial();
                AppsUtil.launchPlayStore(this, getPackageName());
                rateManager.stopAsking(false);
                answer = EasyRateActivity.ANSWER_YES;
            }
            else if (viewId == R.id.easy_rate_second_block) {
                // If the user doesn't want to rate, this is proof, he just doesn't want to do it
                rateHelper.disableNextBackgroundInterstitial();
                rateHelper.sendSupportMail(this);
                rateManager.stopAsking(true);
            }
            else if (viewId == R.id.easy_rate_do_not_ask) {
                rateManager.stopAsking(true);
                answer = EasyRateActivity.ANSWER_NEVER;
            }
            else {
                answer = EasyRateActivity.ANSWER_LATER;
                if (viewId == R.id.easy_rate_close_button) {
                    // Just asking later, nothing happen
                    rateManager.stopAsking(false);
                }
            }

            // Tag for application specific action
            rateHelper.tag(this, answer);
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public void finish() {
        // Hide close elements and content and finish activity
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRoot, "alpha", 1.f, 0.f);
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Removing listeners, as it won't be available anymore
                unsetActions();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The manager is told the prompt is closed before the activity actually finishes.
                EasyRateManager.get(EasyRateActivity.this).onRateActivityFinished();
                // Closing activity
                EasyRateActivity.super.finish();
            }
        });
        animator.start();
    }

    /**
     * Helper allowing to open the activity from anywhere. No listener will be available to know when the activity is closed.
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // Nothing opens unless the rate manager has been initialised.
        if (EasyRateManager.get(context).checkInit()) {
            // User wants to start activity, that's a kind of validation of the fact that if we can show an interstitial after this, this interstitial will be meaningless
            // By disabling the background interstitial, we assess that it won't distract the user from anything, as he already manually requested a new view.
            EasyRateManager.get(context).rateHelper.disableNextBackgroundInterstitial();

            Intent intent = new Intent(context, EasyRateActivity.class);
            // NEW_TASK is added so a non-activity context can start it. Both transitions use the
            // hold animation, so the activity's own fade is the only one seen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(context, R.anim.easy_hold, R.anim.easy_hold);
            context.startActivity(intent, activityOptions.toBundle());
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs finish, with its fade, and the answer is then recorded as a close, which
        // counts as asking later.
        super.onBackPressed();
        updateEasyRateManager(R.id.easy_rate_close_button);
    }
}
