/*
 * Wraps an AdMob failure code in an EasyGoogleException with a readable message and a no-fill
 * flag. Either constructor, from a raw int code or from an AdError, yields the same message text
 * and stored code. getErrorCode exposes the code for comparison with AdRequest constants.
 */
package com.gardenor.core.ads.google.admob.exceptions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.gardenor.core.ads.google.exceptions.EasyGoogleException;

/**
 * Exception describing an error that occurred during AdMob loading
 */
public class EasyAdMobException extends EasyGoogleException {
    private int mErrorCode;

    public EasyAdMobException(int error) {
        // The third argument is true only for ERROR_CODE_NO_FILL, so callers can tell an empty
        // inventory from a real failure.
        super("Error during AdMob loading : " + convertErrorCode(error), null, error == AdRequest.ERROR_CODE_NO_FILL);
        mErrorCode = error;
    }

    public EasyAdMobException(com.google.android.gms.ads.AdError adError) {
        // Each AdError cause becomes a nested EasyAdMobException built by this same constructor,
        // so the whole cause chain is carried over.
        super("Error during AdMob loading : " + convertErrorCode(adError.getCode()), adError.getCause() == null ? null : new EasyAdMobException(adError.getCause()), adError.getCode() == AdRequest.ERROR_CODE_NO_FILL);
        mErrorCode = adError.getCode();
    }

    /**
     * Maps the four known AdRequest codes to short phrases and any other code to its decimal text.
     * For example, an unknown code 99 gives the message "Error during AdMob loading : 99".
     */
    private static String convertErrorCode(int error) {
        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "internal error.";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "invalid request.";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "network error.";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "no fill.";
            default:
                return Integer.toString(error);
        }
    }

    /**
     * Get the error code matching the {@link AdRequest} constants
     *
     * @return error code passed to the constructor
     */
    public int getErrorCode() {
        return mErrorCode;
    }


}
