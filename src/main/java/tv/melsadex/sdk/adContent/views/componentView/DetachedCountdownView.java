package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.melsadex.utils.MelsadexRes;

/**
 * A countdown text of the ad, outside the player (the close button, or a list row's).
 */
public class DetachedCountdownView extends FrameLayout {

    private TextView mCountDownView;

    public DetachedCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The id is resolved by name at runtime. The view is null when the layout has no such
        // view, so callers of getCountDownView check for null.
        mCountDownView = findViewById(MelsadexRes.getResId(getContext(), "id", "melsadex_countdown"));
    }

    public TextView getCountDownView() {
        return mCountDownView;
    }
}
