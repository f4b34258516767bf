package com.gardenor.core.ads.mediation.models

import android.content.Context
import com.gardenor.core.ads.interfaces.EasyAdArgs
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interfaces.EasyNativeArgs
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.core.ads.mediation.adapters.EasyMediationInterstitialAdapter
import com.gardenor.core.ads.mediation.loaders.EasyMediationInterstitialLoader

/**
 * Terminology:
 * __**Mediation**__: To load either banner, or interstitial, or native...
 * __**Mediator**__: Implementation to instantiate, load, show (..** and destroy) ads ([EasySpecificArgs] or [EasyMediationArgs])
 * __**Mediators**__: Implementations to instantiate, load, show (..** and destroy) ads, ordered
 * __**Ready-to-use**__: build container for adapter or loading/show mechanism (**Containers** + new basic Args like AppodealArgs vs [EasyBasicArgs])
 */
open class EasyMediationArgs : Iterable<EasyAdArgs>,
    EasyBannerArgs, EasyInterstitialArgs, EasyNativeArgs {
    /**
     * Never holds null: both the vararg constructor and addArgs drop null entries.
     */
    private val argsList: MutableList<EasyAdArgs> = mutableListOf()

    constructor()
    constructor(vararg args: EasyAdArgs?) {
        args.filterNotNullTo(argsList)
    }

    /**
     * Throws IndexOutOfBoundsException for a bad index and ClassCastException when the entry there
     * is not banner args.
     */
    fun getBannerArgsAt(index: Int): EasyBannerArgs = argsList[index] as EasyBannerArgs

    fun getInterstitialArgsAt(index: Int): EasyInterstitialArgs = argsList[index] as EasyInterstitialArgs

    fun getNativeArgsAt(index: Int): EasyNativeArgs = argsList[index] as EasyNativeArgs

    override fun iterator(): Iterator<EasyAdArgs> = argsList.iterator()

    /**
     * Lazy filter over the live list: args added later appear on the next iteration, and an entry
     * implementing several arg types shows up in each view.
     */
    fun bannerArgs(): Iterable<EasyBannerArgs> = argsList.asSequence().filterIsInstance<EasyBannerArgs>().asIterable()

    /**
     * Order here sets the order in which the interstitial loader tries its children; empty means
     * that loader never loads anything.
     */
    fun interstitalArgs(): Iterable<EasyInterstitialArgs> = argsList.asSequence().filterIsInstance<EasyInterstitialArgs>().asIterable()

    fun nativeArgs(): Iterable<EasyNativeArgs> = argsList.asSequence().filterIsInstance<EasyNativeArgs>().asIterable()

    fun addArgs(args: EasyAdArgs?) {
        args?.run { argsList.add(this) }
    }

    override fun createInterstitialAdapter(context: Context): EasyInterstitialBaseAdapter {
        return EasyMediationInterstitialAdapter(context, this)
    }

    /**
     * Each call makes a new loader whose children come from the args present at that moment.
     */
    override fun createInterstitialContainer(context: Context): EasyInterstitialLoader<EasyMediationArgs> {
        return EasyMediationInterstitialLoader(context, this)
    }

    override fun toString(): String = "EasyMediationArgs(argsList=$argsList)"
}
