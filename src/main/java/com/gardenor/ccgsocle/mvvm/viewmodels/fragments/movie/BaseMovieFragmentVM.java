/*
 * Backs a movie detail screen. It hands out header, synopsis, notes, AC link and certificate
 * sub-models built from one movie, and decides which sections are visible. The showtime section
 * starts as an empty placeholder and is replaced by updateMovieShowtimeSection once available
 * dates arrive. Its day tabs report selection through one shared TabLayout listener that forwards
 * the tab's date to the OnDayTabSelectedListener. Exhibitor comments are gathered per theater from
 * the schedules and filtered by the current locality from LocalityManager. Subclasses choose the
 * AC link visibility.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.bratadex.model.interfaces.ITheater;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.databinding.ViewMovieShowtimesBinding;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.BaseMovieHeaderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieACLinkVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieCertificateVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieHeaderVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieShowtimeSectionVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieSynopsisVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.note.MovieNotesContainerVM;
import com.gardenor.ccgsocle.utils.datetime.DateFormatter;
import com.gardenor.ccgsocle.views.base.AlertButton;
import com.gardenor.util.collection.IterUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMovieFragmentVM extends BaseViewModel {

    protected final IMovie mMovie;
    private OnDayTabSelectedListener mOnDayTabSelectedListener;
    private MovieShowtimeSectionVM mMovieShowtimeSectionVM;
    /**
     * Filled only at construction, so the "next showtime in" text does not change while this model
     * lives.
     */
    private String mRemainingTimeTo = "";
    private OnAlertButtonClickListener mOnAlertButtonClickListener;

    public BaseMovieFragmentVM(Context context, IMovie movie, OnDayTabSelectedListener onDayTabSelectedListener, OnAlertButtonClickListener listener) {
        mMovie = movie;
        mOnDayTabSelectedListener = onDayTabSelectedListener;
        // Placeholder section with no root view or dates; mOnTabSelectedListener is already set
        // here because field initializers run before the constructor body.
        mMovieShowtimeSectionVM = new MovieShowtimeSectionVM(null, null, mOnTabSelectedListener,null);
        mOnAlertButtonClickListener = listener;

        // A countdown makes sense only for a movie with a release date and no schedules yet, so a
        // null or empty schedule list is the trigger.
        if (null != mMovie
                && (null == mMovie.getSchedules() || mMovie.getSchedules().isEmpty())
                && null != mMovie.getReleaseDate()) {
            mRemainingTimeTo = DateFormatter.getRemainingTimeSinceStr(context, mMovie.getReleaseDate());
        }
    }

    /**
     * Static so callers can decide on the alert button before building this model: a movie with a
     * known release date but no showtime dates gets it.
     */
    public static boolean shouldShowAlertButton(IMovie movie, List<IShowtimeAvailableDate> showtimeAvailableDates) {
        return null != movie
                && null != movie.getReleaseDate()
                && IterUtil.isEmpty(showtimeAvailableDates);
    }

    public BaseMovieHeaderVM getMovieHeaderVM() {
        return new MovieHeaderVM(mMovie);
    }

    public MovieSynopsisVM getMovieSynopsisVM() {
        return new MovieSynopsisVM(mMovie);
    }

    public MovieShowtimeSectionVM getMovieShowtimeSectionVM() {
        return mMovieShowtimeSectionVM;
    }

    public int getExhibitorCommentVisibility() {
        // Visibility follows the parsed comment text, so a movie whose schedules yield no matching
        // comment hides the section.
        return getExhibitorCommentText().length() == 0 ? View.GONE : View.VISIBLE;
    }

    public void updateMovieShowtimeSection(View rootView, List<IShowtimeAvailableDate> showtimeAvailableDates, Date showtimeAvailableDatesRequestDate) {
        ViewMovieShowtimesBinding binding = (ViewMovieShowtimesBinding) DataBindingUtil.getBinding(rootView);
        // Each update replaces the section model while reusing the shared tab listener, so day
        // selection keeps reaching mOnDayTabSelectedListener.
        mMovieShowtimeSectionVM = new MovieShowtimeSectionVM(rootView, showtimeAvailableDates, mOnTabSelectedListener,showtimeAvailableDatesRequestDate);
        // Without a binding on rootView the new model is kept but is only reachable through
        // getMovieShowtimeSectionVM.
        if (null != binding) {
            binding.setVariable(1, mMovieShowtimeSectionVM);
        }
    }

    public Spanned getExhibitorCommentText() {
        String exhibitorCommentText = "";
        // Until a matching comment is found, the result is the parse of the still-empty text.
        Spanned spanned = HtmlCompat.fromHtml(exhibitorCommentText, HtmlCompat.FROM_HTML_MODE_LEGACY);
        if (null != mMovie.getSchedules()) {
            List< ? extends ISchedule> schedules = mMovie.getSchedules();
            Map<String, String> exhibitorComments = new HashMap<>();
            for (ISchedule schedule : schedules) {
                if (null == schedule.getShowtimeByDates() || schedule.getShowtimeByDates().isEmpty()) {
                    // break leaves the whole loop, not just this schedule, so schedules after the
                    // first one without showtime dates contribute no comment.
                    break;
                } else {
                    String theaterId = schedule.getTheater().getCode();
                    // Only the first showtime date's exhibitor comment is read for each theater.
                    String theatercomment = schedule.getShowtimeByDates().get(0).getExhibitorComment();
                    if (!TextUtils.isEmpty(theatercomment)) {
                        // Keyed by theater code, so a later schedule for the same theater replaces
                        // the earlier comment.
                        exhibitorComments.put(theaterId,theatercomment);
                    }
                }
            }
            if (!exhibitorComments.isEmpty()) {
                // Inside an agglomeration, comments follow the agglomeration's theater order, and
                // theaters outside it are dropped. For example, two theaters with comments A and B
                // give "<b>Name1</b> <br>A<br><b>Name2</b> <br>B<br>".
                if (LocalityManager.get().getCurrentLocality() instanceof IAgglomeration && ((IAgglomeration) LocalityManager.get().getCurrentLocality()).getTheaters() != null) {
                    List<? extends ITheater> theaterInAgglo = ((IAgglomeration) LocalityManager.get().getCurrentLocality()).getTheaters();
                    for (ITheater theater : theaterInAgglo) {
                        if (exhibitorComments.containsKey(theater.getCode())) {
                            exhibitorCommentText += "<b>" + theater.getName() + "</b> <br>" + exhibitorComments.get(theater.getCode()) + "<br>";
                        }
                    }
                } else { // Outside an agglomeration, show the comment without the theater prefix
                    // The secondary locality's code is matched against the theater codes used as
                    // map keys, so only that theater's comment can appear.
                    String theaterCode = LocalityManager.get().getCurrentSecondaryLocality().getCode();
                    exhibitorCommentText += (exhibitorComments.get(theaterCode)==null)?"":exhibitorComments.get(theaterCode);
                }
                // The text is re-parsed only when a comment was appended, otherwise the empty
                // fallback is kept.
                if (!exhibitorCommentText.isEmpty()) {
                    spanned = HtmlCompat.fromHtml(exhibitorCommentText, HtmlCompat.FROM_HTML_MODE_LEGACY);
                }
            }
        }
        return spanned;
    }

    public MovieNotesContainerVM getMovieNotesContainer() {
        return new MovieNotesContainerVM(mMovie);
    }

    public int getMovieNotesVisibility() {
        // Notes need both a released movie and statistics; subclasses may override this rule.
        return null != mMovie && mMovie.isMovieAlreadyReleased() && mMovie.getStatistics() != null?View.VISIBLE:View.GONE;
    }
    public MovieACLinkVM getACLinkVM() {
        return new MovieACLinkVM(mMovie);
    }
    /**
     * Left to each concrete screen, which decides when the AC link row shows.
     */
    public abstract int getACLinkVisibility();

    public MovieCertificateVM getCertificateVM() {
        return new MovieCertificateVM(mMovie);
    }

    public int getCertificateVisibility() {
        return null != mMovie && mMovie.isMovieAlreadyReleased() ? View.VISIBLE : View.GONE;
    }

    public int getNextShowtimeDateVisibility() {
        // Shown only when getSchedules is null and hasSchedules is false, and a countdown was
        // computed at construction. A movie whose schedule list is empty but non-null therefore
        // never shows it, even with a countdown.
        return null != mMovie && null != mMovie.getReleaseDate() && mMovie.getSchedules() == null && mMovie.hasSchedules() == false && !TextUtils.isEmpty(mRemainingTimeTo) ? View.VISIBLE : View.GONE;
    }

    public String getNextShowtimeDateText(Context context) {
        return getString(context, R.string.next_showtime_in, mRemainingTimeTo);
    }

    public AlertButton.OnClickListener getAlertClickListener() {
        return new AlertButton.OnClickListener() {
            @Override
            public void onClick() {
                if (null == mOnAlertButtonClickListener) {
                    return;
                }
                mOnAlertButtonClickListener.onAlertButtonClick();
            }
        };
    }

    public interface OnDayTabSelectedListener {
        void onDayTabSelected(IShowtimeAvailableDate showtimeAvailableDate);
    }

    public interface OnAlertButtonClickListener {
        void onAlertButtonClick();
    }

    /**
     * One listener instance is shared by the placeholder and every rebuilt section, so callers see
     * a single selection path.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (null != mOnDayTabSelectedListener) {
                // The cast requires each day tab's tag to be an IShowtimeAvailableDate; any other
                // tag type throws ClassCastException.
                mOnDayTabSelectedListener.onDayTabSelected((IShowtimeAvailableDate) tab.getTag());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
}
