/*
 * Posts a notification that a movie is now in theaters, and returns early when notification
 * permission is missing. onHandleIntent runs on the IntentService worker thread, which is why the
 * poster can be loaded with a blocking Glide call. It reads the LightMovie from the "movie" extra,
 * builds the notification, and attaches a pending intent that reopens SplashActivity with the same
 * movie and data.
 */
package com.gardenor.ccgsocle.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bratadex.model.LightMovie;
import com.bumptech.glide.Glide;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.home.SplashActivity;
import com.gardenor.ccgsocle.utils.PendingIntentUtil;
import com.gardenor.ccgsocle.utils.PermissionsManager;

import java.util.concurrent.ExecutionException;

public class MovieReleaseService extends IntentService {

    public MovieReleaseService() {
        super("MovieReleaseService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!PermissionsManager.INSTANCE.isNotificationsPermissionGranted(this)) {
            return;
        }

        LightMovie movie = intent.getParcelableExtra("movie");

        Bitmap bitmap = null;
        try {
            // get() blocks until Glide decodes the poster at 512 by 1024; on interruption or load
            // failure the bitmap stays null, and the notification is built without a large icon.
            bitmap = Glide.with(this)
                    .asBitmap()
                    .load(movie.getPosterUrl())
                    .into(512, 1024)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "notification_channel_release");
        builder
                .setContentTitle(getString(R.string.your_movie_is_out_in_theaters))
                .setContentText(movie.getOriginalTitle())
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(bitmap)
                .setSound(soundUri)
                .setAutoCancel(true);

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing SplashActivity forward and clears the
        // activities above it, rather than stacking a new instance.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setData(intent.getData());
        notificationIntent.putExtra("movie", movie);
        // The "from" extra marks this launch as coming from the notification.
        notificationIntent.putExtra("from", "notification");
        // The movie code is the request code, so each movie gets its own pending intent; a
        // non-numeric code throws NumberFormatException, which is not caught here.
        PendingIntent pendingNotificationIntent =
                PendingIntent.getActivity(this,
                        Integer.valueOf(movie.getCode()),
                        notificationIntent,
                        PendingIntentUtil.INSTANCE.cancelOrImmutable());
        builder.setContentIntent(pendingNotificationIntent);

        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The fixed id 10 means each new release notification replaces the previous one, and the
        // reminder service posts with the same id.
        notificationManager.notify(10, notification);
    }
}
