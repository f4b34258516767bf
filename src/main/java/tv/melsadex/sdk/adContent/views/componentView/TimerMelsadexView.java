/*
 * A text view whose only added behavior is configure, which ignores null data and otherwise shows
 * the view or sets it GONE according to the timer data's display flag.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import tv.melsadex.adserver.adData.setting.components.TimerMelsadex;

public class TimerMelsadexView extends AppCompatTextView {
    public TimerMelsadexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(TimerMelsadex timerMelsadexData) {
        if (timerMelsadexData == null)
            return;

        int visibility = timerMelsadexData.isDisplay() ? VISIBLE : GONE;
        this.setVisibility(visibility);
    }
}
