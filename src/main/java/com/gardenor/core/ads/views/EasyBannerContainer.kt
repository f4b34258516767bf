package com.gardenor.core.ads.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener

/**
 * View holding the banner views of one ad slot; subclasses load the given args into them.
 */
abstract class EasyBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Loads a banner from the first args a banner view of this container can load.
     */
    abstract fun loadBanners(listener: EasyBannerListener?, vararg bannerArgs: EasyBannerArgs)

    /**
     * Hides the banners and stops their loading.
     */
    abstract fun close()

    /**
     * Releases the banner views; call it when the owner of the container is destroyed.
     */
    abstract fun onDestroy()
}
