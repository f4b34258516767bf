/*
 * Marker interface with no members for ad adapter types.
 */
package com.gardenor.core.ads.interfaces

interface EasyAdAdapter
