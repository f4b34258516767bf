/*
 * Horizontal movie cell that pairs a movie with a selected date and lists its schedules as
 * showtime rows. Binding code can call the static setShowtimesViews to rebuild a container from
 * the schedules returned by getSchedules. A tap opens the movie page.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie;

import android.view.View;
import android.widget.LinearLayout;

import com.bratadex.model.interfaces.IAmenity;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity;
import com.gardenor.ccgsocle.views.showtime.ShowtimesContainerView;
import com.gardenor.util.collection.IterUtil;

import java.util.Date;
import java.util.List;

public class WithShowtimesHorizontalMovieVM extends HorizontalMovieVM {

    public static final int LAYOUT_ID = R.layout.item_movie_showtimes;

    private final Date mDate;
    private final int mIndex;

    public WithShowtimesHorizontalMovieVM(IMovie movie, Date date, boolean animate, boolean useMarginBottom, boolean animateImage, int index) {
        super(movie, animate, useMarginBottom, animateImage, index);
        this.mDate = date;
        this.mIndex = index;
    }

    // Helpers
    public static void setShowtimesViews(LinearLayout showtimeContainer, List<? extends ISchedule> schedules, Date date, IMovie movie) {
        // Clears the container first so a recycled container does not keep rows from the previous
        // movie. An empty schedule list therefore leaves it blank.
        showtimeContainer.removeAllViews();
        if (IterUtil.isEmpty(schedules)) {
            return;
        }

        // Adds one ShowtimesContainerView per schedule in list order, each given the same movie
        // and date.
        for (ISchedule schedule : schedules) {
            ShowtimesContainerView movieShowtimeView = new ShowtimesContainerView(showtimeContainer.getContext());
            movieShowtimeView.setData(schedule, movie, date);
            showtimeContainer.addView(movieShowtimeView);
        }
    }

    @Override
    public void onClick(View view) {
        // dispatch to movie page
        BaseMovieActivity.openMe(view.getContext(), mMovie, findPosterIn(view));
    }

    // Getters
    public Date getSelectedDate() {
        return mDate;
    }
    public List<? extends ISchedule> getSchedules() {
        // Returns every schedule of the movie; the selected date is not applied here.
        return mMovie.getSchedules();
    }
    public List<? extends IAmenity> getMovieTags() { return mMovie.getMovieTags(); }
}
