/*
 * Strips a SearchView down to its text field. setDefaultUI clears the backgrounds of the input
 * plate and submit area, hides the magnifier icon and lifts the width cap.
 */
package com.gardenor.ccgsocle.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.gardenor.ccgsocle.R;

public class SearchViewUtil {

    public static void setDefaultUI(SearchView searchView) {
        removePlate(searchView);
        removeSearchIcon(searchView);
        setSearchViewFullWidth(searchView);
    }

    public static void setSearchViewFullWidth(SearchView searchView){
        // Integer.MAX_VALUE lifts the view's width limit, so it can take the full width its parent
        // gives it.
        searchView.setMaxWidth(Integer.MAX_VALUE);
    }

    public static void removePlate(SearchView searchView){
        ResourceUtil.setBackground(searchView.findViewById(R.id.search_plate), null);
        ResourceUtil.setBackground(searchView.findViewById(R.id.submit_area), null);
    }

    public static void removeSearchIcon(SearchView searchView){
        ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
        // GONE rather than INVISIBLE, so the icon no longer takes up layout space.
        searchIcon.setVisibility(View.GONE);
    }
}
