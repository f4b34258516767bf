/*
 * Opens a showtime screen with a non-collapsing toolbar. Its content comes either from showtime,
 * movie and theater objects carried in the launching Intent, or from three string ids stored under
 * "arg_showtime", "arg_movie" and "arg_theater". onCreate reads the extras and fills the matching
 * fields before the base class's onCreate runs. getContentFragment then builds a ShowtimeFragment
 * from whichever set was filled. The companion builds both kinds of Intent and starts the screen,
 * with a shared poster transition when it can.
 */
package com.gardenor.ccgsocle.activities.showtime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.bratadex.model.interfaces.IMovie
import com.bratadex.model.interfaces.IShowtime
import com.bratadex.model.interfaces.ITheater
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity
import com.gardenor.ccgsocle.fragments.showtime.ShowtimeFragment
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.ccgsocle.utils.animations.TransitionCollection
import com.gardenor.core.coordinator.models.EasyToolbarParams
import com.gardenor.core.transition.helpers.EasyTransitionHelper
import com.gardenor.util.context.toAppCompatActivity

class ShowtimeActivity : BaseToolbarActivity() {
    /**
     * Filled only on the object path in onCreate; on the id path it stays null, as do movie and
     * theatre.
     */
    var showtime:IShowtime? = null
    var movie: IMovie? = null
    var theatre: ITheater? = null
    /**
     * Filled only when onCreate falls back to the id path; each id may be null if its extra was
     * never attached.
     */
    var theatreId: String? = null
    var movieId: String? = null
    var showtimeId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = BundleManager().from(intent)

        // The object path is taken only when all three objects can be extracted. If even one is
        // missing, the other two are dropped and only the string ids are read.
        if(bundle.extractMovie() != null && bundle.extractShowtime() != null && bundle.extractTheater() != null){
            bundle.extractMovie()?.let{
                movie = it
            }
            bundle.extractShowtime()?.let{
                showtime = it
            }
            bundle.extractTheater()?.let{
                theatre = it
            }
        }else{
            movieId = bundle.extractString("arg_movie")
            showtimeId = bundle.extractString("arg_showtime")
            theatreId = bundle.extractString("arg_theater")
        }

        super.onCreate(savedInstanceState)
        activateHomeAsUp()
    }

    override fun createToolbarParams(): EasyToolbarParams? {
        val toolbarParams = EasyToolbarParams()
        toolbarParams.isCollapsing = false
        toolbarParams.title = getString(R.string.showtime)
        return toolbarParams
    }

    /**
     * Returns the object-based fragment only when showtime, movie and theatre are all non-null.
     * Otherwise it falls through to the id-based instance, which is what the id path in onCreate
     * sets up.
     */
    override fun getContentFragment(): Fragment? {
        this.showtime?.let { showtime ->
            this.movie?.let { movie ->
                this.theatre?.let { theatre ->
                    return ShowtimeFragment.getInstance(showtime, movie, theatre)
                }
            }
        }
        return ShowtimeFragment.getInstance(showtimeId, movieId, theatreId)
    }

    companion object {
        /**
         * Builds the Intent for the object path. If any of the three cannot be extracted later,
         * onCreate switches to reading ids, and this Intent attaches none.
         */
        fun getIntent(context: Context, showtime: IShowtime?, movie: IMovie?, theater: ITheater?): Intent {
            return Intent(context, ShowtimeActivity::class.java).apply {
                BundleManager().attachShowtime(showtime).attachMovie(movie).attachTheater(theater).into(this)
            }
        }
        /**
         * These keys must match the ones onCreate reads, or the ids arrive as missing.
         */
        fun getIntent(context: Context, showtimeId: String?, movieId: String?, theatreId: String?): Intent {
            return Intent(context, ShowtimeActivity::class.java).apply {
                BundleManager().attachString("arg_showtime", showtimeId)
                    .attachString("arg_movie", movieId)
                    .attachString("arg_theater", theatreId)
                    .into(this)
            }
        }
        /**
         * The poster transition is used only when the context resolves to an AppCompatActivity and
         * a view is given. Otherwise the Intent is started without it.
         */
        fun openMe(context: Context, intent: Intent, view: View?){
            val activity = context.toAppCompatActivity()
            if(activity != null && view != null){
                EasyTransitionHelper.getBuilder(activity).registerTransition(view, TransitionCollection.POSTER)
                    .startActivity(activity,intent)
            }else{
                context.startActivity(intent)
            }
        }
    }
}
