/*
 * Lists the showtimes of one schedule for a movie as wrapped rows of ShowTimeView cards, under the
 * schedule's amenities and an optional version title. setData stores the schedule, movie and date
 * and fills the amenities from the first showtime. It then optionally appends one card per
 * showtime and finally sets or hides the title. getNewItemView builds each card from the stored
 * schedule and movie, so those fields must be set before it runs.
 */
package com.gardenor.ccgsocle.views.showtime;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.google.android.flexbox.FlexboxLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.CustomLayout;
import com.gardenor.ccgsocle.views.base.amenities.AmenitiesContainerView;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Date;

public class ShowtimesContainerView extends CustomLayout
{

    private FlexboxLayout mContainerOfShowtimeViews;
    private Date mShowtimeDate;
    private ISchedule mSchedule;
    private IMovie mMovie;
    private int HARD_VF_AMENITY = 0;
    private int HARD_VOST_AMENITY = 1;

    //region ============== Creation ==========

    public ShowtimesContainerView(Context context){super(context);}
    public ShowtimesContainerView(Context context, AttributeSet attrs){super(context, attrs);}
    public ShowtimesContainerView(Context context, AttributeSet attrs, int defStyleAttr){super(context, attrs, defStyleAttr);}
    public ShowtimesContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){super(context, attrs, defStyleAttr, defStyleRes);}

    @Override
    protected void init(AttributeSet attrs)
    {
        View.inflate(getContext(), R.layout.view_showtimes_container, this);
        mContainerOfShowtimeViews = findViewById(R.id.container_of_showtimes_views);
    }

    //endregion

    //region ================ Data =================

    public void setData(ISchedule schedule, IMovie movie, Date showTimeDate)
    {
        // Same as the four-argument form, with the showtime cards shown.
        setData(schedule, movie, showTimeDate, true);
    }

    public void setData(ISchedule schedule, IMovie movie, Date showTimeDate, boolean showShowtimeViews)
    {
        // A null schedule, or one without showtimes, leaves the view unchanged, so the
        // first-element lookup below always finds an element.
        if(schedule == null || IterUtil.isEmpty(schedule.getShowtimeByDates()))
        {
            return;
        }
        mShowtimeDate = showTimeDate;
        mSchedule = schedule;
        mMovie = movie;

        ((AmenitiesContainerView)findViewById(R.id.amenities_container)).setData(mSchedule.getShowtimeByDates().get(0).getAmenities());
        if(showShowtimeViews)
        {
            // Cards are appended to whatever the container already holds, and the loop walks a
            // copy of the list.
            for(IShowtime showtime : new ArrayList<>(mSchedule.getShowtimeByDates()))
            {
                mContainerOfShowtimeViews.addView(getNewItemView(showtime));
            }
        }

        if(!TextUtils.isEmpty(schedule.getVersion())){
            TextView title = findViewById(R.id.container_title);
            // Version "VO" is shown through the localised string resource; any other non-empty
            // version, for example "VF", is shown as given.
            if(schedule.getVersion().equals("VO"))
                title.setText(getResources().getText(R.string.vo));
            else
                title.setText(schedule.getVersion());
            title.setVisibility(VISIBLE);
        }else {
            TextView title = findViewById(R.id.container_title);
            title.setVisibility(GONE);
        }
    }

    protected View getNewItemView(IShowtime showtime)
    {
        ShowTimeView showTimeView = new ShowTimeView(getContext());
        showTimeView.setViewModel(new ShowtimeViewVM(showtime, mSchedule, mMovie));

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Only the right and bottom margins are set, so each card gets a gap after it horizontally
        // and below each wrapped row.
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_between_showtime_views), getResources().getDimensionPixelSize(R.dimen.margin_between_showtime_views));

        showTimeView.setLayoutParams(layoutParams);

        return showTimeView;
    }
    //endregion

}
