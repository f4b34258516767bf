/*
 * Forwards each long click to one Listener with the source id fixed at construction. The
 * listener's boolean result is returned as is, and it decides whether the long click is consumed.
 */
package com.gardenor.ccgsocle.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public boolean onLongClick(android.view.View arg0) {
        return mListener._internalCallbackOnLongClick(mSourceId, arg0);
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0);
    }
}
