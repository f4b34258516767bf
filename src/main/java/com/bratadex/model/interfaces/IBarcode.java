/*
 * Parcelable barcode data: three text fields and a format given as a string.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

public interface IBarcode extends Parcelable {

    String getTitle();

    String getMessage();

    String getAltText();

    String getFormat();
}
