// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads;

/** An error code with its message and domain, possibly caused by another error. */
public class AdError {

    private final int mCode;
    private final String mMessage;
    private final String mDomain;
    private final AdError mCause;

    public AdError(int code, String message, String domain) {
        this(code, message, domain, null);
    }

    public AdError(int code, String message, String domain, AdError cause) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
        mCause = cause;
    }

    /** One of the {@link AdRequest} {@code ERROR_CODE_*} values for load errors. */
    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDomain() {
        return mDomain;
    }

    /** The underlying error, or null. */
    public AdError getCause() {
        return mCause;
    }

    @Override
    public String toString() {
        // The real SDK prints a JSON object here; this stub gives a plain Java-style string.
        return getClass().getSimpleName() + "{code=" + mCode + ", message='" + mMessage + "', domain='" + mDomain
                + "', cause=" + mCause + '}';
    }
}
