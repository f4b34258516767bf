package com.gardenor.core.helper

import com.gardenor.ccgsocle.utils.RateHelper
import com.gardenor.core.rate.manager.EasyRateHelper

/**
 * What the build's @Helper processor writes: each @Helper class of the app under the helper base
 * it extends, for HelperProvider, which loads this class by name.
 */
class HelperImplementationsImpl : HelperImplementations() {
    init {
        // Registers the app's RateHelper as the implementation of the EasyRateHelper base.
        addImplementation(EasyRateHelper::class.java, RateHelper::class.java)
    }
}
