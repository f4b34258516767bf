/*
 * A value holder pairing a View with its obstruction purpose, a description and a reason, each
 * returned by a plain getter as stored.
 */
package omid;

import com.iab.omid.library.prebidorg.adsession.FriendlyObstructionPurpose;

import android.view.View;

public class FriendlyObstruction {
    private View view;
    private FriendlyObstructionPurpose purpose;
    private String description;
    private String reason;

    public String getDescription() {
        return description;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return purpose;
    }

    public View getView() {
        return view;
    }

    public String getReason() {
        return reason;
    }
}
