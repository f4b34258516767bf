/*
 * Shows a showtime detail screen whose layout is bound to a ShowtimeFragmentVM built from one
 * movie, one showtime and one theater. Either the three objects arrive in the arguments and are
 * bound at once in createView, or only their codes arrive; in that case they are kept in fields
 * and onViewCreated calls request. request loads the theater and then the movie on the io
 * scheduler, and finds the showtime inside the movie's schedules. The view model is bound only
 * after all three are found, and the error view's reload button repeats request with the stored
 * codes.
 */
package com.gardenor.ccgsocle.fragments.showtime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil

import com.bratadex.model.ApiRequestParams
import com.bratadex.model.interfaces.IMovie
import com.bratadex.model.interfaces.IShowtime
import com.bratadex.model.interfaces.ITheater
import com.bratadex.model.ui_models.ProgressUi
import com.bratadex.model.ui_models.ProgressUiModel
import com.bratadex.rx.ProgressUiFunction
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.databinding.FragmentShowtimeDetailBinding
import com.gardenor.ccgsocle.fragments.base.LoaderBaseFragment
import com.gardenor.ccgsocle.mvvm.viewmodels.showtime.ShowtimeFragmentVM
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.ccgsocle.utils.animations.TransitionCollection
import com.gardenor.ccgsocle.utils.subscribe.ProgressUiSubscriber
import com.gardenor.ccgsocle.views.base.ErrorView
import com.gardenor.core.transition.helpers.EasyTransitionHelper
import com.gardenor.local_sdk.api.classic.ApiObservableCache

import rx.schedulers.Schedulers

class ShowtimeFragment : LoaderBaseFragment() {
    val PERMISSION_REQUEST_CODE = 1

    lateinit var dataBinding: FragmentShowtimeDetailBinding
    /**
     * Assigned only once movie, showtime and theater are all known, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ShowtimeFragmentVM
    /**
     * These three codes are set only on the string-argument path in createView and stay null when
     * objects were passed.
     */
    var movieId: String? = null
    var showtimeId: String? = null
    var theatreId: String? = null

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_showtime_detail, container, false)

        val bundleManager = BundleManager().from(this)
        val
                movie = bundleManager.extractMovie()
        val showtime = bundleManager.extractShowtime()
        val theater = bundleManager.extractTheater()
        // All three objects must be present; if any one is missing, the code falls back to the
        // string arguments.
        if (movie != null && showtime != null && theater != null) {
            viewModel = ShowtimeFragmentVM(showtime, movie, theater)

            dataBinding.viewModel = viewModel
        } else {
            // These keys must match the ones written by the string overload of getInstance.
            movieId = bundleManager.extractString("arg_movie")
            showtimeId = bundleManager.extractString("arg_showtime")
            theatreId = bundleManager.extractString("arg_theater")
        }

        val view = dataBinding.root
        val imageView = view.findViewById<ImageView>(R.id.movie_poster)
        // Starts the POSTER transition on the movie_poster view, on both argument paths.
        EasyTransitionHelper.getBuilder(activity).startTransition(imageView, TransitionCollection.POSTER)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mutable properties are copied into locals so that the null check smart-casts them
        // for the call to request.
        val movieId = this.movieId
        val showtimeId = this.showtimeId
        val theaterId = this.theatreId
        if (movieId != null && showtimeId != null && theaterId != null) {
            request(movieId, showtimeId, theaterId)
        }

    }

    fun request(movieCode: String?, showtimeId: String?, theaterCode: String?) {
        var movieTemp: IMovie? = null
        var showtimeTemp: IShowtime? = null
        var theatreTemp: ITheater? = null
        // The theater query carries only the theater code, while the movie query also needs the
        // movie code.
        val params = ApiRequestParams().apply { this.theaterCode = theaterCode }
        val params1 = ApiRequestParams().apply { this.movieCode = movieCode; this.theaterCode = theaterCode }

        ApiObservableCache.INSTANCE.getTheater(params, LocalityManager.get().getCurrentSecondaryLocality())
                .subscribeOn(Schedulers.io())
                .doOnNext { result -> theatreTemp = result.theater }
                .flatMap {
                    // The theater result is ignored here; it was already kept in theatreTemp by
                    // the doOnNext before this flatMap.
                    ApiObservableCache.INSTANCE.getSingleMovie(params1)
                }
                .doOnNext { result ->
                    movieTemp = result.feed.movie
                    // Keeps the showtime only when exactly one entry of a schedule matches the code
                    movieTemp?.schedules?.forEach { schedule ->
                        if (showtimeTemp == null) {
                            // The null check means the first schedule with a single match wins.
                            // For example, if schedule A has two matches, singleOrNull gives null
                            // and schedule B is tried; if B has one match, that showtime is kept.
                            showtimeTemp = schedule.showtimeByDates
                                    .singleOrNull { it.getCode() == showtimeId }
                        }
                    }
                }
                .flatMap(ProgressUiFunction(true))
                .startWith(ProgressUiModel(true))
                .subscribe(object : ProgressUiSubscriber<ProgressUi>(this@ShowtimeFragment, context!!) {
                    // The temporaries filled by the doOnNext steps are read only here; if any of
                    // them is still null, no view model is bound.
                    override fun onCompleted() {
                        super.onCompleted()
                        val movie = movieTemp
                        val showtime = showtimeTemp
                        val theater = theatreTemp
                        if (showtime != null && movie != null && theater != null) {
                            viewModel = ShowtimeFragmentVM(showtime, movie, theater)
                            dataBinding.viewModel = viewModel
                        }
                    }
                })
    }

    override fun getOnErrorButtonClicked() = object : ErrorView.OnErrorButtonReloadClickedListener {
        override fun onErrorButtonReloadClickedListener() {
            // Passes the stored codes, which are null when the fragment was created from objects.
            request(movieId, showtimeId, theatreId)
        }
    }

    companion object {

        /**
         * Object path: the objects are bundled as arguments and read back by the BundleManager
         * extract calls in createView.
         */
        fun getInstance(showtime: IShowtime?, movie: IMovie?, theater: ITheater?) = ShowtimeFragment().apply {
            BundleManager()
                    .attachShowtime(showtime)
                    .attachMovie(movie)
                    .attachTheater(theater)
                    .into(this)
        }

        /**
         * Code path: the parameter order differs from the order of the attach calls, but each
         * value is stored under its matching key.
         */
        fun getInstance(showtimeId: String?, movieId: String?, theaterId: String?) = ShowtimeFragment().apply {
            BundleManager()
                    .attachString("arg_movie", movieId)
                    .attachString("arg_theater", theaterId)
                    .attachString("arg_showtime", showtimeId)
                    .into(this)
        }
    }
}
