/*
 * Starts Glide image requests for a URL, as a Drawable or a Bitmap, tied to the lifecycle of the
 * given context. The request is only built here; callers finish it themselves, for example with
 * into() on the returned builder.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class GlideLoader {

    public static RequestBuilder<Drawable> load(Context context, String url){
        return loadUrl(context, url);
    }

    public static RequestBuilder<Bitmap> loadAsBitmap(Context context, String url){
        return Glide.with(context).asBitmap().load(url);
    }

    /**
     * load delegates here, so both Drawable entry points build the same request.
     */
    protected static RequestBuilder<Drawable> loadUrl(Context context, String url){
        return Glide.with(context).load(url);
    }
}
