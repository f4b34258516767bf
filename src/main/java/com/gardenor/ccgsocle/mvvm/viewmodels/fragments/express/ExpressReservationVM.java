/*
 * Selector view model for the express reservation screen, bound to fragment_express_reservation,
 * that passes its showFilter flag straight to BaseSelectorFragmentVM.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.express;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.BaseSelectorFragmentVM;

public class ExpressReservationVM extends BaseSelectorFragmentVM {
    public static final int LAYOUT_ID = R.layout.fragment_express_reservation;

    public ExpressReservationVM(boolean showFilter) {
        super(showFilter);
    }

}
