/*
 * Builds the home screen by hand around the coordinator layout: the home layout is inflated into
 * the content area, a bottom bar is added at the bottom, and each tab selection swaps either a
 * listing view or a fragment into home_content_container. The starting tab comes from an intent
 * extra, and the bar's state is saved and handed back to it on recreation. A login listener
 * registered with UserManager for the activity's life keeps the drawer in step with the login
 * state.
 */
package com.gardenor.ccgsocle.activities.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bratadex.model.interfaces.ILocality;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.LoginBroadcastReceiver;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.databinding.ActivityHomeBinding;
import com.gardenor.ccgsocle.databinding.ToolbarHomeBinding;
import com.gardenor.ccgsocle.delegates.DrawerDelegate;
import com.gardenor.ccgsocle.fragments.mytheater.FlavouredMyTheaterFragment;
import com.gardenor.ccgsocle.fragments.mytickets.CurrentOrdersFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.views.bottombar.BaseBottomBar;
import com.gardenor.ccgsocle.views.bottombar.BottomBar;
import com.gardenor.ccgsocle.views.bottombar.BottomBarTabsCreator;
import com.gardenor.ccgsocle.views.listing.events.EventsVerticalListingContainerView;
import com.gardenor.ccgsocle.views.listing.ondisplay.OnDisplayVerticalListingContainerView;
import com.gardenor.ccgsocle.views.listing.tocome.MainToComeVerticalListingContainerView;
import com.gardenor.ccgsocle.views.toolbar.HomeToolbar;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorDrawerActivityDelegate;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;
import com.gardenor.core.navigation.views.EasyNavigationView;
import com.gardenor.core.share.views.EasySharerBuilder;

/**
 * The home screen: the chosen cinema's name in the toolbar, the drawer, and the bottom bar whose
 * five tabs (on display, coming soon, events, tickets, my cinema) switch the content above it.
 */
public class MainHomeActivity extends BaseToolbarActivity implements BaseBottomBar.OnTabSelectedListener {

    /**
     * Extra holding the day (yyyy-MM-dd) the on-display tab opens on, from a deep link.
     */
    public static final String EXTRA_DATE = "date";

    /**
     * Defaults to the on-display tab.
     */
    public static void openMe(Context context) {
        openMeWithType(context, BaseBottomBar.ON_DISPLAY);
    }

    public static void openMeWithType(Context context, @BaseBottomBar.BottomBarTabType String type) {
        context.startActivity(getIntentWithTabType(context, type));
    }

    public static void openMeWithTypeAndDate(Context context, @BaseBottomBar.BottomBarTabType String type, String date) {
        Intent intent = getIntentWithTabType(context, type);
        // The date travels beside the tab extra in the same intent.
        intent.putExtra(EXTRA_DATE, date);
        context.startActivity(intent);
    }

    /**
     * Clears whatever is above an existing home screen, so the home screen comes back on the given
     * tab.
     */
    public static Intent getIntentWithTabType(Context context, @BaseBottomBar.BottomBarTabType String type) {
        Intent intent = new Intent(context, MainHomeActivity.class);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP drops screens stacked above an
        // existing home screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read back in onCreate as mStartingTab.
        new BundleManager().attachBottomBarTab(type).into(intent);
        return intent;
    }

    /**
     * Asked through the fragment, so that its onRequestPermissionsResult gets the answer.
     */
    public static void requestWriteExternalStoragePermission(AppCompatActivity activity, int requestCode, Fragment fragment) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With no fragment, the request and its answer go through the activity's
        // onRequestPermissionsResult instead; the activity argument is unused when a fragment is
        // given.
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Goes on with sharing an order: the share targets open in a dialog whose choice comes back to
     * the fragment's onShare.
     */
    public static void onPermissionsGrant(Fragment fragment) {
        // The intent carries only the plain-text type; no text is put in it here.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Shown on the fragment's child fragment manager, so the dialog belongs to the fragment
        // and the fragment must be attached.
        EasySharerBuilder.with(fragment.getContext(), fragment.getChildFragmentManager(), shareIntent).show();
    }

    /**
     * Tab type from the intent, null when the intent named none.
     */
    private String mStartingTab;
    private ActivityHomeBinding mBinding;
    private BottomBar mBottomBar;
    private DrawerDelegate mDrawerDelegate;
    /**
     * Kept so the same instance can be unregistered in onDestroy.
     */
    private LoginListener mLoginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read from the intent's extras before the base screen is built.
        mStartingTab = new BundleManager().from(this).extractBottomBarTab();
        super.onCreate(savedInstanceState);

        EasyCoordinatorLayout coordinatorLayout = getEasyCoordinatorLayout();
        // Inflated and attached into easy_home_content_fragment; getContentFragment returns null,
        // so the tabs' container comes from this layout.
        mBinding = ActivityHomeBinding.inflate(getLayoutInflater(),
                (ViewGroup) findViewById(R.id.easy_home_content_fragment), true);

        mBottomBar = new BottomBar(this);
        CoordinatorLayout.LayoutParams bottomBarParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, pinned to the bottom of the coordinator layout.
        bottomBarParams.gravity = Gravity.BOTTOM;
        coordinatorLayout.addView(mBottomBar, bottomBarParams);
        // Set before attach, so a tab selected while attaching is already delivered to
        // onTabSelected.
        mBottomBar.setOnTabSelectedListener(this);
        // savedInstanceState lets the bar restore what saveInstanceState stored; the intent's tab
        // is used when given, the on-display tab otherwise.
        mBottomBar.attach(savedInstanceState, BottomBarTabsCreator.createTabsList(this),
                mStartingTab != null ? mStartingTab : BaseBottomBar.ON_DISPLAY);

        mDrawerDelegate = new DrawerDelegate(this, new HomeDrawerDelegate());
        mLoginListener = new LoginListener();
        // Paired with the unregister in onDestroy; the listener is an inner class and refers to
        // this activity.
        UserManager.INSTANCE.registerListener(mLoginListener);
    }

    @Override
    protected void onDestroy() {
        UserManager.INSTANCE.unregisterListener(mLoginListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBottomBar.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored in the same bundle that onCreate hands back to mBottomBar.attach.
        mBottomBar.saveInstanceState(outState);
    }

    /**
     * The content is put in by the tabs, not as one fragment.
     */
    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public int getLayoutId() {
        // The drawer layout whose easy_drawer_layout and easy_navigation_view ids
        // HomeDrawerDelegate looks up.
        return R.layout.easy_coordinator_drawer;
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        ILocality locality = LocalityManager.get().getCurrentLocality();
        // Falls back to the app name when no cinema has been chosen yet.
        params.title = locality != null ? locality.getName() : getString(R.string.app_name);
        HomeToolbar homeToolbar = new HomeToolbar(this);
        // Binds the first child of HomeToolbar as the home toolbar layout, so that child must be
        // its root view.
        ToolbarHomeBinding toolbarBinding = ToolbarHomeBinding.bind(homeToolbar.getChildAt(0));
        toolbarBinding.toolbarView.setImageResource(R.drawable.ic_notification);
        toolbarBinding.toolbarView.setContentDescription(getString(R.string.app_name));
        params.toolbarCustomView = homeToolbar;
        return params;
    }

    /**
     * Puts the selected tab's content in {@code home_content_container}: the tree's listing view for
     * the on-display, coming-soon and events tabs, its fragment for the tickets and my-cinema tabs.
     */
    @Override
    public void onTabSelected(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment tabFragment = fragmentManager.findFragmentById(R.id.home_content_container);
        if (tabFragment != null) {
            // The previous tab may be a fragment or a view, so both are cleared; commitNow removes
            // the fragment at once, before the new content is added.
            fragmentManager.beginTransaction().remove(tabFragment).commitNow();
        }
        mBinding.homeContentContainer.removeAllViews();

        // The tab's type, not its position, decides the content, so the order of tabs from
        // BottomBarTabsCreator does not matter here.
        String type = mBottomBar.getTabWithPosition(position).getType();
        if (BaseBottomBar.TICKETS.equals(type)) {
            // A new fragment is made on each selection, so a tab's state is not kept across
            // switches.
            fragmentManager.beginTransaction().add(R.id.home_content_container, CurrentOrdersFragment.getInstance()).commitNow();
        } else if (BaseBottomBar.MY_CINEMA.equals(type)) {
            // MyTheaterFragment is a public static nested class so the fragment manager can
            // recreate it.
            fragmentManager.beginTransaction().add(R.id.home_content_container, new MyTheaterFragment()).commitNow();
        } else {
            View content;
            if (BaseBottomBar.COMING_SOON.equals(type)) {
                content = new MainToComeVerticalListingContainerView(this);
            } else if (BaseBottomBar.EVENTS.equals(type)) {
                content = new EventsVerticalListingContainerView(this);
            } else {
                // Any other type, ON_DISPLAY included, gets the on-display listing.
                content = new OnDisplayVerticalListingContainerView(this);
            }
            // Fills the whole container.
            mBinding.homeContentContainer.addView(content,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Rebuilds the drawer's menu and header when the user logs in or out.
     */
    private class LoginListener extends LoginBroadcastReceiver {
        LoginListener() {
            // Hands the base receiver the UserManager it listens on.
            super(UserManager.INSTANCE);
        }

        @Override
        public void onLoginSuccess(boolean isNewAccount) {
            mDrawerDelegate.setLoggedIn();
        }

        /**
         * Login errors leave the drawer as it is.
         */
        @Override
        public void onLoginError() {
        }

        @Override
        public void onLogout() {
            mDrawerDelegate.setLoggedOut();
        }
    }

    /**
     * The my-cinema tab's fragment, as this app's flavour gives it.
     */
    public static class MyTheaterFragment extends FlavouredMyTheaterFragment {
    }

    /**
     * The drawer parts of the home layout, for {@link DrawerDelegate}; the layout itself is built
     * by the coordinator delegate from {@link #getLayoutId()}.
     */
    private class HomeDrawerDelegate extends EasyCoordinatorDrawerActivityDelegate {

        @Override
        public DrawerLayout getDrawerLayout() {
            // Looked up in the activity's layout from getLayoutId.
            return findViewById(R.id.easy_drawer_layout);
        }

        @Override
        public EasyNavigationView getEasyNavigationView() {
            return findViewById(R.id.easy_navigation_view);
        }

        @Override
        public EasyCoordinatorLayout getEasyCoordinatorLayout() {
            // Qualified with MainHomeActivity.this, since an unqualified call would call this same
            // method and recurse.
            return MainHomeActivity.this.getEasyCoordinatorLayout();
        }
    }
}
