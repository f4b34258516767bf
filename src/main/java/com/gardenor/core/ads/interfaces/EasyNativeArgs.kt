/*
 * Marker for ad arguments that describe a native ad, with no members.
 */
package com.gardenor.core.ads.interfaces

interface EasyNativeArgs : EasyAdArgs
