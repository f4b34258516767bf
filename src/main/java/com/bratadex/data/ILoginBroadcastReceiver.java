/*
 * Callbacks for login success, login failure and logout, plus access to the platform receiver that
 * delivers them. onReceive has the same signature as BroadcastReceiver's, so a subclass of both
 * implements it once.
 */
package com.bratadex.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface ILoginBroadcastReceiver {

    void onReceive(Context context, Intent intent);

    void onLoginSuccess(boolean standardLogin);

    void onLoginError();

    void onLogout();

    BroadcastReceiver getBroadcastReceiver();

}
