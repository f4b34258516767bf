/*
 * Decides how to start a reservation for a showtime. A signed-out user who has not turned off the
 * warning sees a three-button dialog; everyone else goes straight to the reservation web view. The
 * dialog's buttons open the reservation, open the login screen, or store the opt-out in
 * UserPreferences and then open the reservation.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.authentication.LoginActivity;
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.data.UserPreferences;

public class DialogUtil {

    /**
     * The dialog path opens the reservation without checking getReservationUrl. The direct path
     * opens it only when that URL is non-empty and otherwise does nothing.
     */
    public static void openShowtimeDialog(Context context, IShowtime showtime, ISchedule schedule, IMovie movie) {

        if (!UserManager.INSTANCE.isLoggedIn() && UserPreferences.INSTANCE.shouldShowLogoutWarningBeforeReservation(context)) {

            // theaterUrl is the format argument inserted into the not-logged-in message.
            String theaterUrl = TextUtils.isEmpty("https://www.cinema.example") ? "" : "https://www.cinema.example";

            // ContextThemeWrapper applies R.style.DialogStyle to the dialog without changing the
            // caller's context.
            new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogStyle))
                    .setTitle(R.string.log_in)
                    .setMessage(context.getResources().getString(R.string.online_sell_not_log_in_message, theaterUrl))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ReservationWebViewActivity.openMe(context, context.getResources().getString(R.string.reservation), showtime, schedule, movie);
                        }
                    })
                    .setNeutralButton(R.string.connect_or_register, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            LoginActivity.openMe(context);
                        }
                    })
                    .setNegativeButton(R.string.ok_dont_ask_anymore, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Writing false before opening the reservation makes every later call
                            // skip the dialog and take the else branch.
                            UserPreferences.INSTANCE.showLogoutWarningBeforeReservation(context, false);
                            ReservationWebViewActivity.openMe(context, context.getResources().getString(R.string.reservation), showtime, schedule, movie);
                        }
                    }).show();
            // The event is tracked as soon as the dialog is shown, not when a button is pressed,
            // so it also counts dialogs that are dismissed.
            AdjustUtil.Companion.trackAdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        } else if (!TextUtils.isEmpty(showtime.getReservationUrl())) {

            ReservationWebViewActivity.openMe(context, context.getResources().getString(R.string.reservation), showtime, schedule, movie);

        }
    }
}
