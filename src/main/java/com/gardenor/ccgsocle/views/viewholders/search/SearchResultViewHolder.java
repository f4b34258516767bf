/*
 * Fills one search result row from an IMovie: the constructor finds the poster and text views
 * once, and each bind writes the title, the raw release date, a release status line and the
 * poster. The release date also picks which of two click listeners the row gets.
 */
package com.gardenor.ccgsocle.views.viewholders.search;

import android.view.View;
import android.widget.ImageView;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.GlideLoader;
import com.gardenor.ccgsocle.views.viewholders.base.BaseViewHolder;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.util.view.font.FontTextView;

import java.util.Date;

public class SearchResultViewHolder extends BaseViewHolder {

	public static final int LAYOUT_ID = R.layout.item_search_result;

	private ImageView mPoster;
	private FontTextView mTitle;
	private FontTextView mYear;
	private FontTextView mRelease;

	private IMovie mMovie;
	private View.OnClickListener movieClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	private View.OnClickListener upcomingMovieClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	public SearchResultViewHolder(View view) {
		super(view);

		mPoster = view.findViewById(R.id.poster);
		mTitle = view.findViewById(R.id.title);
		mYear = view.findViewById(R.id.year);
		mRelease = view.findViewById(R.id.release);
	}

	public void bind(IMovie movie) {
		// A null movie leaves the row showing whatever it was last bound to.
		if (movie == null)
			return;

		mMovie = movie;

		mTitle.setText(movie.getTitle());
		mYear.setText(String.valueOf(movie.getReleaseDate()));

		if (movie.getReleaseDate() != null) {
			Date releasedate = movie.getReleaseDate();
			// The date is compared against the current moment, so a date equal to now falls into
			// the upcoming branch.
			if (releasedate.before(new Date())) {
				mRelease.setText(getString(R.string.currently_in_theater));
				itemView.setOnClickListener(movieClickListener);

			} else {
				mRelease.setText(getString(R.string.out_on_X, ModelDateUtil.INSTANCE.getReleaseDateDisplayFormat().format(releasedate)));
				itemView.setOnClickListener(upcomingMovieClickListener);
			}
		} else {
			// With no date the status text is not rewritten, so it keeps its last value.
			itemView.setOnClickListener(upcomingMovieClickListener);
		}

		GlideLoader.load(getContext(), movie.getPosterUrl()).into(mPoster);
	}
}
