/*
 * Contract for ad views that report readiness, playback, errors, attachment and saved state
 * through a callback, and that can switch to a fullscreen view hierarchy.
 */
package tv.melsadex.sdk.adContent.video.ui.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.utils.MelsadexError;

public interface VideoViewInterface {

    interface VideoViewCallback {
        void onVideoReady();

        void onAdStart();

        void onAdEnd();

        void onAdPause();

        void onError(MelsadexError error);

        void onViewAttached(View view);

        /**
         * AdContentView calls this when it is detached, passing a bundle with its sizes and ratio.
         */
        void onStateSaved(Bundle savedInstanceData);
    }

    void setFullScreenViewHierarchy();

    // A view with no scrolling parent (the fullscreen one) listens to no touch: no-op defaults.
    default void setTouchListener(ViewGroup mainContainer, TouchEventListener touchListener) { }

    default void removeTouchListener() { }
}
