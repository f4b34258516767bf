/*
 * Lays out one coming showtime of the express list. On each bind the poster, title, start text,
 * version, remaining-time label and reservation button are set from BaseExpressMovieShowtimeVM,
 * and several texts plus the badge colour are resolved through the bind context. There are two
 * click targets: the reservation button calls onReservationButtonClicked, and the root view calls
 * onCellClicked.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.listing.express.BaseExpressMovieShowtimeVM;

/**
 * Binding for item_express_movie_showtime: a coming showtime with its movie's poster and title,
 * its start, version and the minutes left; a click opens the movie, the button books.
 */
public class ItemExpressMovieShowtimeBinding extends ViewModelBinding<BaseExpressMovieShowtimeVM> {

    public final ImageView moviePoster;
    public final TextView movieTitle;
    public final TextView startText;
    public final TextView versionText;
    public final TextView remainingTime;
    /**
     * Declared as a TextView, so the binding can set its label as well as its visibility and
     * listener.
     */
    public final TextView reservationButton;

    public ItemExpressMovieShowtimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        moviePoster = root.findViewById(R.id.movie_poster);
        movieTitle = root.findViewById(R.id.movie_title);
        startText = root.findViewById(R.id.start_text);
        versionText = root.findViewById(R.id.version_text);
        remainingTime = root.findViewById(R.id.remaining_time);
        reservationButton = root.findViewById(R.id.reservation_button);
    }

    @Override
    protected void bind(BaseExpressMovieShowtimeVM viewModel, Context context) {
        BindingAdapters.setPoster(moviePoster, viewModel.getPosterUrl());
        movieTitle.setText(viewModel.getTitle());
        startText.setText(viewModel.getStartText(context));
        startText.setVisibility(viewModel.getStartTextVisibility());
        versionText.setText(viewModel.getVersionText(context));
        remainingTime.setText(viewModel.getRemainingTimeText(context));
        // The remaining-time badge gets its text, background colour and content description
        // together, so a recycled cell cannot keep another showtime's colour.
        remainingTime.setBackgroundColor(viewModel.getBackgroundRemainingTime(context));
        remainingTime.setContentDescription(viewModel.getContentDescription());
        reservationButton.setText(viewModel.getButtonLabel(context));
        reservationButton.setVisibility(viewModel.getReservationButtonVisibility());
        reservationButton.setOnClickListener(viewModel::onReservationButtonClicked);
        // A tap on the reservation button goes to the button's own listener, so this root listener
        // handles taps on the rest of the cell.
        getRoot().setOnClickListener(viewModel::onCellClicked);
    }
}
