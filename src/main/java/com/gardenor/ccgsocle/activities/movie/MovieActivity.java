/*
 * Adds a share action to the movie screen. The text message names the movie title and the current
 * locality. The poster is fetched as a bitmap and attached as an image once it loads; if it fails
 * to load, the text-only intent is sent instead.
 */
package com.gardenor.ccgsocle.activities.movie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;

import com.bratadex.model.interfaces.ILocality;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.utils.GlideLoader;
import com.gardenor.ccgsocle.utils.ShareUtil;

public class MovieActivity extends BaseMovieActivity {


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.movie_details_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other item, such as home-as-up, goes to the base class.
        if (id != R.id.share) {
            return super.onOptionsItemSelected(item);
        } else {
            ILocality locality = LocalityManager.get().getCurrentLocality();
            // With no current locality, an empty string fills the locality slot of the message.
            final Intent intent = ShareUtil.getTextShareIntent(getString(R.string.share_movie_message, mMovie.getTitle(), locality == null ? "" : locality.getName()));
            ShareUtil.updateIntentWithSubject(intent, getString(R.string.showtime_share_subject));
            GlideLoader.loadAsBitmap(this, mMovie.getPosterUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            //Load without image as there is a problem with the url
                            startActivity(intent);
                            // Returning false keeps Glide's default handling, so the target is
                            // still notified after this callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            startActivity(ShareUtil.addImageToIntent(MovieActivity.this, intent, mMovie.getTitle(), resource));
                            return false;
                        }
                    })
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        // The tap counts as handled at once, even though the share screen opens only after the
        // image request finishes.
        return true;
    }
}
