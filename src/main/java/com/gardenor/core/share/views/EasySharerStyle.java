package com.gardenor.core.share.views;

/**
 * Look of the sharer: a plain dialog or a bottom sheet. Each style has its own layouts.
 */
public enum EasySharerStyle {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    DIALOG,
    BOTTOM_SHEET
}
