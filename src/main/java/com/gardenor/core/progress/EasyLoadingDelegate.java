/*
 * Supplies a progress view, the content views it replaces, and the routine that fades between
 * them.
 */
package com.gardenor.core.progress;

import android.view.View;

public interface EasyLoadingDelegate {
    View getProgressBar();
    View[] viewsToHideDuringLoading();
    void fadeViews(boolean withAnimation, View[] toBeHiddenViews, View[] toBeShownViews);
}
