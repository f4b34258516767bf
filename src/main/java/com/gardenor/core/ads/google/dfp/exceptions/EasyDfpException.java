/*
 * Turns an Ad Manager error code or an AdError into an exception. Its message spells out the code
 * as text, and it tells the base class whether the error was a no fill. The raw code is kept for
 * getErrorCode. The AdError constructor recurses on the error's cause, which builds a chain of
 * these exceptions that ends where getCause returns null.
 */
package com.gardenor.core.ads.google.dfp.exceptions;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.gardenor.core.ads.google.exceptions.EasyGoogleException;

/**
 * Exception for every event during DFP ads loading
 */
public class EasyDfpException extends EasyGoogleException {
	private int mErrorCode;

	public EasyDfpException(int errorCode) {
		// The third argument is true only for ERROR_CODE_NO_FILL, so callers can tell an empty
		// auction from a real failure.
		super("Error during Dfp loading : " + convertErrorCode(errorCode), null, errorCode == AdRequest.ERROR_CODE_NO_FILL);
		this.mErrorCode = errorCode;
	}

	public EasyDfpException(AdError error) {
		// Recursion on the cause stops at the first AdError whose cause is null.
		super("Error during Dfp loading : " + convertErrorCode(error.getCode()),
				error.getCause() == null ? null : new EasyDfpException(error.getCause()),
				error.getCode() == AdRequest.ERROR_CODE_NO_FILL);
		this.mErrorCode = error.getCode();
	}

	/**
	 * Known codes map to short phrases, and any other code is printed as its number, so code 42
	 * yields "Error during Dfp loading : 42".
	 */
	private static String convertErrorCode(int errorCode) {
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				return "internal error.";
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				return "invalid request.";
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				return "network error.";
			case AdRequest.ERROR_CODE_NO_FILL:
				return "no fill.";
			default:
				return Integer.toString(errorCode);
		}
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
