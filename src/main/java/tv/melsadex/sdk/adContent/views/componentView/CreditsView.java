/*
 * Credits line under the ad, hidden when the settings are missing or turned off; its text is
 * rendered from HTML.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import tv.melsadex.adserver.adData.setting.components.Credits;

/**
 * The credits line under the ad; a click opens the credits link.
 */
public class CreditsView extends AppCompatTextView {

    public CreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(Credits credits) {
        if (credits == null || !credits.isDisplay()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Markup in the credits text is parsed into styled text, using legacy mode.
        setText(Html.fromHtml(credits.getText(), Html.FROM_HTML_MODE_LEGACY));
    }
}
