/*
 * Builds a movie cell for a single upcoming showtime, adding a countdown, a version line, a
 * start-time line and a reservation button to the casting movie cell it extends. The countdown in
 * minutes is computed once in the constructor from the showtime's GMT start and the supplied now,
 * so it does not move as time passes. Both the countdown text and its background colour read that
 * stored value. Subclasses decide how the start time is formatted through getStartTextString.
 */
package com.gardenor.ccgsocle.mvvm.listing.express;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity;
import com.gardenor.ccgsocle.mvvm.listing.movie.WithCastingHorizontalMovieVM;
import com.gardenor.ccgsocle.utils.DialogUtil;
import com.gardenor.ccgsocle.utils.MovieVersionUtil;
import com.gardenor.ccgsocle.utils.ResourceUtil;
import com.gardenor.ccgsocle.utils.datetime.DateFormatter;
import com.gardenor.ccgsocle.views.showtime.ShowtimesContainerView;
import com.gardenor.local_sdk.model.object.ExpressShowtime;

import java.util.Date;

public abstract class BaseExpressMovieShowtimeVM extends WithCastingHorizontalMovieVM {

    public static final int LAYOUT_ID = R.layout.item_express_movie_showtime;

    protected final ExpressShowtime mExpressShowtime;

    // fields
    protected long mTimeRemainingBeforeItStartsInMinutes;
    /**
     * Kept only to be returned by getShowtimeDate.
     */
    private Date mNow;

    /**
     * Called by getStartText only when the showtime has a start date.
     */
    protected abstract String getStartTextString();

    public BaseExpressMovieShowtimeVM(ExpressShowtime showtime, Date now) {
        super(showtime.getMovie());
        this.mNow = now;
        this.mExpressShowtime = showtime;
        // Integer division truncates: 119,999 ms gives 1 minute, and a negative millisecond value
        // gives zero or a negative count.
        this.mTimeRemainingBeforeItStartsInMinutes = DateFormatter.getRemainingTimeInMsTo(mExpressShowtime.getStartDateGMT(), now) / DateUtils.MINUTE_IN_MILLIS;
    }

    // values
    public String getRemainingTimeText(Context context) {
        return getString(context, R.string.in_X_min, mTimeRemainingBeforeItStartsInMinutes);
    }
    public String getContentDescription() {
        return getString(R.string.in_X_min_talkback, mTimeRemainingBeforeItStartsInMinutes);
    }
    public int getBackgroundRemainingTime(Context context) {
        return ContextCompat.getColor(context, getRemainingTimeColorRes(mTimeRemainingBeforeItStartsInMinutes));
    }
    public String getVersionText(Context context) {
        return MovieVersionUtil.createVersionTypeString(context, mExpressShowtime);
    }
    public Spanned getStartText(Context context) {
        // Returns null when there is no start date, which matches getStartTextVisibility hiding
        // the row. Otherwise it fills showtime_at with the label colour and the subclass's time
        // string.
        return mExpressShowtime.getStartDate() != null ? ResourceUtil.getSpannedFromHtml(getString(context, R.string.showtime_at, ResourceUtil.getColorForHtml(context, R.color.textColorLabel), getStartTextString())) : null;
    }

    // visibilities
    public int getStartTextVisibility() {
        return mExpressShowtime.getStartDate() == null ? View.GONE : View.VISIBLE;
    }

    // binding actions
    public void onCellClicked(View view) {
        ImageView iv = view.findViewById(R.id.movie_poster);
        BaseMovieActivity.openMe(view.getContext(), mMovie, iv);
    }

    public int getReservationButtonVisibility() {
        // The button appears only when the showtime exists and carries a non-empty reservation
        // URL.
        return mExpressShowtime.getShowtime() == null || TextUtils.isEmpty(mExpressShowtime.getShowtime().getReservationUrl()) ? View.GONE : View.VISIBLE;
    }
    public String getButtonLabel(Context context) {
        return context.getString(R.string.reserve);
    }
    public void onReservationButtonClicked(View view) {
        // Hands the showtime, its schedule and the movie to the shared showtime dialog.
        DialogUtil.openShowtimeDialog(view.getContext(), mExpressShowtime.getShowtime(), mExpressShowtime.getSchedule(), mMovie);
    }

    /**
     * Static helper for the binding layer that forwards to ShowtimesContainerView.setData with its
     * last argument fixed to false.
     */
    public static void setMovieShowtimeSectionData(ShowtimesContainerView itemView, ISchedule schedule, Date now, IMovie movie) {
        itemView.setData(schedule, movie, now, false);
    }

    // private
    private int getRemainingTimeColorRes(long timeRemainingInMin) {
        // Thresholds in minutes: 30 gives start_close, 50 gives start_almost and 61 gives
        // start_far. Zero and negative counts also fall into start_close.
        if (timeRemainingInMin <= 45) {
            return R.color.start_close;
        }
        if (timeRemainingInMin > 45 && timeRemainingInMin <= 60) {
            return R.color.start_almost;
        }
        return R.color.start_far;
    }

    // getters
    public ISchedule getSchedule() {
        return mExpressShowtime.getSchedule();
    }
    public Date getShowtimeDate() {
        return mNow;
    }

    @Override
    public IMovie getMovie() {
        return mMovie;
    }
}
