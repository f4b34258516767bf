/*
 * Manages a release-day notification for an upcoming movie behind an alert button. An alarm is a
 * broadcast PendingIntent to NotificationSenderReceiver whose request code is the movie code
 * parsed as an int. Whether such a PendingIntent can be found is the only record that an alarm is
 * set. A click cancels an existing alarm or opens a subscribe dialog whose buttons go to the
 * listener passed in. updateAlertStatusToSubscribe checks notification permission, stores the
 * result, schedules the alarm and sets the button state to match.
 */
package com.gardenor.ccgsocle.delegates;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.NotificationSenderReceiver;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie.BaseMovieFragmentVM;
import com.gardenor.ccgsocle.utils.PendingIntentUtil;
import com.gardenor.ccgsocle.utils.PermissionsManager;
import com.gardenor.ccgsocle.views.base.AlertButton;

import java.util.Calendar;
import java.util.List;

public abstract class BaseUpcomingMovieDelegate {

    protected Context mContext;
    protected ImageView mPoster;
    protected IMovie mMovie;
    protected final AlertButton mAlertButton;
    protected final FragmentManager mFragmentManager;
    /**
     * Receives the subscribe dialog's button clicks; this class only hands it to the dialog.
     */
    protected final OrientableDialogFragment.OrientableDialogButtonListener mOrientableDialogButtonListener;

    public BaseUpcomingMovieDelegate(Context context,
                                     ImageView poster,
                                     AlertButton alertButton,
                                     IMovie movie,
                                     FragmentManager fragmentManager,
                                     OrientableDialogFragment.OrientableDialogButtonListener orientableDialogButtonListener) {
        mContext = context;
        mPoster = poster;
        mMovie = movie;
        mAlertButton = alertButton;
        mFragmentManager = fragmentManager;
        mOrientableDialogButtonListener = orientableDialogButtonListener;
    }

    public boolean isAlarmAlreadySet(IMovie movie) {
        Intent alarm = getAlarmIntent(movie);
        // Integer.valueOf throws NumberFormatException for a non-numeric code. A non-null result
        // counts as an alarm already set; the lookup matches the request code plus the intent's
        // action, data and component, not its extras.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, Integer.valueOf(movie.getCode()), alarm, PendingIntentUtil.INSTANCE.noCreateOrImmutable());

        return pi != null;
    }

    private Intent getAlarmIntent(IMovie movie) {
        Intent alarm = new Intent(mContext, NotificationSenderReceiver.class);
        ILocality locality = LocalityManager.get().getCurrentLocality();
        // The action and the data URI below identify the alarm for PendingIntent lookup, so they
        // must stay identical across calls.
        alarm.setAction("movie_release_action");
        alarm.putExtra("movie", movie.getLightMovieAsJson());

        // A deep link carrying the movie code, the internal id and the current locality's code. A
        // locality change alters the URI, so an older alarm would no longer match.
        String uriString = "moncine://open/movie?acCode=" + movie.getCode() + "&internalCode=" + mMovie.getId() + "&theaters=" + locality.getCode();
        alarm.setData(Uri.parse(uriString));

        // The poster is attached only when one is loaded; a drawable that is not a BitmapDrawable
        // throws ClassCastException.
        if (mPoster != null && mPoster.getDrawable() != null) {
            alarm.putExtra("poster", ((BitmapDrawable) mPoster.getDrawable()).getBitmap());
        }

        return alarm;
    }

    public void updateAlertButtonVisibilityAfterShowtimeCall(List<IShowtimeAvailableDate> datesWithShowtimes) {
        // When the check fails, the button's visibility is left unchanged.
        if (BaseMovieFragmentVM.shouldShowAlertButton(mMovie, datesWithShowtimes)) {
            mAlertButton.setInitiallyOnAlert(isAlarmAlreadySet(mMovie));
            mAlertButton.setVisibility(View.VISIBLE);
        }
    }

    public void onAlertButtonClick() {
        if (isAlarmAlreadySet(mMovie)) {
            // if alarm already set
            Intent alarm = getAlarmIntent(mMovie);
            // Looks up the registered PendingIntent and cancels it, so later isAlarmAlreadySet
            // calls return false.
            PendingIntent pi = PendingIntent.getBroadcast(mContext, Integer.valueOf(mMovie.getCode()), alarm, PendingIntentUtil.INSTANCE.updateOrMutable());
            pi.cancel();
            mAlertButton.setAlertState(false);
        } else {
            // onClick with alert alarm closed
            OrientableDialogFragment fragment = OrientableDialogFragment.getInstance(mContext.getString(R.string.notifications),
                    mContext.getString(R.string.subscribe_to_alerts_and_be_aware),
                    mContext.getString(R.string.subscribe_self),
                    mContext.getString(R.string.cancel),
                    R.style.DialogStyle);
            fragment.setOrientableDialogButtonListener(mOrientableDialogButtonListener);
            fragment.show(mFragmentManager, "dialog");
        }
    }

    public void updateAlertStatusToSubscribe() {
        boolean askGranted = PermissionsManager.INSTANCE.isNotificationsPermissionGranted(mContext);
        // The preference is written on both paths, storing false when permission is missing.
        UserPreferences.INSTANCE.setAlertMovieOut(mContext, askGranted);
        if (askGranted) {
            CustomDimGABuilder.updateSessionCustomDim(mContext, 13);
            Intent alarm = getAlarmIntent(mMovie);
            // Creates a PendingIntent based on the Intent
            PendingIntent pi = PendingIntent.getBroadcast(mContext, Integer.valueOf(mMovie.getCode()), alarm, PendingIntentUtil.INSTANCE.updateOrMutable());
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            // Set Alarm date. Sets the alarm to trigger the notification intent
            long notificationTriggerDate = getNotificationTriggerDate(mMovie);
            // RTC_WAKEUP uses wall-clock time and wakes the device; set() lets the system defer
            // delivery.
            alarmManager.set(AlarmManager.RTC_WAKEUP, notificationTriggerDate, pi);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.subscribe_to_alerts_requires_permissions), Toast.LENGTH_LONG).show();
        }
        // The button shows on only when permission was granted and the alarm was scheduled.
        mAlertButton.setAlertState(askGranted);

    }

    // Release date plus ten hours
    private long getNotificationTriggerDate(IMovie movie) {
        // Uses the default time zone; for example, a release at 20:00 gives a trigger at 06:00 the
        // next day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(movie.getReleaseDate());
        calendar.add(Calendar.HOUR_OF_DAY, 10);
        return calendar.getTime().getTime();
    }

    public void updateCCGMovie(IMovie ccgMovie) {
        // Later alarm checks, cancels and schedules use this movie's code; the poster and context
        // are kept.
        mMovie = ccgMovie;
    }
}
