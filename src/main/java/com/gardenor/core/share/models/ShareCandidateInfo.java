/*
 * Describes one share target by package name, app name and label, and builds that description from
 * a resolved intent match, using the package manager to load the labels.
 */
package com.gardenor.core.share.models;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

public class ShareCandidateInfo {
    private String mPackageName;
    private String mAppName;
    private String mLabel;

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getLabel() {
        return mLabel;
    }

    public ShareCandidateInfo(String packageName, String appName, String label) {
        this.mPackageName = packageName;
        this.mAppName = appName;
        this.mLabel = label;
    }

    public static ShareCandidateInfo from(Context context, ResolveInfo info) {
        final PackageManager pm = context.getPackageManager();
        // Falls back from activity to service to provider info
        final ComponentInfo publicActivity = info.activityInfo != null ? info.activityInfo : info.serviceInfo != null ? (ComponentInfo) info.serviceInfo : (ComponentInfo) getProviderInfo(info);
        // Returns null when no component was found. Otherwise the app name is read from the
        // component's label and the label from the match itself, so the two can differ for the
        // same package.
        return publicActivity != null ? new ShareCandidateInfo(publicActivity.packageName, publicActivity.loadLabel(pm).toString()
                , info.loadLabel(pm).toString()) : null;
    }

    /**
     * Gives null for a null match rather than throwing.
     */
    public static ProviderInfo getProviderInfo(ResolveInfo ri) {
        return ri == null ? null : ri.providerInfo;
    }
}
