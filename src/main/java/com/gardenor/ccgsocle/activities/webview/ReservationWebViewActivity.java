/*
 * Opens the ticket booking web page in one of two modes: built from a showtime, movie and theater
 * that travel as intent extras, or loaded straight from a URL given as the intent's data. onCreate
 * gathers both sources, and getContentFragment picks the URL mode whenever a URL is present,
 * falling back to the showtime mode otherwise.
 */
package com.gardenor.ccgsocle.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.gardenor.ccgsocle.fragments.webview.BaseReservationWebViewFragment;
import com.gardenor.ccgsocle.utils.BundleManager;

public class ReservationWebViewActivity extends WebViewActivity {

    public final static String TICKETING_URL = "TICKETING_URL";

    /**
     * Takes the theater from schedule.getTheater(), so schedule must be non-null even though only
     * its theater is stored.
     */
    public static void openMe(Context context, String title, IShowtime showtime, ISchedule schedule, IMovie movie) {

        Intent startIntent = new Intent(context, ReservationWebViewActivity.class);
        //add showtime to intent
        BundleManager manager = new BundleManager();
        manager
                .attachShowtime(showtime)
                .attachLiteTheater(schedule.getTheater())
                .attachMovie(movie);

        if (!TextUtils.isEmpty(title)) {
            manager.attachString(title);
        }

        manager.into(startIntent);

        context.startActivity(startIntent);
    }

    /**
     * Attaches the same three extras as the schedule overload, in a different order, with the
     * theater supplied directly.
     */
    public static void openMe(Context context, String title, IShowtime showtime, IMovie movie, ILiteTheater theater) {

        Intent startIntent = new Intent(context, ReservationWebViewActivity.class);
        //add showtime to intent
        BundleManager manager = new BundleManager();
        manager
                .attachShowtime(showtime)
                .attachMovie(movie)
                .attachLiteTheater(theater);

        if (!TextUtils.isEmpty(title)) {
            manager.attachString(title);
        }

        manager.into(startIntent);

        context.startActivity(startIntent);
    }

    private IMovie mMovie;
    private IShowtime mShowtime;
    private ILiteTheater mTheater;
    private String ticketingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BundleManager manager = new BundleManager().from(this);
        mShowtime = manager.extractShowtime();
        mTheater = manager.extractLiteTheater();
        mMovie = manager.extractMovie();

        // The URL comes only from Intent.getData(), not from the extras that openMe attaches, so
        // it is set when the activity is launched with a data Uri.
        if (getIntent().getData()!=null){
            ticketingUrl=getIntent().getData().toString();
        }
        // With neither a showtime nor a URL there is nothing to load, so the activity is asked to
        // finish. The rest of onCreate still runs.
        if (mShowtime==null && ticketingUrl==null ){
            finish();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getContentFragment() {
        // An empty or null URL selects the showtime-based fragment. For example, a launch through
        // openMe has no data Uri, so mShowtime, mTheater and mMovie are used.
        if (TextUtils.isEmpty(ticketingUrl)) {
            return BaseReservationWebViewFragment.getInstance(mShowtime, mTheater, mMovie);
        } else {
            return BaseReservationWebViewFragment.getInstance(ticketingUrl);
        }
    }

}
