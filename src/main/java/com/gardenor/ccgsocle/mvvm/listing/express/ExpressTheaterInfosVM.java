/*
 * Header cell for a theater in the express listing, formatting its name and a one-line address
 * from string resource templates.
 */
package com.gardenor.ccgsocle.mvvm.listing.express;

import android.content.Context;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class ExpressTheaterInfosVM extends BaseViewModel {

    public static final int LAYOUT_ID = R.layout.item_express_cinema_infos;

    private final ITheater mTheater;

    public ExpressTheaterInfosVM(ITheater theater) {
        mTheater = theater;
    }

    // values
    public String getTheaterName(Context context) {
        return getString(context, R.string.cinema_X, mTheater.getName());
    }
    public String getTheaterAddress(Context context) {
        // The arguments fill the template in this order: street address, postal code, city.
        return getString(context, R.string.X_coma_X_space_X, mTheater.getAddress(), mTheater.getPostalCode(), mTheater.getCity());
    }
}
