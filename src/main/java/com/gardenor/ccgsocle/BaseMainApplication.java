/*
 * Sets up the application process: consent, analytics, user, locality and order services,
 * connectivity listening and notification channels, then publishes itself through the static
 * instance. onCreate runs these steps in a fixed order. The user manager is passed to both the SDK
 * and the login listener, and the locality manager is initialised before its current locality is
 * read. When a locality is already stored, the locality list is fetched and a current locality is
 * chosen from it. Lifecycle callbacks keep track of the current activity, which the consent
 * listener uses when turning Batch on or off.
 */
package com.gardenor.ccgsocle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.bratadex.data.IUserManager;
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.INetwork;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.batch.android.Batch;
import com.batch.android.BatchDeeplinkInterceptor;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.ccgsocle.activities.base.UriHandlerActivity;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.analytics.ga.HelperGA;
import com.gardenor.ccgsocle.data.BaseUserManager;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.LoginBroadcastReceiver;
import com.gardenor.ccgsocle.data.OrderSynchManager;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.utils.ReachabilityHelper;
import com.gardenor.core.state.EasyApplicationStateListener;
import com.gardenor.core.state.EasyApplicationStateManager;
import com.gardenor.local_sdk.api.base.SdkApi;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Agglomeration;
import com.gardenor.local_sdk.model.object.Locality;
import com.gardenor.local_sdk.model.object.Theater;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.util.collection.IterUtil;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;
import io.didomi.sdk.models.CurrentUserStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseMainApplication extends Application {

    private LoginListener mLoginListener;

    /**
     * Reacts to login broadcasts. Success and logout both refresh session custom dimension 14, and
     * only a manual login, not an auto-connect, also sends the Account/Connect event.
     */
    private class LoginListener extends LoginBroadcastReceiver {
        public LoginListener(final IUserManager userManager) {
            super(userManager);
        }

        @Override
        public void onLoginSuccess(boolean isAutoConnect) {
            CustomDimGABuilder.updateSessionCustomDim(getApplicationContext(), 14);
            if (!isAutoConnect) {
                TagManager.ga().event("Account", "Connect").label("My_Mail_Connect").tag();
            }
        }

        @Override
        public void onLoginError() {
        }

        @Override
        public void onLogout() {
            CustomDimGABuilder.updateSessionCustomDim(getApplicationContext(), 14);
        }
    }

    /**
     * Set at the end of onCreate and cleared in onTerminate; the consent listener reads it to
     * reach Batch and the current activity.
     */
    public static BaseMainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        initAdjust();

        registerActivityLifecycleCallbacks(new BumbleLifecycleCallbacks());

        // The Didomi listener is added before initialize so that consent events raised during
        // setup reach it. Any exception here is swallowed, so startup continues.
        try {
            Didomi.getInstance().addEventListener(didomiEventListener);

            Didomi.getInstance().initialize(this, new DidomiInitializeParameters(getString(R.string.didomi_api_key), null, null, null, false, null, BuildConfig.DIDOMI_KEY));
        } catch (Exception e) {

        }

        ModelDateUtil.INSTANCE.init(Locale.getDefault());

        // Initialised first because the SDK and the login listener created below both take this
        // user manager.
        final BaseUserManager userManager = UserManager.INSTANCE;
        userManager.init(this);

        SdkApi.INSTANCE.init(this, BuildConfig.SITE_ID, BuildConfig.APPLICATION_ID, userManager);
        mLoginListener = new LoginListener(userManager);


        OrderSynchManager.INSTANCE.init(this);

        final LocalityManager localityManager = LocalityManager.get();
        localityManager.init(this);

        // Localities are refreshed only when one is already stored; with none, no request is made
        // here.
        if (localityManager.getCurrentLocality() != null) {
            ApiRequestParams.Builder builder = new ApiRequestParams.Builder();
            // An empty NETWORK build setting falls back to the fixed theater code; otherwise the
            // request is scoped to that network.
            if (TextUtils.isEmpty(BuildConfig.NETWORK)) {
                builder.theaterCode("P9022");
            } else {
                builder.network(BuildConfig.NETWORK);
            }

            ApiObservableCache.INSTANCE.localities(builder.build()).subscribe(new BaseSubscriber<INetwork>() {
                @Override
                public void next(INetwork network) {
                    LocalityManager localityManager = LocalityManager.get();
                    localityManager.setLocalityList(network.getLocalities());

                    UserPreferences userPreferences = UserPreferences.INSTANCE;
                    final Locality selectedLocality = (Locality) userPreferences.getLocality(getApplicationContext());
                    List<? extends ILocality> localityList = network.getLocalities();
                    // Null or an empty list counts as no localities, so get(0) below is safe.
                    final boolean hasLocalities = hasLocalities(localityList);
                    // First pass looks for the stored locality's code. Inside an Agglomeration its
                    // theaters are searched, while a top-level entry must also be a Theater with
                    // this build's site id. The outer break fires only after an inner theater has
                    // matched.
                    if (hasLocalities) {
                        boolean locationMatchFound = false;
                        for (final ILocality location : localityList) {
                            if (location instanceof Agglomeration) {
                                Agglomeration agglomeration = (Agglomeration) location;
                                List<Theater> theaterList = agglomeration.getTheaters();
                                if (theaterList != null && !theaterList.isEmpty()) {
                                    for (Theater theater : theaterList) {
                                        if (selectedLocality != null && selectedLocality.getCode().equals(theater.getCode())) {
                                            localityManager.updateCurrentLocality(theater);
                                            locationMatchFound = true;
                                            break;
                                        }
                                    }
                                }
                                if (locationMatchFound) {
                                    break;
                                }
                            } else {
                                if (selectedLocality != null && selectedLocality.getCode().equals(location.getCode())) {
                                    Theater theater = (Theater) location;
                                    if (theater.getSiteId().equals(String.valueOf(BuildConfig.SITE_ID))) {
                                        localityManager.updateCurrentLocality(location);
                                        locationMatchFound = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Fallback when nothing matched. Start from the first entry; with more
                        // than one, prefer the first Theater whose site id is this build's, then
                        // swap an Agglomeration for its first theater. Example: [Agglomeration
                        // A{T1,T2}, Theater T3 of this site] gives T3, while [Agglomeration A{T1}]
                        // alone gives T1.
                        if (!locationMatchFound) {
                            ILocality firstLocality = network.getLocalities().get(0);
                            if (network.getLocalities().size() > 1) {
                                for (ILocality location : network.getLocalities()) {
                                    if (location instanceof Theater) {
                                        Theater theater = (Theater) location;
                                        if (theater.getSiteId().equals(String.valueOf(BuildConfig.SITE_ID))) {
                                            firstLocality = location;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (firstLocality instanceof Agglomeration) {
                                Agglomeration agglomeration = (Agglomeration) firstLocality;
                                if (!IterUtil.isEmpty(agglomeration.getTheaters())) {
                                    firstLocality = agglomeration.getTheaters().get(0);
                                }
                            }

                            localityManager.updateCurrentLocality(firstLocality);
                        }
                    }
                }

                // Fetch failures are ignored, leaving the stored locality as it was.
                @Override
                public void onFailure(Throwable t) {
                }
            });
        }

        // Analytics must be initialised before the release GA tracker id is added to it.
        TagManager.init(this, true);
        TagManager.INSTANCE.addGATrackerId(getGAId());


        // Registered after TagManager setup, since login callbacks send analytics events.
        userManager.registerListener(mLoginListener);

        ReachabilityHelper.startListening(getApplicationContext());

        EasyApplicationStateManager.get(this).addStateListener(mOnChangeStateActivity);

        createNotificationChannels();

        // Assigned last, so instance is non-null only once every step above has run.
        instance = this;
    }

    /**
     * Sets the Batch push icon and colour from resources, then installs a deeplink interceptor for
     * notification links.
     */
    private void initBatch(Context applicationContext) {
        Batch.Push.setSmallIconResourceId(R.drawable.ic_notification);
        Batch.Push.setNotificationsColor(ContextCompat.getColor(applicationContext, R.color.colorAccent));

        // Force l'utilisation de notre canal de notification plutôt que celui par défaut de Batch
        Batch.Push.getChannelsManager().setChannelIdOverride("notification_channel_promos");

        // Opening a deeplink builds a back stack: UriHandlerActivity's parents, then
        // UriHandlerActivity, then a VIEW intent for the link on top, so Back returns into the
        // app.
        Batch.Actions.setDeeplinkInterceptor(new BatchDeeplinkInterceptor() {
            @Override
            public TaskStackBuilder getTaskStackBuilder(Context context, String deeplink) {
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                taskStackBuilder.addParentStack(UriHandlerActivity.class);
                taskStackBuilder.addNextIntent(new Intent(context, UriHandlerActivity.class));

                Uri uri = Uri.parse(deeplink);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                webIntent.setData(uri);
                taskStackBuilder.addNextIntent(webIntent);

                return taskStackBuilder;
            }

            @Override
            public Intent getIntent(Context context, String deeplink) {
                Uri uri = Uri.parse(deeplink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because this intent may be started from a non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                return intent;
            }
        });
    }

    /**
     * Checks for null and for emptiness.
     */
    private boolean hasLocalities(List<? extends ILocality> localityList) {
        return localityList != null && !localityList.isEmpty();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        final BaseUserManager userManager = UserManager.INSTANCE;
        // Undoes the onCreate registrations: removes the login listener, stops reachability
        // listening and clears instance.
        userManager.unregisterListener(mLoginListener);

        ReachabilityHelper.stopListening(this);
        instance = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate loads classes that may live in
        // secondary dex files.
        MultiDex.install(this);

    }

    /**
     * Tracks the most recently started activity and forwards resume and pause to Adjust.
     */
    private class BumbleLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still the current one, so an activity
            // started later is kept.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    }


    /**
     * Each return to the foreground sends a UX/Open event, with dimension 11 set from the opening
     * intent plus the session dimensions.
     */
    final EasyApplicationStateListener mOnChangeStateActivity = new EasyApplicationStateListener() {
        @Override
        public void onBecameForeground(final Activity activity, final long timeInBackground) {
            TagManager.ga().event(Category.UX, "Open")
                    .label("Open")
                    .customDimens(11, HelperGA.getOpenType(activity.getIntent()))
                    .customDimens(HelperGA.getSessionCustomDims(getApplicationContext(), true))
                    .tag();
        }

        @Override
        public void onBecameBackground() {
        }
    };

    private void initAdjust() {

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannels() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channel1Name = getString(R.string.notification_channel_tickets_description);

        // Three channels by importance: bookings high with lights and vibration, releases default,
        // promos low. The promos id matches the one Batch is told to use.
        NotificationChannel channelBookings = new NotificationChannel("notification_channel_bookings",
                channel1Name,
                NotificationManager.IMPORTANCE_HIGH);
        channelBookings.enableLights(true);
        channelBookings.setLightColor(Color.RED);
        channelBookings.enableVibration(true);
        // Android reads this array as alternating off and on durations in milliseconds, starting
        // with a wait.
        channelBookings.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        String channel2Name = getString(R.string.notification_channel_release_description);

        NotificationChannel channelRelease = new NotificationChannel(
                "notification_channel_release",
                channel2Name,
                NotificationManager.IMPORTANCE_DEFAULT);

        String channel3Name = getString(R.string.notification_channel_promo_description);

        NotificationChannel channelPromos = new NotificationChannel(
                "notification_channel_promos",
                channel3Name,
                NotificationManager.IMPORTANCE_LOW);

        List<NotificationChannel> channelList = new ArrayList<>();
        channelList.add(channelBookings);
        channelList.add(channelRelease);
        channelList.add(channelPromos);

        // getSystemService can return null, in which case no channels are created.
        if (notificationManager != null) {
            notificationManager.createNotificationChannels(channelList);
        }
    }

    /**
     * Key of Batch in Didomi's vendor status map.
     */
    public static final String VENDOR_BATCH = "batch-4ncPr3DD";
    public static boolean sShouldRequestTokenUserAndStuff = true;
    Activity currentActivity = null;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * On each consent change, an enabled Batch vendor opts Batch in, starts it with the current
     * activity and sends locality user data. A missing or disabled status clears that data before
     * opting out. A DidomiNotReadyException leaves everything unchanged.
     */
    DidomiEventListener didomiEventListener = new EventListener() {
        @Override
        public void consentChanged(ConsentChangedEvent consentChangedEvent) {
            try {
                CurrentUserStatus.VendorStatus status = Didomi.getInstance().getCurrentUserStatus().getVendors().get(VENDOR_BATCH);
                if (status != null && status.getEnabled()) {
                    Batch.optIn(instance);
                    Batch.onStart(instance.getCurrentActivity());
                    LocalityManager.get().sendBatchUserData();
                } else {
                    LocalityManager.get().clearBatchUserData();
                    Batch.optOut(instance);
                }
            } catch (DidomiNotReadyException e) {
            }
        }
    };

    private String getBatchKey() {
        return BuildConfig.BATCH_ID_RELEASE;
    }

    /**
     * Release GA tracker id, added to TagManager in onCreate.
     */
    private String getGAId() {
        return BuildConfig.GA_ID_RELEASE;
    }
}
