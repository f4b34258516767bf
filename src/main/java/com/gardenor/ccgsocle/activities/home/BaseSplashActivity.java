package com.gardenor.ccgsocle.activities.home;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.analytics.ga.HelperGA;
import com.gardenor.ccgsocle.data.DeepLinkResolver;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.services.SplashDelegateService;
import com.gardenor.ccgsocle.utils.BumbleAdManager;
import com.gardenor.ccgsocle.utils.BumbleInterstitialAdapter;
import com.gardenor.ccgsocle.utils.BumbleInterstitialListener;
import com.gardenor.ccgsocle.utils.PermissionsManager;
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs;
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader;
import com.gardenor.core.splash.activities.EasySplashActivity;

/**
 * Splash screen: binds {@link SplashDelegateService}, which waits for the API token and refreshes
 * the logged-in user, shows the Ad Manager interstitial meanwhile, then goes on to the home screen,
 * to the deep link it was opened with, or on the first run to the cinema choice.
 */
@SuppressLint("CustomSplashScreen")
public abstract class BaseSplashActivity extends EasySplashActivity
        implements SplashDelegateService.Callbacks, ServiceConnection {

    /**
     * True once the "Open" event of this process has been sent; session dimensions are only
     * updated after it.
     */
    public static boolean sOpenTagSent;

    /**
     * The splash interstitial's unit: a placeholder, as the lists' banner units are.
     */
    public static final String INTERSTITIAL_AD_UNIT_ID = "/AD_UNIT_ID_PLACEHOLDER";

    /**
     * Null until the service connects, and again after it disconnects.
     */
    private SplashDelegateService mSplashService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before binding; the static sOpenTagSent limits it to once per process across splash
        // instances.
        sendOpenTag();
        SplashDelegateService.startAndBindMe(this, this);
    }

    /**
     * One step: the service's call back to {@link #sendNextActivityIntent()}.
     */
    @Override
    public int getNbSplashSteps() {
        return 1;
    }

    /**
     * The interstitial of {@link BumbleAdManager#getInterstitialArgs}, loaded by
     * {@link BumbleInterstitialAdapter}; an app event of the ad opens its deep link.
     */
    @Override
    public EasyInterstitialArgs getInterstitialArgs() {
        // Built once per call, and shared below by both the adapter and the container.
        final EasyDfpInterstitialArgs args = BumbleAdManager.Companion.getInterstitialArgs(INTERSTITIAL_AD_UNIT_ID);
        return new EasyInterstitialArgs() {
            @NonNull
            @Override
            public EasyInterstitialBaseAdapter createInterstitialAdapter(@NonNull Context context) {
                return new BumbleInterstitialAdapter(context, args, new BumbleInterstitialListener() {
                    @Override
                    public void onAppEvent(String url) {
                        // An app event may carry no URL; such an event is ignored.
                        if (url != null) {
                            DeepLinkResolver.openFromUri(BaseSplashActivity.this, Uri.parse(url));
                        }
                    }
                });
            }

            @NonNull
            @Override
            public EasyInterstitialLoader<?> createInterstitialContainer(@NonNull Context context) {
                // The container comes straight from the ad args; only the adapter adds the
                // app-event listener.
                return args.createInterstitialContainer(context);
            }
        };
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        mSplashService = ((SplashDelegateService.LocalBinder) binder).getServiceInstance();
        // Callbacks are set before manageToken, so whatever manageToken reports reaches this
        // activity.
        mSplashService.setCallbacks(this);
        mSplashService.manageToken();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mSplashService = null;
    }

    @Override
    public void checkNotificationsPermission() {
        // When the permission is granted there is no dialog, and the service goes on at once.
        if (PermissionsManager.INSTANCE.isNotificationsPermissionGranted(this)) {
            mSplashService.notificationsPermissionHasBeenSet();
        } else {
            // The answer arrives in onRequestPermissionsResult, which tells the service whether it
            // was granted or refused.
            PermissionsManager.INSTANCE.requestNotificationsPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to super; the null check covers a service that disconnected
        // meanwhile.
        if (requestCode == PermissionsManager.NOTIFICATION_PERMISSION_REQUEST_CODE && mSplashService != null) {
            mSplashService.notificationsPermissionHasBeenSet();
        }
    }

    @Override
    public void sendNextActivityIntent() {
        // This is the single step counted by getNbSplashSteps; the base class then moves on.
        getEasyDelegate().onStepSuccess();
    }

    /**
     * Without a chosen cinema the cinema choice opens, keeping the deep link to replay after it.
     */
    @Override
    protected void launchMainActivity(boolean isFirstLaunchOfTheDay) {
        // Null when the splash was started without a URI; the home screen then opens on the
        // on-display tab.
        Uri uri = getIntent().getData();
        if (LocalityManager.get().getCurrentLocality() == null) {
            UserPreferences.INSTANCE.addUriToOpen(this, uri);
            LocalitySelectorActivity.openFirstTimeEver(this);
        } else if (uri != null) {
            DeepLinkResolver.openFromUri(this, uri);
        } else {
            MainHomeActivity.openMe(this);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first, so no callback reaches a destroyed activity.
        if (mSplashService != null) {
            mSplashService.setCallbacks(null);
        }
        unbindService(this);
        super.onDestroy();
    }

    private void sendOpenTag() {
        // The flag is static, so a second splash in the same process sends no second Open.
        if (!sOpenTagSent) {
            TagManager.ga().event(Category.UX, "Open")
                    .label("Open")
                    .customDimens(11, HelperGA.getOpenType(getIntent()))
                    .customDimens(HelperGA.getSessionCustomDims(getApplicationContext(), true))
                    .tag();
            sOpenTagSent = true;
        }
    }
}
