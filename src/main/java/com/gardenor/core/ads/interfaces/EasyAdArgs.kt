/*
 * Empty marker interface at the root of the ad argument types.
 */
package com.gardenor.core.ads.interfaces

interface EasyAdArgs
