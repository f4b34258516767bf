/*
 * Exposes the views that a native ad layout binds to; any optional child may be absent.
 */
package com.gardenor.core.ads.easy.nativead

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView

/**
 * Provide subviews native ad views. Null if not available.
 */
interface EasyNativeAdViewProvider {

    /**
     * Root view; it is non-null and receives the click listener.
     */
    val view: View
    val logo: ImageView?
    val title: TextView?
    val subtitle: TextView?
    val description: TextView?
    val callToAction: TextView?
    val sponsorMention: TextView?
    val cover: ImageView?
    val media: MediaView?
}
