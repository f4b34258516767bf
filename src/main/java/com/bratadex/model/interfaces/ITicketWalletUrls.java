/*
 * Parcelable pair of URLs for adding a ticket to a wallet, one per wallet provider.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface ITicketWalletUrls extends Parcelable {

    String getGoogleUrl();

    String getSamsungUrl();
}
