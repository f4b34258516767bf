/*
 * Builds the fixed list of five bottom-bar tabs, each with a type constant, a label string, an
 * icon and a background color resource. The list order becomes the tabs' positions once
 * BaseBottomBar.attach adds them: ON_DISPLAY is 0, COMING_SOON 1, EVENTS 2, TICKETS 3 and
 * MY_CINEMA 4. This also makes ON_DISPLAY the tab chosen when a starting type matches nothing.
 */
package com.gardenor.ccgsocle.views.bottombar;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.R;

import java.util.ArrayList;
import java.util.List;

import static com.gardenor.ccgsocle.views.bottombar.BaseBottomBar.COMING_SOON;
import static com.gardenor.ccgsocle.views.bottombar.BaseBottomBar.EVENTS;
import static com.gardenor.ccgsocle.views.bottombar.BaseBottomBar.MY_CINEMA;
import static com.gardenor.ccgsocle.views.bottombar.BaseBottomBar.ON_DISPLAY;
import static com.gardenor.ccgsocle.views.bottombar.BaseBottomBar.TICKETS;

public class BottomBarTabsCreator {

	/**
	 * Each call creates new tab views bound to the given context.
	 */
	public static List<BottomBarTab> createTabsList(Context context) {
		List<BottomBarTab> tabsToReturn = new ArrayList<>();

		final BottomBarTab onDisplayTab = new BottomBarTab(context, ON_DISPLAY);
		// The color is passed as a resource id; the bar turns it into a color only when this tab
		// is selected.
		onDisplayTab.setData(context.getString(R.string.on_display), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_cinema), R.color.bgBottomBar1);

		tabsToReturn.add(onDisplayTab);

		final BottomBarTab comingSoonTab = new BottomBarTab(context, COMING_SOON);
		comingSoonTab.setData(context.getString(R.string.to_come), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_agenda), R.color.bgBottomBar2);
		tabsToReturn.add(comingSoonTab);

		final String events = context.getString(R.string.events);
		final BottomBarTab eventsTab = new BottomBarTab(context, EVENTS);
		eventsTab.setData(events, ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_flag), R.color.bgBottomBar3);
		tabsToReturn.add(eventsTab);


		final BottomBarTab ticketsTab = new BottomBarTab(context,TICKETS);
		ticketsTab.setData(context.getString(R.string.my_tickets), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_ticket), R.color.bgBottomBar4);
		tabsToReturn.add(ticketsTab);

		final BottomBarTab myCinemaTab = new BottomBarTab(context, MY_CINEMA);
		myCinemaTab.setData(context.getString(R.string.my_theater), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_video), R.color.bgBottomBar5);
		tabsToReturn.add(myCinemaTab);
		return tabsToReturn;
	}
}
