/*
 * AdListener with no overrides, used to detach real listeners from ad views.
 */
package com.gardenor.core.ads.google

import com.google.android.gms.ads.AdListener

internal object EmptyAdListener : AdListener()
