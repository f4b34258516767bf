/*
 * Holds the inputs for a date tab strip, and the static setTabs rebuilds a TabLayout with one tab
 * per available showtime date. setTabs does nothing when dates is null or updating is disabled.
 * Otherwise it clears the tabs, attaches the listener and adds a tab per date in list order. If an
 * initial date is given, it selects the tab whose start date equals it, then scrolls back to the
 * start. The instance getters expose the same values that setTabs takes.
 */
package com.gardenor.ccgsocle.mvvm.listing.ondisplay;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.bratadex.model.interfaces.IShowtimeAvailableDate;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.util.collection.IterUtil;

import java.util.Date;
import java.util.List;

public class TabsVM extends BaseViewModel {
    public static final int LAYOUT_ID = R.layout.item_tabs;

    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener;
    private final boolean mShouldUpdateView;
    private Date mInitialDate = null;
    private final List<IShowtimeAvailableDate> mDates;

    public TabsVM(List<IShowtimeAvailableDate> dates, TabLayout.OnTabSelectedListener onTabSelectedListener, boolean shouldUpdateView) {
        mDates = dates;
        mOnTabSelectedListener = onTabSelectedListener;
        mShouldUpdateView = shouldUpdateView;
    }

    public TabsVM(List<IShowtimeAvailableDate> dates, TabLayout.OnTabSelectedListener onTabSelectedListener, boolean shouldUpdateView, Date initialDate) {
        mDates = dates;
        mOnTabSelectedListener = onTabSelectedListener;
        mShouldUpdateView = shouldUpdateView;
        mInitialDate = initialDate;
    }

    public static void setTabs(TabLayout tabLayout, List<IShowtimeAvailableDate> dates, TabLayout.OnTabSelectedListener onTabSelectedListener, boolean shouldUpdateTabs, Date initialSelectDate) {
        if (dates == null || !shouldUpdateTabs) {
            return;
        }

        tabLayout.removeAllTabs();
        // Attached before the tabs are added, so selections made while building, including the
        // explicit select below, are reported to it.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        setTabsName(tabLayout, dates);
        if (initialSelectDate != null) {
            TabLayout.Tab initDateTab = tabLayout.getTabAt(getTabPositionWithDate(dates, initialSelectDate));
            if (initDateTab != null) {
                initDateTab.select();
            }
        }

        tabLayout.setScrollX(0);
    }

    private static void setTabsName(TabLayout tabLayout, List<IShowtimeAvailableDate> dates) {
        if (IterUtil.isEmpty(dates)) {
            return;
        }

        for (IShowtimeAvailableDate currentDate : dates) {
            TabLayout.Tab tabToAdd = tabLayout.newTab();
            // The visible label uses the short tab format and the content description uses the
            // full-text date format for screen readers; the tag keeps the date object, so a
            // selected tab can be mapped back to its date.
            tabToAdd.setText(ModelDateUtil.INSTANCE.getTabDatesFormat().format(currentDate.getStartDate()));
            tabToAdd.setTag(currentDate);
            tabToAdd.setContentDescription(ModelDateUtil.INSTANCE.getDateFullTextDisplayFormat().format(currentDate.getStartDate()));
            tabLayout.addTab(tabToAdd);
        }
    }

    /**
     * Matches by Date.equals, which compares exact milliseconds; with no match it returns 0, so
     * the first tab is selected instead.
     */
    private static int getTabPositionWithDate(List<IShowtimeAvailableDate> dates, Date date) {
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).getStartDate().equals(date)) {
                return i;
            }
        }
        return 0;
    }

    public TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        return mOnTabSelectedListener;
    }

    public List<IShowtimeAvailableDate> getDates() {
        return mDates;
    }

    public boolean shouldUpdateView() {
        return mShouldUpdateView;
    }

    public Date getInitialDate() {
        return mInitialDate;
    }

    @ColorInt
    public int getBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }
}
