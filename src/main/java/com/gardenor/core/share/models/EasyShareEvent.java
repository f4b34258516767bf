/*
 * Holds the intent chosen for sharing together with optional details about the target that handles
 * it; the one-argument constructor leaves those details null.
 */
package com.gardenor.core.share.models;

import android.content.Intent;

public class EasyShareEvent {
    private Intent mSharedIntent;
    private ShareCandidateInfo mSharingInfos;

    public Intent getSharedIntent() {
        return mSharedIntent;
    }

    public ShareCandidateInfo getInfos() {
        return mSharingInfos;
    }

    public EasyShareEvent(Intent intent) {
        this(intent, null);
    }

    public EasyShareEvent(Intent intent, ShareCandidateInfo infos) {
        mSharedIntent = intent;
        mSharingInfos = infos;
    }
}
