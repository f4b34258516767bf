/*
 * Binds a coming-soon movie tile: the poster through the shared adapter, the title text, and a
 * click on the whole tile forwarded to WithPreviewWarningHorizontalMovieVM.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.listing.movie.WithPreviewWarningHorizontalMovieVM;

/**
 * Binding for item_horizontal_movie_with_preview_warning: a coming-soon movie; a click opens its
 * page.
 */
public class ItemHorizontalMovieWithPreviewWarningBinding extends ViewModelBinding<WithPreviewWarningHorizontalMovieVM> {

    public final ImageView moviePoster;
    public final TextView movieTitle;

    /**
     * The poster and title views are found once, when the binding is built.
     */
    public ItemHorizontalMovieWithPreviewWarningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        moviePoster = root.findViewById(R.id.movie_poster);
        movieTitle = root.findViewById(R.id.movie_title);
    }

    @Override
    protected void bind(WithPreviewWarningHorizontalMovieVM viewModel, Context context) {
        BindingAdapters.setPoster(moviePoster, viewModel.getPosterUrl());
        movieTitle.setText(viewModel.getTitle());
        // The root listener is replaced on each bind, so a reused tile opens the movie it now
        // shows.
        getRoot().setOnClickListener(viewModel::onClick);
    }
}
