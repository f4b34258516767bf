// Stand-in for the Prebid Mobile SDK (not served here): only the members this project calls; demand requests answer "no bids".
package org.prebid.mobile.addendum;

/** Why the size of a Prebid creative could not be found. */
public final class PbFindSizeError {

    public static final int NO_WEB_VIEW = 1;

    private final int mCode;
    private final String mDescription;

    public PbFindSizeError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "PbFindSizeError{code=" + mCode + ", description='" + mDescription + "'}";
    }
}
