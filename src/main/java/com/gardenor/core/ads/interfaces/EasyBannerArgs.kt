/*
 * Marker for ad arguments that describe a banner, with no members.
 */
package com.gardenor.core.ads.interfaces

interface EasyBannerArgs : EasyAdArgs
