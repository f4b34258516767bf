/*
 * A bottom navigation bar that lays out BottomBarTab views in equal-width slots, tracks the
 * selected position and animates its background to the selected tab's color. attach must run
 * first, because onResume, the lookups and selection all iterate mItems, which attach sets. A tap
 * blocks further clicks until the newly selected tab reports the end of its select animation, so
 * only one transition runs at a time. The selected position can be saved to and restored from a
 * Bundle.
 */
package com.gardenor.ccgsocle.views.bottombar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StringDef;
import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.animations.AnimationsUtil;
import com.gardenor.ccgsocle.views.base.CustomLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseBottomBar extends CustomLayout implements View.OnClickListener, BottomBarTab.OnTabAnimationFinishListener {

	protected static final String TAG = "BottomBar";
	/**
	 * Bundle key under which the selected position is saved.
	 */
	private static final String STATE_SELECTED_POSITION = "state_selected_position";

	/**
	 * Source-only string typedef for tab-type parameters; CONCESSION is declared below but is not
	 * in the allowed set.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef({TICKETS, ON_DISPLAY, COMING_SOON, EVENTS, MY_CINEMA})
	public @interface BottomBarTabType {
	}
	public static final String TICKETS = "TICKETS";
	public static final String ON_DISPLAY = "ON_DISPLAY";
	public static final String COMING_SOON = "COMING_SOON";
	public static final String EVENTS = "EVENTS";
	public static final String MY_CINEMA = "MY_CINEMA";
	public static final String CONCESSION = "CONCESSION";

	private LinearLayout itemsContainer;
	/**
	 * -1 means nothing is selected yet, so the first selectTab skips the unselect step.
	 */
	private int mCurrentPosition = -1;
	private List<BottomBarTab> mItems;
	private OnTabSelectedListener mOnTabSelectedListener;
	/**
	 * Cleared when a tab is clicked, and set again by onTabAnimationFinish or when the
	 * already-selected tab is clicked.
	 */
	private boolean mCanClick = true;
	private View mBottomBarBg;
	private View mBottomBarBgOverlay;

	public BaseBottomBar(Context context) {
		super(context);
	}

	public BaseBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override protected void init(AttributeSet attrs) {
		inflate(getContext(), R.layout.bottom_bar, this);
		setElevation(getResources().getDimension(R.dimen.bottom_bar_elevation));
		itemsContainer = findViewById(R.id.items_container);
		mBottomBarBgOverlay = findViewById(R.id.bottombar_background_overlay);
		mBottomBarBg = findViewById(R.id.bottombar_background);
	}

	public void onResume() {
		// Puts every tab except the current one back in the unselected look, without the weight
		// animation.
		unselectAllExceptCurrent();
	}

	private void unselectAllExceptCurrent() {
		for (int i = 0; i < mItems.size(); i++) {
			if (i == mCurrentPosition) {
				continue;
			}
			mItems.get(i).unselect(false);
		}
	}

	public void restoreState(Bundle savedInstanceState) {
		// Bundle.getInt returns 0 when the key is missing, so the first tab is chosen in that
		// case.
		selectTab(savedInstanceState.getInt(STATE_SELECTED_POSITION));
	}

	public void saveInstanceState(final Bundle outState) {
		outState.putInt(STATE_SELECTED_POSITION, mCurrentPosition);
	}

	public void attach(Bundle savedInstanceState, final List<BottomBarTab> items, final @BottomBarTabType String startingTab) {
		mItems = items;
		// Tabs must be created before selecting, because createItems assigns the positions that
		// getTabWithPosition searches by.
		createItems(items);

		// A startingTab that matches no tab falls back to position 0.
		final int extraStartingPosition = getPositionForType(startingTab);
		if (savedInstanceState == null) {
			selectTab(extraStartingPosition);
		} else {
			restoreState(savedInstanceState);
		}

		onItemsAttached();
	}

	/**
	 * Empty hook that subclasses can override; it runs after the tabs are added and one is
	 * selected.
	 */
	protected void onItemsAttached() {
	}

	private void createItems(final List<BottomBarTab> items) {
		for (int i = 0, size = items.size(); i < size; i++) {
			final BottomBarTab bbTab = items.get(i);
			// Width 0 with weight 1 gives each tab an equal share of the row; a tab's weight
			// animation later changes this weight.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			bbTab.setLayoutParams(layoutParams);
			// A tab's position is its list index, which getPositionForType also relies on.
			bbTab.setPosition(i);
			bbTab.setOnClickListener(this);
			bbTab.setOnTabAnimationFinishListener(this);
			itemsContainer.addView(bbTab);
		}
	}

	@Override
	public void onClick(View view) {
		if(!mCanClick) {
			return;
		}
		mCanClick = false;
		// The cast holds because this listener is set only on BottomBarTab views in createItems.
		int position = ((BottomBarTab) view).getPosition();
		selectTab(position);
	}

	private void selectTab(int position) {
		// Reselecting the current tab starts no animation, so the else branch re-enables clicks
		// directly; without it, clicks would stay blocked.
		if (position != mCurrentPosition) {

			if (mOnTabSelectedListener != null) {
				// The listener is told about the new position before any visual change happens.
				mOnTabSelectedListener.onTabSelected(position);
			}

			//UNSELECT CURRENT
			final BottomBarTab currentTab = getTabWithPosition(mCurrentPosition);
			if (mCurrentPosition != -1 && currentTab != null) {
				// The weight animation runs only with more than three tabs. With the five tabs
				// from BottomBarTabsCreator, the old tab shrinks from weight 1.5 back to 1.
				currentTab.unselect(mItems.size() > 3);
			}

			// SELECT & COLOR THE NEW ONE
			final BottomBarTab tabWithPosition = getTabWithPosition(position);
			// When no tab has this position, mCurrentPosition keeps its old value.
			if (tabWithPosition != null) {
				tabWithPosition.select(mItems.size() > 3);
				mCurrentPosition = position;
				// The tab stores a color resource id, which is resolved to a color int here.
				AnimationsUtil.animateBGColorChange(tabWithPosition, mBottomBarBg,
						mBottomBarBgOverlay, ContextCompat.getColor(getContext(),
								tabWithPosition.getAssociatedColor()));
			}

		} else {
			mCanClick = true;
		}

	}

	/**
	 * Linear search by stored position; returns null for -1 or any position no tab has.
	 */
	public BottomBarTab getTabWithPosition(int position) {
		for (int i = 0; i < mItems.size(); i++) {
			final BottomBarTab tab = mItems.get(i);
			if (tab.getPosition() == position) {
				return tab;
			}
		}
		return null;
	}

	public BottomBarTab getTabWithType(String associatedTypeToFind) {
		for (int i = 0; i < mItems.size(); i++) {
			final BottomBarTab tab = mItems.get(i);
			if (tab.getType().equals(associatedTypeToFind)) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Returns the list index of the first tab with this type, or 0 when none matches.
	 */
	public int getPositionForType(final @BottomBarTabType String type) {
		for (int i = 0; i < mItems.size(); i++) {
			final BottomBarTab tab = mItems.get(i);
			if (tab.getType().equals(type)) {
				return i;
			}
		}
		return 0;
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mOnTabSelectedListener = listener;
	}

	public interface OnTabSelectedListener {
		void onTabSelected(int position);
	}

	/**
	 * Called when the selected tab finishes lifting its icon, which allows clicks again.
	 */
	@Override public void onTabAnimationFinish(final int position) {
		mCanClick = true;
	}
}
