/*
 * Fills a movie's showtime section. The section shows only when there are available dates, and a
 * tabs view model is offered over those dates. updateShowtimes appends one showtimes row per
 * schedule into the section's schedules container; in agglomeration mode it also adds a theater
 * title before each new theater. It removes nothing, so clearShowtimes is what empties the
 * container between dates.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.TabsVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.comparators.ScheduleComparator;
import com.gardenor.ccgsocle.views.base.TitleView;
import com.gardenor.ccgsocle.views.showtime.ShowtimesContainerView;
import com.gardenor.util.collection.IterUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MovieShowtimeSectionVM extends BaseViewModel {

    /**
     * Dates shown as tabs; the same list decides whether the whole section is visible.
     */
    private final List<IShowtimeAvailableDate> mAvailableDates;
    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener;
    private View mShowtimeSectionView;
    private Date mInitialDate;

    public MovieShowtimeSectionVM(View showtimeSectionView, List<IShowtimeAvailableDate> availableDates, TabLayout.OnTabSelectedListener onTabSelectedListener, Date initialDate) {
        mAvailableDates = availableDates;
        mOnTabSelectedListener = onTabSelectedListener;
        mShowtimeSectionView = showtimeSectionView;
        mInitialDate = initialDate;
    }

    public int getShowtimeSectionVisibility() {
        return IterUtil.isEmpty(mAvailableDates) ? View.GONE : View.VISIBLE;
    }

    public void clearShowtimes() {
        // Removes every child of the schedules container, both theater titles and showtime rows.
        LinearLayout scheduleContainerView = mShowtimeSectionView.findViewById(R.id.schedules_container);
        scheduleContainerView.removeAllViews();
    }

    public void updateShowtimes(IMovie movie, IShowtimeAvailableDate availableDate) {
        LinearLayout scheduleContainerView = mShowtimeSectionView.findViewById(R.id.schedules_container);

        // With no schedules the container is left as it is, so earlier children stay unless
        // clearShowtimes ran first.
        if (IterUtil.isEmpty(movie.getSchedules()))
            return;

        List<? extends ISchedule> schedules = movie.getSchedules();
        // Schedules are reordered only in agglomeration mode, the same mode in which titles
        // appear. The list returned by getSchedules is sorted in place.
        if (LocalityManager.get().getCurrentLocality() instanceof IAgglomeration)
            Collections.sort(schedules, new ScheduleComparator());
        ILiteTheater lastItemTheater;
        for (int i = 0; i < schedules.size(); i++) {
            ISchedule schedule = schedules.get(i);

            // A title goes before the first schedule and before any schedule whose theater code
            // differs from the previous one's, so only adjacent schedules share a title. For codes
            // A, A, B the container gets title A, two rows, title B, one row.
            if (i == 0) {
                addTitleToContainer(scheduleContainerView, schedule.getTheater());
                addShowtimesContainerViewToContainer(scheduleContainerView, movie, schedule, availableDate);
            } else {
                lastItemTheater = schedules.get(i - 1).getTheater();
                // Both branches add the showtimes row; only the title step differs.
                if (schedule.getTheater().getCode().equals(lastItemTheater.getCode())) {
                    addShowtimesContainerViewToContainer(scheduleContainerView, movie, schedule, availableDate);
                } else {
                    addTitleToContainer(scheduleContainerView, schedule.getTheater());
                    addShowtimesContainerViewToContainer(scheduleContainerView, movie, schedule, availableDate);
                }
            }
        }
    }

    public TabsVM getTabsVM() {
        // Builds a new tabs view model on each call from the stored dates, listener and initial
        // date.
        return new TabsVM(mAvailableDates, mOnTabSelectedListener, true, mInitialDate);
    }

    private void addTitleToContainer(LinearLayout container, ILiteTheater lastItemTheater) {
        // Outside agglomeration mode titles are skipped, and the container holds only showtime
        // rows.
        if (LocalityManager.get().getCurrentLocality() instanceof IAgglomeration)
            container.addView(createTheaterTitleView(container.getContext(), lastItemTheater));
    }

    private void addShowtimesContainerViewToContainer(LinearLayout container, IMovie movie, ISchedule schedule, IShowtimeAvailableDate availableDate) {
        final Context context = container.getContext();
        final ShowtimesContainerView showtimesContainerView = new ShowtimesContainerView(context);
        // Horizontal padding only, from the common side padding dimension; top and bottom padding
        // stay zero.
        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.common_padding_side);
        showtimesContainerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Reads the available date's start date, so availableDate must not be null here.
        showtimesContainerView.setData(schedule, movie, availableDate.getStartDate());

        container.addView(showtimesContainerView);

    }

    private View createTheaterTitleView(Context context, ILiteTheater theater) {
        TitleView view = new TitleView(context);
        view.setData(theater.getName());
        return view;
    }

}
