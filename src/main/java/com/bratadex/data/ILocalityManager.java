/*
 * Contract for a list of localities with a current selection. A list is set and read back, and one
 * locality is current. A theater serves as the current secondary selection. Lookups cover codes,
 * the localities and theaters of the current agglomeration, and whether a theater belongs to that
 * agglomeration. init receives the Context.
 */
package com.bratadex.data;

import android.content.Context;

import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.ITheater;

import java.util.List;

public interface ILocalityManager {

    void init(Context context);

    void setLocalityList(List<? extends ILocality> localityList);

    List<? extends ILocality> getLocalities();

    ILocality getCurrentLocality();

    void updateCurrentLocality(ILocality locality);

    ILocality getLocalityWithCode(String code);

    List<? extends ILocality> getLocalitiesAndDetailsOfCurrentAgglomeration();

    ITheater getCurrentSecondaryLocality();

    void updateCurrentSecondaryLocality(ITheater clickedItem);

    List<? extends ITheater> getTheatersOfCurrentLocality();

    boolean isTheaterMemberOfCurrentAgglomeration(ITheater currentTheater);

}
