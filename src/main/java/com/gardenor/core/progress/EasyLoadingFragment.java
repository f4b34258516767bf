/*
 * Fragment base class that switches between content and progress through LoadingUtil, acting as
 * its own delegate. Subclasses supply the progress bar.
 */
package com.gardenor.core.progress;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class EasyLoadingFragment extends Fragment implements EasyLoadingDelegate {

    public void startLoading(boolean withAnimation) {
        LoadingUtil.startLoading(this, withAnimation);
    }

    public void stopLoading(boolean withAnimation) {
        LoadingUtil.stopLoading(this, withAnimation);
    }

    @Override
    public void fadeViews(boolean withAnimation, View[] toBeHiddenViews, View[] toBeShownViews) {
        // Animation is skipped when the fragment is not attached.
        LoadingUtil.fadeViews(this, withAnimation && isAdded(), toBeHiddenViews, toBeShownViews);
    }

    @Override
    public View[] viewsToHideDuringLoading() {
        return new View[0];
    }
}
