/*
 * Configures window content transitions for an activity. beforeOnCreate must run before any
 * content is set, because Android only accepts requestFeature before the content is added. It
 * postpones the enter transition when EasyTransitionHelper finds a pending transition id in the
 * intent. Shared elements use a bounds-and-image transform and plain enter/exit use a fade, each
 * inflated by an overridable getter, and onSaveInstanceState clears the pending id.
 */
package com.gardenor.core.transition.delegates;

import android.app.Activity;
import android.content.Context;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;

import com.gardenor.core.transition.R;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;

public class EasyTransitionActivityDelegate {
    public void beforeOnCreate(Activity activity) {
        // Transitions
        activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        activity.getWindow().setAllowEnterTransitionOverlap(true);
        // The postponed enter transition is held until the helper's startTransition sees the
        // shared view laid out and calls startPostponedEnterTransition, so the view has its
        // matching name and final bounds first.
        if (EasyTransitionHelper.hasPendingTransitionAnimation(activity)) {
            activity.postponeEnterTransition();
        }

        activity.getWindow().setSharedElementEnterTransition(getSharedElementEnterTransition(activity));
        activity.getWindow().setSharedElementExitTransition(getSharedElementExitTransition(activity));
        activity.getWindow().setEnterTransition(getEnterTransition(activity));
        // Subclasses can swap any of these four transitions by overriding the protected getter
        // that supplies it.
        activity.getWindow().setExitTransition(getExitTransition(activity));
    }

    protected Transition getSharedElementEnterTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_change_bounds_and_image_transform);
    }

    protected Transition getSharedElementExitTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_change_bounds_and_image_transform);
    }

    protected Transition getEnterTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_fade);
    }

    protected Transition getExitTransition(Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_fade);
    }

    /**
     * Resets the intent's id to 0, after which hasPendingTransitionAnimation returns false for
     * this intent, so beforeOnCreate will not postpone again.
     */
    public void onSaveInstanceState(Activity activity) {
        EasyTransitionHelper.removePendingTransitionAnimation(activity);
    }
}
