/*
 * Links a shared-element transition across two activities through a numeric id carried in an
 * intent extra. On the source side, the builder names each registered view as the transition name
 * plus the source activity's hash code and collects the view/name pairs. It then launches with
 * scene-transition options, writing the same id into the intent. The target's enter transition was
 * postponed by the delegate; its startTransition gives the view the matching name and releases the
 * transition once the view is laid out. An id of 0 means nothing is pending.
 */
package com.gardenor.core.transition.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.gardenor.core.transition.models.EasyTransition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EasyTransitionHelper {
    /**
     * Intent extra key whose value is the source activity's hash code; 0 means no pending
     * transition.
     */
    private static final String ARG_UNIQUE_ID_TRANSITION = "arg_unique_id_transition";

    public static EasyTransitionBuilder getBuilder(Activity activity) {
        return new EasyTransitionBuilderImpl(activity);
    }

    public static boolean hasPendingTransitionAnimation(Activity activity) {
        // The default of 0 makes a missing extra count as not pending.
        return activity.getIntent().getIntExtra(ARG_UNIQUE_ID_TRANSITION, 0) != 0;
    }

    public static void removePendingTransitionAnimation(Activity activity) {
        activity.getIntent().putExtra(ARG_UNIQUE_ID_TRANSITION, 0);
    }

    public static abstract class EasyTransitionBuilder {

        public abstract EasyTransitionBuilder startTransition(View view, EasyTransition transition);
        public abstract EasyTransitionBuilder registerTransition(View view, EasyTransition transition);
        public abstract void startTransitionImmediately();
        public abstract void startActivity(Activity activity, Intent intent);
        public abstract void startActivityForResult(Activity activity, int requestCode, Intent intent);
    }

    private static class EasyTransitionBuilderImpl extends EasyTransitionBuilder {
        /**
         * Held weakly so the builder does not keep the activity alive; once it is collected,
         * registerTransition, startTransition and startTransitionImmediately do nothing.
         */
        final WeakReference<Activity> activityRef;
        /**
         * View/transition-name pairs passed to makeSceneTransitionAnimation; registerTransition
         * adds one per view and getBundleForAnimation appends the bar backgrounds.
         */
        final List<Pair<View, String>> pairs;

        public EasyTransitionBuilderImpl(Activity activity) {
            pairs = new ArrayList<>();
            activityRef = new WeakReference<>(activity);
        }

        public EasyTransitionBuilder registerTransition(final View view, EasyTransition easyTransition) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return this;
            }

            // For example, a transition named "poster" from an activity hashing to 1234 gives the
            // name "poster1234", and startActivity later sends 1234 so the target can build the
            // same name.
            int uniqueId = activity.hashCode();
            // The private overload sets the name and releases this activity's postponed enter
            // transition once the view is laid out.
            startTransition(view, easyTransition, uniqueId);
            pairs.add(Pair.create(view, easyTransition.getTransitionName() + uniqueId));
            return this;
        }

        @Override
        public void startActivity(Activity activity, Intent intent) {
            Bundle bundle = getBundleForAnimation(activity);
            // The same hash code that registerTransition used, so the target rebuilds identical
            // names from the extra.
            intent.putExtra(ARG_UNIQUE_ID_TRANSITION, activity.hashCode());
            activity.startActivity(intent, bundle);
        }

        @Override
        public void startActivityForResult(Activity activity, int requestCode, Intent intent) {
            Bundle bundle = getBundleForAnimation(activity);
            intent.putExtra(ARG_UNIQUE_ID_TRANSITION, activity.hashCode());
            activity.startActivityForResult(intent, requestCode, bundle);
        }

        private void setTransitionName(View view, EasyTransition easyTransition, int uniqueId) {
            view.setTransitionName(easyTransition.getTransitionName() + uniqueId);
        }

        public EasyTransitionBuilder startTransition(final View view, final EasyTransition easyTransition) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return this;
            }

            // Reads the id the source wrote; with 0 the view keeps its name and nothing is
            // started, matching the delegate, which postpones only for a non-zero id.
            int uniqueId = activity.getIntent().getIntExtra(ARG_UNIQUE_ID_TRANSITION, 0);
            if (uniqueId != 0) {
                setTransitionName(view, easyTransition, uniqueId);
                startAnimationWhenViewIsAvailable(view);
            }
            return this;
        }

        private Bundle getBundleForAnimation(Activity activity) {
            View decorView = activity.getWindow().getDecorView();
            // The system bar backgrounds are shared under the framework's reserved names so they
            // take part in the transition; either may be absent, hence the null checks.
            View navigationBar = decorView.findViewById(android.R.id.navigationBarBackground);
            View statusBar = decorView.findViewById(android.R.id.statusBarBackground);

            if (navigationBar != null) {
                pairs.add(Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
            }

            if (statusBar != null) {
                pairs.add(Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
            }

            // Every pair collected so far, including those from registerTransition, becomes a
            // shared element of the launch.
            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[0]));
            return activityOptions.toBundle();
        }

        private void startTransition(View view, EasyTransition easyTransition, int uniqueId) {
            setTransitionName(view, easyTransition, uniqueId);
            startAnimationWhenViewIsAvailable(view);
        }

        private void startAnimationWhenViewIsAvailable(final View viewToBeLaid) {
            // A view already laid out can start at once; otherwise waiting for the first pre-draw
            // ensures its final bounds exist before the transition captures them.
            if (viewToBeLaid.isLaidOut()) {
                startTransitionImmediately();
                return;
            }

            viewToBeLaid.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes it fire once; returning true lets that
                    // frame draw.
                    viewToBeLaid.getViewTreeObserver().removeOnPreDrawListener(this);
                    startTransitionImmediately();
                    return true;
                }
            });
        }

        public void startTransitionImmediately() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Resumes the enter transition postponed in the delegate's beforeOnCreate.
            activity.startPostponedEnterTransition();
        }
    }
}
