/*
 * A WebView that reports scroll position changes to at most one registered callback. It is built
 * on the application context rather than the given one.
 */
package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MelsadexObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }

    public MelsadexObservableWebView(Context context, AttributeSet attributeSet) {
        super(context.getApplicationContext(), attributeSet);
    }

    private OnScrollChangedCallback scrollCallback;

    /**
     * The base class runs first. The callback then gets only the new left and top offsets, and
     * nothing is sent while no callback is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollCallback != null) {
            this.scrollCallback.onScroll(l, t);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return this.scrollCallback;
    }

    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback callback) {
        this.scrollCallback = callback;
    }
}
