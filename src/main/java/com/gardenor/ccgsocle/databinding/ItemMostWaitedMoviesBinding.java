/*
 * Hands the list of most-awaited movies from MostWaitedMoviesVM to a custom horizontal container.
 * The container draws the list itself, so this binding only passes the data on.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.tocome.MostWaitedMoviesVM;
import com.gardenor.ccgsocle.views.listing.tocome.MostWaitedHorizontalListingContainerView;

/**
 * Binding for item_most_waited_movies: the horizontal list of the most-awaited movies.
 */
public class ItemMostWaitedMoviesBinding extends ViewModelBinding<MostWaitedMoviesVM> {

    public final MostWaitedHorizontalListingContainerView mostWaitedList;

    public ItemMostWaitedMoviesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        mostWaitedList = root.findViewById(R.id.most_waited_list);
    }

    @Override
    protected void bind(MostWaitedMoviesVM viewModel, Context context) {
        // update is called on every bind with the view model's current list, so the container
        // follows whichever view model was last bound to this row.
        mostWaitedList.update(viewModel.getMostWaitedMovies());
    }
}
