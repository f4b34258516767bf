/*
 * Receives broadcasts for movie releases and showtime reminders. It checks the user preference
 * that matches the action and turns the JSON payload in the intent into an object with Gson. It
 * then starts the matching service with that object as an extra. Any other action, or a disabled
 * preference, leaves `intentToLaunch` null, and nothing is started.
 */
package com.gardenor.ccgsocle.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratadex.model.LightMovie;
import com.bratadex.model.interfaces.IOrder;
import com.google.gson.Gson;
import com.gardenor.ccgsocle.services.MovieReleaseService;
import com.gardenor.ccgsocle.services.MovieStartingReminderService;
import com.gardenor.local_sdk.model.object.Order;

public class NotificationSenderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentToLaunch = null;

        // Both the action and its preference must match. A release action whose alert is off does
        // not fall through to the reminder branch, because the action test there fails as well.
        if (intent.getAction().equals("movie_release_action") && UserPreferences.INSTANCE.isAlertMovieOut(context)) {
            intentToLaunch = createIntentForMovieRelease(context, intent);
        } else if (intent.getAction().equals("showtime_reminder_action") && UserPreferences.INSTANCE.isAlertBeginingShowtime(context)) {
            intentToLaunch = createIntentForShowtimeReminder(context, intent);
        }
        if (intentToLaunch == null) {
            return;
        }

        context.startService(intentToLaunch);
    }

    private Intent createIntentForMovieRelease(Context context, Intent intent) {
        Intent movieReleaseIntent = new Intent(context, MovieReleaseService.class);
        // The `movie` extra carries `LightMovie` as a JSON string. It is decoded and put back as
        // an object under the same key, and the incoming data URI is copied onto the service
        // intent.
        LightMovie lightMovie = new Gson().fromJson(intent.getStringExtra("movie"), LightMovie.class);
        movieReleaseIntent.putExtra("movie", lightMovie);
        movieReleaseIntent.setData(intent.getData());
        return movieReleaseIntent;
    }

    private Intent createIntentForShowtimeReminder(Context context, Intent intent) {
        Intent movieReleaseIntent = new Intent(context, MovieStartingReminderService.class);
        // Decoded into the concrete `Order` class, because Gson cannot instantiate the `IOrder`
        // interface. No data URI is copied here, unlike the release path.
        IOrder order = new Gson().fromJson(intent.getStringExtra("order"), Order.class);
        movieReleaseIntent.putExtra("order", order);
        return movieReleaseIntent;
    }
}
