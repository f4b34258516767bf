/*
 * Layout formats for a native ad; each one selects a view provider.
 */
package com.gardenor.core.ads.easy.nativead

enum class EasyNativeAdFormat {
    SQUARE_INSIDE,
    RECTANGLE_INSIDE,
    RECTANGLE_LIST,
    INTER_ARTICLE
}
