/*
 * Shows the outcome of a saved ticket order. openMe packs the order, ticket, success flag, movie,
 * showtime and theater into the intent. onCreate unpacks the same six values before the base
 * setup, and getContentFragment passes all of them to BaseOrderSavedFragment.
 */
package com.gardenor.ccgsocle.activities.mytickets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.ITicket;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.mytickets.BaseOrderSavedFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class OrderSavedActivity extends BaseToolbarActivity {

    public static void openMe(Context context, IOrder order, ITicket ticket, IMovie movie, IShowtime showtime, ILiteTheater theatre, boolean success) {
        Intent i = new Intent(context, OrderSavedActivity.class);
        new BundleManager().attachOrder(order).attachTicket(ticket).attachBoolean(success).attachMovie(movie).attachShowtime(showtime).attachLiteTheater(theatre).into(i);
        context.startActivity(i);
    }

    private IOrder mOrder;
    private ITicket mTicket;
    private IMovie mMovie;
    private IShowtime mShowtime;
    private ILiteTheater mTheatre;
    private boolean mSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BundleManager bundleManager = new BundleManager().from(this);

        // All six values are read before super.onCreate so getContentFragment sees them if the
        // base class calls it during setup.
        mOrder = bundleManager.extractOrder();
        mTicket = bundleManager.extractTicket();
        mSuccess = bundleManager.extractBoolean();
        mMovie = bundleManager.extractMovie();
        mShowtime = bundleManager.extractShowtime();
        mTheatre = bundleManager.extractLiteTheater();

        // Home-as-up is not activated here, unlike the sibling toolbar screens.
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getContentFragment() {
        return BaseOrderSavedFragment.getInstance(mOrder, mTicket, mMovie, mShowtime, mTheatre, mSuccess);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        // No toolbar parameters are supplied for this screen, so whatever the base class does with
        // a null value applies.
        return null;
    }
}
