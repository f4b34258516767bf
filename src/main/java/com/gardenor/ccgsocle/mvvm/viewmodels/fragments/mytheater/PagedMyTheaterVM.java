/*
 * Theater view-model for the tabbed layout. It owns a two-page fragment adapter, supplies matching
 * tab titles and returns listeners that keep a TabLayout and a ViewPager in step. Static helpers
 * attach the adapter, tabs and listeners to the views. Content and a progress bar swap visibility
 * depending on whether a theater is set.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratadex.model.interfaces.ITheater;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.fragments.mytheater.IceFragment;
import com.gardenor.ccgsocle.fragments.mytheater.PricesFragment;

import java.util.ArrayList;
import java.util.List;

public class PagedMyTheaterVM extends BaseMyTheaterVM {
    /**
     * Created once in the constructor, so every getPagerAdapter call returns the same adapter and
     * fragment manager.
     */
    private TheaterPagerAdapter mPagerAdapter;

    public PagedMyTheaterVM(ITheater theaterToShow, CommonBlockMyTheaterVM.OnAlertActivatedListener alertActivatedListener, FragmentManager fragmentManager, boolean showSelectorLayout) {
        super(theaterToShow, alertActivatedListener, showSelectorLayout);
        mPagerAdapter = new TheaterPagerAdapter(fragmentManager, theaterToShow);
    }

    /**
     * Title order must match TheaterPagerAdapter positions: index 0 is the prices page and index 1
     * is the other page.
     */
    public List<String> getTabsName(Context context) {
        List<String> titles = new ArrayList<>();
        titles.add(getString(context, R.string.prices));
        titles.add(getString(context, R.string.the_magazine));

        return titles;
    }

    public FragmentPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    /**
     * Selecting a tab moves the pager. getOnPageChangeListener moves the tab on swipe, so tabs and
     * pages stay in step only when both listeners are attached.
     */
    public TabLayout.OnTabSelectedListener getOnTabSelectedListener(ViewPager viewPager) {
        return new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener(TabLayout tabLayout) {
        return new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
    }

    /**
     * Exactly one of content and progress bar is visible: the content when a theater is set, the
     * progress bar while it is null.
     */
    public int getContentVisibility() {
        return mTheater == null ? View.GONE : View.VISIBLE;
    }

    public int getProgressBarVisibility() {
        return mTheater == null ? View.VISIBLE : View.GONE;
    }

    public static void addTabSelectedListener(TabLayout view, TabLayout.OnTabSelectedListener listener) {
        view.addOnTabSelectedListener(listener);
    }

    public static void addPageChangeListener(ViewPager view, ViewPager.OnPageChangeListener listener) {
        view.addOnPageChangeListener(listener);
    }

    public static void setPagerAdapter(ViewPager view, FragmentPagerAdapter adapter) {
        view.setAdapter(adapter);
    }

    /**
     * Existing tabs are removed first, so binding the list again replaces the tabs instead of
     * adding duplicates.
     */
    public static void addTabs(TabLayout view, List<String> tabs) {
        view.removeAllTabs();
        for (String title : tabs) {
            view.addTab(view.newTab().setText(title));
        }
    }

    protected class TheaterPagerAdapter extends FragmentPagerAdapter {

        public static final int PRICE_POSITION = 0;
        private final ITheater mCCGTheater;

        public TheaterPagerAdapter(FragmentManager fm, ITheater cinemaMC) {
            super(fm);

            mCCGTheater = cinemaMC;
        }

        /**
         * Position 0 gives the prices fragment for the theater. Any other position gives
         * IceFragment, and given getCount that is only position 1.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == PRICE_POSITION) {
                return PricesFragment.getInstance(mCCGTheater);
            } else {
                return IceFragment.getInstance();
            }
        }

        /**
         * Fixed at two pages to match the two titles in getTabsName.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }
}
