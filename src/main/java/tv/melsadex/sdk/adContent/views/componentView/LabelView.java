/*
 * Text label above the ad, taken from the settings and hidden when they are missing or turned off.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import tv.melsadex.adserver.adData.setting.components.Label;

/**
 * The label above the ad ("Advertising").
 */
public class LabelView extends AppCompatTextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(Label label) {
        // A missing or disabled label is GONE, so it takes no space.
        if (label == null || !label.isDisplay()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(label.getText());
    }
}
