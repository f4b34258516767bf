/*
 * Opens the express showtime screen with a shared-element transition that grows out of the
 * caller's floating action button, and animates both the way in and the way out. openMe pairs the
 * button and any system bar backgrounds with their transition names, then starts the activity with
 * those scene options. onCreate enables content transitions before super.onCreate, holds the enter
 * transition until the first pre-draw, and installs the enter and return transitions. Each
 * transition cross-fades the button icon between the reserve and location drawables, and the enter
 * transition also slides the showtimes background into place. A weakly held listener is told when
 * the enter transition ends.
 */
package com.gardenor.ccgsocle.activities.express;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.express.ExpressReservationFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.floatingactionbutton.views.EasyFloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExpressReservationActivity
        extends BaseToolbarActivity
{
    /**
     * Extra key under which openMe stores the calling activity's hashCode.
     */
    private static final String ARG_UNIQUE_ID_TRANSITION = "arg_unique_id_transition";

    /**
     * Held weakly so this activity does not keep the listener alive; onTransitionEnd checks both
     * the reference and its referent for null before calling it.
     */
    private WeakReference<OnAnimationFinishListener> mOnAnimationFinishListenerWeakReference;

    /**
     * The button's transition name is the key that a view in the opened screen's layout must share
     * for the button to morph into it.
     */
    public static void openMe(Activity activity, FloatingActionButton fab) {
        Intent intent = new Intent(activity, ExpressReservationActivity.class);

        List<Pair<View, String>> pairs = new ArrayList<>();
        pairs.add(Pair.create((View) fab, fab.getTransitionName()));

        prepareDecorForAnimation(activity, pairs);
        // makeSceneTransitionAnimation takes Pair varargs, so the list is copied into an array;
        // the raw new Pair[] gives an unchecked conversion because generic arrays cannot be
        // created.
        Pair<View, String>[] p = pairs.toArray(new Pair[pairs.size()]);

        Bundle optionsBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p).toBundle();

        intent.putExtra(ARG_UNIQUE_ID_TRANSITION, activity.hashCode());
        activity.startActivity(intent, optionsBundle);
    }

    /**
     * Uses the framework's own transition names for the bar backgrounds, so the bars take part in
     * the transition instead of being drawn over by the moving button.
     */
    @TargetApi(21)
    private static void prepareDecorForAnimation(final Activity activity, List<Pair<View, String>> pairs) {
        // Include the system bar backgrounds in the shared elements
        View decor = activity.getWindow().getDecorView();
        View navigationView = decor.findViewById(android.R.id.navigationBarBackground);
        View statusView = decor.findViewById(android.R.id.statusBarBackground);

        // Either bar background can be missing from the decor view, for example on a device
        // without a navigation bar; a missing one is simply not added.
        if (navigationView != null) {
            pairs.add(Pair.create(navigationView, "android:navigation:background"));
        }

        if (statusView != null) {
            pairs.add(Pair.create(statusView, "android:status:background"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added to the window, so both
        // window calls come before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Draws shared elements inside their own view hierarchy rather than in the window overlay,
        // so surrounding views keep their normal drawing order during the transition.
        getWindow().setSharedElementsUseOverlay(false);

        super.onCreate(savedInstanceState);
        activateHomeAsUp();

        // Holds the enter transition until the layout has been measured, so the shared elements
        // have their final positions; the pre-draw listener below releases it.
        postponeEnterTransition();

        final View decor = getWindow().getDecorView();
        decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            @TargetApi(21)
            public boolean onPreDraw() {
                // Removed first so the postponed transition is started on the first frame only;
                // returning true lets that frame draw.
                decor.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });

        // Both transitions are installed here, before the first pre-draw releases the postponed
        // enter transition.
        setupEnterAnimation();
        setupReturnAnimation();
    }

    /**
     * Slides the showtimes background from its layout's Y offset back to 0 over
     * express_animation_duration milliseconds, decelerating at the end; does nothing when the view
     * is absent from the layout.
     */
    private void animateExpressShowtimeContainer() {
        FrameLayout expressShowtimesContainerFrameLayout = findViewById(R.id.express_showtimes_background);
        if (expressShowtimesContainerFrameLayout != null) {
            expressShowtimesContainerFrameLayout.animate().setDuration(getResources()
                                                                               .getInteger(R.integer.express_animation_duration)).translationY
                    (0F).setInterpolator(new LinearOutSlowInInterpolator()).start();
        }
    }

    @TargetApi(21)
    private void setupEnterAnimation() {
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.open_express_transition);
        getWindow().setSharedElementEnterTransition(transition);
        // On start, the container slide and the icon cross-fade both use
        // express_animation_duration, so they finish together.
        transition.addListener(new Transition.TransitionListener()
        {
            @Override
            public void onTransitionStart(Transition transition) {
                EasyFloatingActionButton fab = findViewById(R.id.fab);

                animateExpressShowtimeContainer();

                if (fab != null) {
                    Drawable[] drawables =
                            new Drawable[]{ContextCompat.getDrawable(ExpressReservationActivity.this, R.drawable.fab_express_reserve)
                            , ContextCompat.getDrawable(ExpressReservationActivity.this, R.drawable.fab_location)};

                    // TransitionDrawable shows layer 0 first and startTransition fades to layer 1,
                    // here reserve to location; with cross-fade enabled, layer 0 also fades out
                    // instead of staying under layer 1.
                    TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                    fab.setImageDrawable(transitionDrawable);
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(getResources().getInteger(R.integer.express_animation_duration));
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Detaches itself so any later run of this transition object does not notify the
                // listener again.
                transition.removeListener(this);
                if (mOnAnimationFinishListenerWeakReference != null && mOnAnimationFinishListenerWeakReference.get() != null) {
                    mOnAnimationFinishListenerWeakReference.get().onAnimationFinish();
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    @TargetApi(21)
    private void setupReturnAnimation() {
        // Runs as the activity finishes back to the caller; it reverses the icon from fab_location
        // to fab_express_reserve so the button matches the caller's again, and the container is
        // not slid back.
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.close_express_transition);
        getWindow().setSharedElementReturnTransition(transition);
        transition.addListener(new Transition.TransitionListener()
        {
            @Override
            public void onTransitionStart(Transition transition) {

                EasyFloatingActionButton fab = findViewById(R.id.fab);

                if (fab != null) {
                    Drawable[] drawables =
                            new Drawable[]{ContextCompat.getDrawable(ExpressReservationActivity.this, R.drawable.fab_location)
                            , ContextCompat.getDrawable(ExpressReservationActivity.this, R.drawable.fab_express_reserve)};

                    TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                    fab.setImageDrawable(transitionDrawable);
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(getResources().getInteger(R.integer.express_animation_duration));
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    @Override
    public Fragment getContentFragment() {
        return ExpressReservationFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getResources().getString(R.string.express_showtime);
        params.isCollapsing = true;
        return params;
    }

    /**
     * Replaces any earlier listener; one set after the enter transition has ended is never called,
     * because the end callback has already fired and removed itself.
     */
    public void setOnAnimationFinishListener(OnAnimationFinishListener listener) {
        mOnAnimationFinishListenerWeakReference = new WeakReference<OnAnimationFinishListener>(listener);
    }

    /**
     * Lets other code start its own work only once the shared-element enter animation has
     * completed.
     */
    public interface OnAnimationFinishListener
    {
        void onAnimationFinish();
    }

}
