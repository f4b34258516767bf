/*
 * Bound helper for the splash screen: it waits for the SDK token, refreshes the logged-in user,
 * and tells the client when to move on. A client calls startAndBindMe, gets the instance through
 * LocalBinder, and must call setCallbacks and then manageToken. The next activity is requested
 * either by notificationsPermissionHasBeenSet or by the 8-second token timeout. launchNextActivity
 * removes the pending timeout, so the timeout cannot fire after the permission path has run.
 */
package com.gardenor.ccgsocle.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.IUser;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.local_sdk.api.base.SdkApi;
import com.gardenor.local_sdk.api.classic.ApiObservable;

public class SplashDelegateService extends Service {

    /**
     * In milliseconds: 8 * 1000 gives an 8-second wait for the token.
     */
    private static final int TOKEN_TIMEOUT = 8 * 1000;

    private TokenReceiver mTokenReceiver;

    private Handler handler;

    private Callbacks mCallbacks;

    private final IBinder mBinder = new LocalBinder();

    public static void startAndBindMe(Context context, ServiceConnection connection) {
        Intent start = new Intent(context, SplashDelegateService.class);
        // Starting before binding keeps the service alive after unbinding until stopSelf; if the
        // start fails, BIND_AUTO_CREATE still creates the service for the binding.
        tryStartService(context, start);
        context.bindService(start,
                connection,
                BIND_AUTO_CREATE);
    }

    private static void tryStartService(Context context, Intent start) {
        try {
            context.startService(start);
        } catch (Exception e) {
            // The service could not be started; binding still follows.
        }
    }

    private static void safeStartService(Context context, Intent start) {
        try {
            if (Intent.ACTION_BOOT_COMPLETED == start.getAction()) {
                context.startForegroundService(start);
            }
        } catch (Exception e) {
            // The service could not be started in the foreground.
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // redeliver this start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTokenReceiver != null) {
            // The receiver exists only when manageToken found the token missing.
            unregisterReceiver(mTokenReceiver);
        }
    }

    public void manageToken() {
        if (!SdkApi.INSTANCE.tokenReady()) {
            mTokenReceiver = new TokenReceiver();
            IntentFilter intentFilter = new IntentFilter("token_received_action");
            intentFilter.addAction("token_received_action");
            registerReceiver(mTokenReceiver, intentFilter, Context.RECEIVER_EXPORTED);

            handler = new Handler();
            // If no usable token arrives within 8 seconds, the splash moves on anyway.
            handler.postDelayed(tokenErrorMessageDisplayer, TOKEN_TIMEOUT);
        } else {
            getAccount();
        }

        // Runs on both paths, so mCallbacks must be set before manageToken is called.
        manageNotificationsPermission();
    }

    private void manageNotificationsPermission() {
        mCallbacks.checkNotificationsPermission();
    }

    public void notificationsPermissionHasBeenSet() {
        launchNextActivity();
    }

    private Runnable tokenErrorMessageDisplayer = new Runnable() {
        public void run() {
            launchNextActivity();
        }
    };

    private void getAccount() {
        // Logged-out users need no account refresh, so the service stops right away.
        if (UserManager.INSTANCE.isLoggedIn()) {
            ApiObservable.INSTANCE.getUser().subscribe(new BaseSubscriber<IApiResultUser>() {
                @Override
                public void onFailure(Throwable e) {
                    //TODO: error when getting user from api
                }

                @Override
                public void next(IApiResultUser iApiResultUser) {
                    IUser user = iApiResultUser.getFeed().getUser();
                    UserManager.INSTANCE.setUser(user);
                    // stopSelf ends the started state; the service stays alive while a client is
                    // still bound.
                    stopSelf();
                }
            });
        } else {
            stopSelf();
        }
    }

    private void launchNextActivity() {
        if (handler != null) {
            // Removing the timeout prevents a second launch request once the permission path has
            // already launched the next activity.
            handler.removeCallbacks(tokenErrorMessageDisplayer);
        }
        if (mCallbacks != null) {
            mCallbacks.sendNextActivityIntent();
        }
    }

    public interface Callbacks {
        void sendNextActivityIntent();
        void checkNotificationsPermission();
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public class LocalBinder extends Binder {

        public SplashDelegateService getServiceInstance() {
            return SplashDelegateService.this;
        }
    }

    /**
     * Fetches the account once the SDK token is ready.
     */
    private class TokenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the token is still not ready are ignored, and the
            // receiver keeps waiting for a later one.
            if (!SdkApi.INSTANCE.tokenReady()) {
                return;
            }
            getAccount();
        }
    }

}
