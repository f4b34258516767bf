package com.gardenor.ccgsocle.activities.home;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.gardenor.ccgsocle.R;

/**
 * The launcher: the app's logo and name while {@link BaseSplashActivity} gets the app ready.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate in every override, and it runs before this screen's
        // layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
