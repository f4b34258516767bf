/*
 * Binds a movie row with its showtimes. The poster and title are set directly. The showtime views
 * are built by the static WithShowtimesHorizontalMovieVM.setShowtimesViews from the schedules, the
 * selected date and the movie. A click anywhere on the row goes to the view model.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.listing.movie.WithShowtimesHorizontalMovieVM;

/**
 * Binding for item_movie_showtimes: a movie of the on-display list with its showtimes of the day.
 */
public class ItemMovieShowtimesBinding extends ViewModelBinding<WithShowtimesHorizontalMovieVM> {

    public final ImageView moviePoster;
    public final TextView movieTitle;
    /**
     * This LinearLayout has no child views created here; it is handed to the static helper called
     * in bind.
     */
    public final LinearLayout showtimesContainer;

    public ItemMovieShowtimesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        moviePoster = root.findViewById(R.id.movie_poster);
        movieTitle = root.findViewById(R.id.movie_title);
        showtimesContainer = root.findViewById(R.id.showtimes_container);
    }

    @Override
    protected void bind(WithShowtimesHorizontalMovieVM viewModel, Context context) {
        BindingAdapters.setPoster(moviePoster, viewModel.getPosterUrl());
        movieTitle.setText(viewModel.getTitle());
        // The static helper gets the container and fills it itself from the schedules, selected
        // date and movie, so this binding holds no per-showtime views.
        WithShowtimesHorizontalMovieVM.setShowtimesViews(showtimesContainer, viewModel.getSchedules(),
                viewModel.getSelectedDate(), viewModel.getMovie());
        getRoot().setOnClickListener(viewModel::onClick);
    }
}
