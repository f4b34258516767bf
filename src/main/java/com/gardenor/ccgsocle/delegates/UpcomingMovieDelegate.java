/*
 * Concrete upcoming-movie delegate that adds nothing of its own: its constructor passes the
 * context, backdrop image, alert button, movie, fragment manager and dialog listener straight to
 * BaseUpcomingMovieDelegate.
 */
package com.gardenor.ccgsocle.delegates;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.views.base.AlertButton;

public class UpcomingMovieDelegate extends BaseUpcomingMovieDelegate {
    public UpcomingMovieDelegate(Context context, ImageView backDrop, AlertButton alertView, IMovie movie, FragmentManager fragmentManager, OrientableDialogFragment.OrientableDialogButtonListener dialogListener) {
        super(context, backDrop, alertView, movie, fragmentManager, dialogListener);
    }
}
