package com.gardenor.ccgsocle.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Rules the login and sign-up forms check their fields against.
 */
public class FormUtil {

    /**
     * Shortest password accepted at sign-up (see R.string.password_not_valid).
     */
    public static final int PASSWORD_MIN_LENGTH = 8;

    /**
     * True for a non-empty, well-formed email address; a null value is not valid.
     */
    public static boolean isValidEmail(String email) {
        // The empty check runs first because matching a null string would throw
        // NullPointerException.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the password has at least {@link #PASSWORD_MIN_LENGTH} characters; a null value is
     * not valid.
     */
    public static boolean isValidPassword(String password) {
        // Spaces count toward the length: "1234567" (7) fails, "1234 678" (8) passes.
        return password != null && password.length() >= PASSWORD_MIN_LENGTH;
    }
}
