/*
 * Holds fixed integer ids for binding variables, numbered from zero.
 */
package com.gardenor.ccgsocle;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int viewModelAddCard = 2;
    public static final int viewModelScanCard = 3;
}
