// Stand-in for the Google Mobile Ads SDK v20 API (not served here): only the members this project calls; ad requests answer "no fill".
package com.google.android.gms.ads.admanager;

/** Receives the named events an Ad Manager creative sends (never, with the stand-in). */
public interface AppEventListener {

    void onAppEvent(String name, String info);
}
