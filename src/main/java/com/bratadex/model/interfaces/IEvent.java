/*
 * Parcelable dated event with a start and end date, a long code and a long order value, display
 * texts and a poster, and links to an ISite and an ILink.
 */
package com.bratadex.model.interfaces;

import android.os.Parcelable;

import java.util.Date;

public interface IEvent extends Parcelable {

    long getCode();

    String getType();

    String getView();

    Date getStartDate();

    Date getEndDate();

    String getTitle();

    String getSubtitle();

    long getOrder();

    String getPoster();

    String getDescription();

    ISite getSite();

    ILink getLink();
}
