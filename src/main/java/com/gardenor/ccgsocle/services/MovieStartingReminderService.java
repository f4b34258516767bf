/*
 * Posts a reminder notification for a booked showtime, using the IOrder passed in the "order"
 * extra, and makes it open the home screen on its tickets tab. Like the release service, it runs
 * on the IntentService worker thread and returns early when notification permission or the order
 * is missing. When the order has no showtime it posts a generic reminder; otherwise it shows the
 * movie title and a poster loaded with a blocking call.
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

import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IOrderMovie;
import com.bratadex.model.interfaces.IOrderShowtime;
import com.bumptech.glide.Glide;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.utils.PendingIntentUtil;
import com.gardenor.ccgsocle.utils.PermissionsManager;

import java.util.concurrent.ExecutionException;

public class MovieStartingReminderService extends IntentService {

    public MovieStartingReminderService() {
        super("ReminderService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!PermissionsManager.INSTANCE.isNotificationsPermissionGranted(this)) {
            return;
        }

        IOrder order = intent.getParcelableExtra("order");

        if (order == null) {
            return;
        }

        IOrderShowtime orderShowtime = order.getOrderShowtime();

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "notification_channel_bookings");

        Intent notificationIntent = MainHomeActivity
                .getIntentWithTabType(getApplicationContext(), "TICKETS");
        PendingIntent pendingIntent;

        // Without a showtime there is no movie to name, so the reminder text becomes the title and
        // no poster is loaded.
        if (orderShowtime == null) {
            builder
                    .setContentTitle(getString(R.string.notification_reminder_text))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setSound(soundUri)
                    .setAutoCancel(true);
            // All reminders without a showtime share request code 998, so they map to the same
            // pending intent.
            pendingIntent = PendingIntent.getActivity(this,
                    998,
                    notificationIntent,
                    PendingIntentUtil.INSTANCE.cancelOrImmutable());
        } else {
            IOrderMovie movie = orderShowtime.getOrderMovie();
            Bitmap bitmap = null;
            try {
                // Blocks until the poster is decoded; a failed load leaves the bitmap null and the
                // notification without a large icon.
                bitmap = Glide.with(this)
                        .asBitmap()
                        .load(movie.getPoster())
                        .into(512, 1024)
                        .get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }

            builder
                    .setContentTitle(movie.getTitle())
                    .setContentText(getString(R.string.notification_reminder_text))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(bitmap)
                    .setSound(soundUri)
                    .setAutoCancel(true);
            // The showtime's own reminder request code keeps the pending intents of different
            // booked showtimes apart.
            pendingIntent = PendingIntent.getActivity(this,
                    order.getOrderShowtime().getReminderRequestCode(),
                    notificationIntent,
                    PendingIntentUtil.INSTANCE.cancelOrImmutable());
        }
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Id 10 is shared with the release service, so whichever notification is posted last
        // replaces the other.
        notificationManager.notify(10, notification);
    }
}
