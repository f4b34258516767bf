package com.gardenor.core.ads.google.admob.models;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.gardenor.core.ads.interfaces.EasyNativeArgs;

/**
 * AdMob args with native ad options added, used by EasyAdMobNativeAdAdapter.
 */
public class EasyAdMobNativeArgs extends EasyAdMobArgs implements EasyNativeArgs {

    private NativeAdOptions mNativeAdOptions;

    public EasyAdMobNativeArgs(String unitId, AdRequest.Builder adRequestBuilder, NativeAdOptions nativeAdOptions) {
        super(unitId, adRequestBuilder);
        mNativeAdOptions = nativeAdOptions;
    }

    public NativeAdOptions getNativeAdOptions() {
        return mNativeAdOptions;
    }

    /**
     * Builder allowing to create an {@link EasyAdMobNativeArgs}
     */
    public static class Builder extends EasyAdMobArgs.Builder {

        private NativeAdOptions.Builder mNativeAdOptionsBuilder;

        public Builder(String unitId) {
            super(unitId);
            // Image assets are returned as loaded images by default, not as URLs.
            mNativeAdOptionsBuilder = new NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(false);
        }

        /**
         * Set the aspect ratio preferred for returned media.
         *
         * @param imageOrientation media aspect ratio constant defined in {@link NativeAdOptions}
         *
         * @return itself
         */
        public EasyAdMobNativeArgs.Builder setMediaAspectRation(int imageOrientation) {
            // Takes a media aspect ratio constant from NativeAdOptions, despite the parameter
            // name.
            mNativeAdOptionsBuilder.setMediaAspectRatio(imageOrientation);
            return this;
        }

        /**
         * Set whether multiple images should be requested rather than just one.
         *
         * @param requestMultipleImages Whether or not we request multiple images in the native ad.
         * @return itself
         */
        public EasyAdMobNativeArgs.Builder setRequestMultipleImages(boolean requestMultipleImages) {
            mNativeAdOptionsBuilder.setRequestMultipleImages(requestMultipleImages);
            return this;
        }

        /**
         * Specify where you render the AdChoices view in relation to the top {@link android.view.View}
         *
         * @param adChoicesPlacement AdChoices view position constant
         * @return itself
         */
        public EasyAdMobNativeArgs.Builder setAdChoicesPlacement(@NativeAdOptions.AdChoicesPlacement int adChoicesPlacement) {
            mNativeAdOptionsBuilder.setAdChoicesPlacement(adChoicesPlacement);
            return this;
        }

        public EasyAdMobNativeArgs.Builder setStartVideoMuted(boolean isMuted) {
            // Each call replaces the VideoOptions as a whole, so only the most recent mute setting
            // is kept.
            mNativeAdOptionsBuilder.setVideoOptions(new VideoOptions.Builder().setStartMuted(isMuted).build());
            return this;
        }

        @Override
        public EasyAdMobNativeArgs build() {
            // The native options are built at this point, so setter calls made after build() do
            // not affect args already built.
            return new EasyAdMobNativeArgs(mUnitId, mAdRequestBuilder, mNativeAdOptionsBuilder.build());
        }
    }

}
