// Stand-in for the Batch push SDK 1.x (not served here): only the members this project calls; opted out until opted in, state kept in memory, nothing sent.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** SDK entry point, with its User, Push and Actions parts. */
public final class Batch {

    static final String TAG = "StandInBatch";

    /** Tag collections saved by {@link BatchUserDataEditor#save()}; guarded by the class. */
    static final Map<String, Set<String>> TAG_COLLECTIONS = new LinkedHashMap<>();
    private static volatile boolean sOptedOut = true;
    private static volatile String sInstallationId;

    private Batch() {
    }

    /** Starts sending again and gives the installation an id. */
    public static void optIn(Context context) {
        sOptedOut = false;
        if (sInstallationId == null) {
            sInstallationId = UUID.randomUUID().toString();
        }
        Log.d(TAG, "opted in");
    }

    /** Stops everything and forgets the installation and its data. */
    public static void optOut(Context context) {
        sOptedOut = true;
        sInstallationId = null;
        synchronized (Batch.class) {
            TAG_COLLECTIONS.clear();
        }
        Log.d(TAG, "opted out");
    }

    public static boolean isOptedOut(Context context) {
        return sOptedOut;
    }

    /** Activity start hook; the activity may be null. */
    public static void onStart(Activity activity) {
        // Only logs here; the SDK starts Batch for the activity from this call.
        Log.d(TAG, "onStart " + (activity == null ? "(no activity)" : activity.getClass().getSimpleName()));
    }

    /** The installation's data. */
    public static final class User {

        private User() {
        }

        /** The id given at opt-in, or null while opted out. */
        public static String getInstallationID() {
            return sInstallationId;
        }

        /** A new editor; changes apply on {@link BatchUserDataEditor#save()}. */
        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        /** Answers with a copy of the saved tag collections, later, on the main looper. */
        public static void fetchTagCollections(Context context, BatchTagCollectionsFetchListener listener) {
            Map<String, Set<String>> copy = new HashMap<>();
            synchronized (Batch.class) {
                for (Map.Entry<String, Set<String>> entry : TAG_COLLECTIONS.entrySet()) {
                    copy.put(entry.getKey(), Collections.unmodifiableSet(new LinkedHashSet<>(entry.getValue())));
                }
            }
            // This always answers with success and never calls onError; the SDK calls onError when
            // the fetch fails.
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(Collections.unmodifiableMap(copy)));
        }
    }

    /** Notification settings. */
    public static final class Push {

        private static final BatchNotificationChannelsManager CHANNELS = new BatchNotificationChannelsManager();
        private static volatile int sSmallIconResourceId;
        private static volatile int sNotificationsColor;

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            sSmallIconResourceId = resourceId;
        }

        public static int getSmallIconResourceId() {
            return sSmallIconResourceId;
        }

        public static void setNotificationsColor(int argbColor) {
            sNotificationsColor = argbColor;
        }

        public static int getNotificationsColor() {
            return sNotificationsColor;
        }

        public static BatchNotificationChannelsManager getChannelsManager() {
            return CHANNELS;
        }
    }

    /** Actions run from notifications. */
    public static final class Actions {

        private static volatile BatchDeeplinkInterceptor sDeeplinkInterceptor;

        private Actions() {
        }

        public static void setDeeplinkInterceptor(BatchDeeplinkInterceptor interceptor) {
            sDeeplinkInterceptor = interceptor;
        }

        /** The interceptor set last, or null. */
        public static BatchDeeplinkInterceptor getDeeplinkInterceptor() {
            return sDeeplinkInterceptor;
        }
    }
}
