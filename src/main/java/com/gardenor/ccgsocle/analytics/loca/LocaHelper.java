/*
 * Static helpers meant to send custom dimensions and booking-summary events. sendCustomDims only
 * fetches the user manager instance and makes sure the LocaDataManager singleton exists.
 */
package com.gardenor.ccgsocle.analytics.loca;

import android.content.Context;

import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.ITicket;
import com.gardenor.ccgsocle.data.UserManager;

public class LocaHelper {

    public static void sendCustomDims(Context context) {
        UserManager userManager = UserManager.INSTANCE;
        LocaDataManager.get();
    }

    public static void sendEventBookingSummary(IOrder order, ITicket tickets) {
    }
}
