/*
 * Hosts the movie detail screen. Static helpers pack either a full movie object or a pair of movie
 * identifiers, plus an optional date string, into an intent aimed at the MovieActivity subclass.
 * onCreate unpacks those extras into fields. getContentFragment then picks a MovieFragment factory
 * based on whichever data arrived, and createToolbarParams sets a fixed, non-collapsing title.
 */
package com.gardenor.ccgsocle.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.movie.MovieFragment;
import com.gardenor.ccgsocle.utils.AdjustUtil;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.utils.animations.TransitionCollection;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.util.context.ContextUtil;

public class BaseMovieActivity extends BaseToolbarActivity {

    /**
     * Builds an intent carrying the whole movie object but does not start it, so callers can
     * launch it themselves.
     */
    public static Intent createIntent(Context context, IMovie movie) {
        Intent i = new Intent(context, MovieActivity.class);
        new BundleManager().attachMovie(movie).into(i);
        return i;
    }
    public static void openMe(Context context, IMovie m, View posterView) {
        Intent i = new Intent(context, MovieActivity.class);
        new BundleManager().attachMovie(m).into(i);
        // When an activity can be found behind the context, the launch animates the poster view as
        // a shared transition; otherwise the plain fallback below is used.
        AppCompatActivity activity = ContextUtil.scanForActivity(context);
        if (activity != null) {
            EasyTransitionHelper.getBuilder(activity)
                    .registerTransition(posterView, TransitionCollection.POSTER)
                    .startActivity(activity, i);
        } else {
            // Android requires the new-task flag when an activity is started from a context that
            // is not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public static void openMe(Context context, String movieId, String acMovieId) {
        Intent i = new Intent(context, MovieActivity.class);
        new BundleManager().attachCCGMovieId(movieId).attachACMovieCode(acMovieId).into(i);
        context.startActivity(i);
    }

    public static void openMeWithIdsAndDate(Context context, String movieId, String acMovieId, String dateStr) {
       context.startActivity(getOpenIntentWithIds(context,movieId,acMovieId,dateStr));
    }
    public static void openMeWithIds(Context context, String movieId, String acMovieId) {
        context.startActivity(getOpenIntentWithIds(context,movieId,acMovieId,null));
    }
    public static Intent getOpenIntentWithIds(Context context, String movieId, String acMovieId, String dateStr) {
        Intent i = new Intent(context, MovieActivity.class);
        // A null date leaves the string slot unset, which lets openMeWithIds and
        // openMeWithIdsAndDate share one builder.
        if (dateStr != null)
            new BundleManager().attachCCGMovieId(movieId).attachACMovieCode(acMovieId).attachString(dateStr).into(i);
        else
            new BundleManager().attachCCGMovieId(movieId).attachACMovieCode(acMovieId).into(i);
        return i;
    }

    /**
     * Package-private so MovieActivity can read the title and poster URL when sharing; it is not
     * set when the screen is opened by identifiers.
     */
    IMovie mMovie;
    private String mCCGMovieId;
    private String mACMovieCode;
    private String mDateStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already filled if the base class
        // asks for the content fragment during its own setup.
        BundleManager bundleManager = new BundleManager().from(this);
        mMovie = bundleManager.extractMovie();
        mCCGMovieId = bundleManager.extractCCGMovieId();
        mACMovieCode = bundleManager.extractACMovieCode();
        mDateStr = bundleManager.extractString();

        AdjustUtil.Companion.trackAdjustEvent("odoleh");
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // A passed movie object takes priority; otherwise the fragment receives the two
        // identifiers and the date, which may be null.
        if (mMovie != null)
            return MovieFragment.getInstance(mMovie);
        return MovieFragment.getInstance(mCCGMovieId, mACMovieCode, mDateStr);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
        easyToolbarParams.title = getResources().getString(R.string.movie);
        easyToolbarParams.isCollapsing = false;
        return easyToolbarParams;
    }
}
