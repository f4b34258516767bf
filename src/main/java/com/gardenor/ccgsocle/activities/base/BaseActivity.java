package com.gardenor.ccgsocle.activities.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain app activity, for the full-screen screens that draw their own content without the
 * coordinator toolbar (ticket stub, trailer, card scanner).
 */
public abstract class BaseActivity extends AppCompatActivity {
}
