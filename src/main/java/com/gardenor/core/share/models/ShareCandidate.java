/*
 * Pairs an icon with the package and label details of one share target, so both can be shown
 * together.
 */
package com.gardenor.core.share.models;

import android.graphics.drawable.Drawable;

public class ShareCandidate {

    private Drawable mIcon;
    private ShareCandidateInfo mInfos;
    public Drawable getIcon() {
        return mIcon;
    }

    public ShareCandidateInfo getInfos() {
        return mInfos;
    }

    public ShareCandidate(Drawable icon, ShareCandidateInfo infos) {
        this.mIcon = icon;
        this.mInfos = infos;
    }
}
