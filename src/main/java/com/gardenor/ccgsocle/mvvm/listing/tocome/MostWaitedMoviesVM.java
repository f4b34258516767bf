/*
 * Serves one listing row of most-waited movies. The instance hands out the list held by the
 * parcelable wrapper it was built with. The static setter pushes a list into a horizontal
 * container view, but only when that list is non-empty and differs from what the view already
 * shows.
 */
package com.gardenor.ccgsocle.mvvm.listing.tocome;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.views.listing.tocome.MostWaitedHorizontalListingContainerView;
import com.gardenor.local_sdk.model.MostWaitedMoviesWrapperParcelable;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

@SuppressWarnings("DefaultAnnotationParam")
public class MostWaitedMoviesVM extends BaseViewModel {

    private MostWaitedMoviesWrapperParcelable mMostWaitedMoviesWrapper;

    public MostWaitedMoviesVM(MostWaitedMoviesWrapperParcelable mostWaitedMoviesWrapper) {
        mMostWaitedMoviesWrapper = mostWaitedMoviesWrapper;
    }

    public static final int LAYOUT_ID = R.layout.item_most_waited_movies;

    /**
     * Reads through to the wrapper on each call, so it returns whatever list the wrapper holds at
     * that moment.
     */
    public List<IMovie> getMostWaitedMovies() {
        return mMostWaitedMoviesWrapper.getMostWaitedMovies();
    }

    /**
     * Returns early when the list is empty, when there is no view, or when the view already holds
     * an equal list. An unchanged rebind therefore does not update the container. Equality is
     * List.equals, compared element by element.
     */
    public static void setMostWaitedMovies(MostWaitedHorizontalListingContainerView containerView, List<IMovie> wrapper) {
        if (IterUtil.isEmpty(wrapper)) {
            return;
        }

        if (containerView == null) {
            return;
        }

        if (wrapper.equals(containerView.getData())) {
            return;
        }

        containerView.update(wrapper);
    }
}
