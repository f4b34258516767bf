/*
 * Checks under Robolectric, with a plain Application, that the app's string resources resolve and
 * that the home layout inflates through its view binding.
 */
package com.gardenor.ccgsocle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import com.gardenor.ccgsocle.databinding.ActivityHomeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resources that aapt links load under Robolectric, and a layout of the app inflates into its
 * binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void homeLayoutInflatesIntoItsBinding() {
        Context context = RuntimeEnvironment.getApplication();
        // A non-empty app name shows the app's resource table was loaded.
        assertFalse(context.getString(R.string.app_name).isEmpty());

        ActivityHomeBinding binding = ActivityHomeBinding.inflate(LayoutInflater.from(context));

        // Same object: the layout's root view itself carries the home_content_container id, so the
        // binding's field for it is its root.
        assertSame(binding.getRoot(), binding.homeContentContainer);
        assertEquals(R.id.home_content_container, binding.getRoot().getId());
    }
}
