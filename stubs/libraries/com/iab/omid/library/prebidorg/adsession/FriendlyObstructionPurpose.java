// Stand-in for the Prebid build of the IAB Open Measurement SDK (not served here): only the members this project calls; nothing is measured.
package com.iab.omid.library.prebidorg.adsession;

/** Why a view may cover an ad without counting against its visibility. */
public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
