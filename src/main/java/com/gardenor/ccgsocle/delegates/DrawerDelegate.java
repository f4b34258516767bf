/*
 * Builds and maintains an activity's side drawer. It takes the drawer layout, toolbar and
 * navigation view from an EasyCoordinatorDrawerActivityDelegate and wires the open/close toggle.
 * It fills the navigation view with a menu, a header and a footer, each chosen from the
 * UserManager login and loyalty state. The constructor does the first build; setLoggedIn and
 * setLoggedOut rebuild the menu and header when that state changes, while the footer is created
 * once and afterwards only shown or hidden. One shared listener handles menu taps, opening
 * locality web pages, bundled legal pages, other screens, the consent preferences or a contact
 * intent.
 */
package com.gardenor.ccgsocle.delegates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.cardholder.CardsHolderActivity;
import com.gardenor.ccgsocle.activities.drawer.PersonalInfosActivity;
import com.gardenor.ccgsocle.activities.settings.SettingsActivity;
import com.gardenor.ccgsocle.activities.webview.BuyGiftCardWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.DrawerWebViewActivity;
import com.gardenor.ccgsocle.data.BaseUserManager;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.utils.ShareUtil;
import com.gardenor.ccgsocle.views.drawer.LoginDrawerHeaderView;
import com.gardenor.ccgsocle.views.drawer.LogoutDrawerHeaderView;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorDrawerActivityDelegate;
import com.gardenor.core.navigation.views.EasyNavigationView;
import com.gardenor.util.view.font.FontTextView;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class DrawerDelegate {

    /**
     * Paths appended to the current secondary locality's URL; they have no leading slash, so that
     * URL must end with one for the joined address to be well formed.
     */
    private static final String GIFT_SHOP = "fid/catalogue/";
    private static final String CGU = "fid/cgu/";
    private static final String MY_POINTS = "fid/points/";
    private static final String FAQ = "fid/faq/";
    private static final String CONTACT = "contact/";
    /**
     * Query suffix added after every locality path.
     */
    private static final String APP_ANDROID_URL_SUFFIX = "?app=android";
    private static final String LOST_CARD = "fid/carte-perdue/";

    /**
     * The hosting activity, used to start screens, read resources and build the header and footer
     * views.
     */
    private final Context mContext;
    private final DrawerLayout mDrawerLayout;
    private EasyNavigationView mNavigationView;
    /**
     * Kept so the current header can be removed before a new one is added on each rebuild.
     */
    private View mDrawerHeaderView;
    /**
     * Created once in setupNavigationView and never re-added; later calls only switch it between
     * GONE and VISIBLE.
     */
    private View mDrawerFooterView;

    public DrawerDelegate(Activity activity,
                          EasyCoordinatorDrawerActivityDelegate drawerDelegate) {
        // mContext must be set before setupNavigationView, which reads it for colors and for the
        // header and footer views; the drawer layout is only needed afterwards for the toggle.
        mContext = activity;
        setupNavigationView(drawerDelegate);
        mDrawerLayout = drawerDelegate.getDrawerLayout();

        // The toggle links the toolbar's navigation icon to the drawer and uses the open and close
        // strings as accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity, mDrawerLayout, drawerDelegate.getEasyToolbar(), R.string.open, R.string.close);
        mDrawerLayout.addDrawerListener(toggle);
        // This second listener only records a My_Account screen tag each time the drawer opens
        // while a user is logged in; its other callbacks do nothing.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                if (UserManager.INSTANCE.isLoggedIn()) {
                    TagManager.ga().screen("My_Account").tag();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Aligns the toolbar icon with the drawer's current open or closed state.
        toggle.syncState();
    }

    /**
     * Reads the application's declared label through the package manager and turns the
     * CharSequence into a String; it uses no instance state, hence static.
     */
    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private void setupNavigationView(EasyCoordinatorDrawerActivityDelegate drawerDelegate) {
        mNavigationView = drawerDelegate.getEasyNavigationView();

        final BaseUserManager userManager = UserManager.INSTANCE;
        // The null check means a missing user counts as not loyal, so only the logged-in and
        // logged-out menus without loyalty can be chosen then.
        boolean hasFid = userManager.getUser() != null && userManager.getUser().isLoyal();
        mNavigationView.inflateMenu(getDrawerMenu(userManager.isLoggedIn(), hasFid));

        Menu menu = mNavigationView.getMenu();
        // Only some menus contain buy_a_gift_card, so it is looked up before hiding; it stays
        // hidden in every menu this class inflates.
        if (menu.findItem(R.id.buy_a_gift_card) != null) {
            menu.findItem(R.id.buy_a_gift_card).setVisible(false);
        }
        mNavigationView.setItemIconTintList(null);//keep icon color while making text color
        mNavigationView.setItemTextColor(
                ContextCompat.getColorStateList(mContext, R.color.textColorDark));
        mDrawerHeaderView = getDrawerHeaderView();
        mNavigationView.addHeaderView(mDrawerHeaderView);
        mDrawerFooterView = getDrawerFooterView();
        // The footer starts hidden and is added as a direct child of the navigation view, where
        // its bottom gravity places it.
        mDrawerFooterView.setVisibility(View.GONE);
        mNavigationView.addView(mDrawerFooterView);
        // Shown only to a logged-in user without loyalty; getUser is called here without a null
        // check, so it must return a user whenever isLoggedIn is true.
        if (userManager.isLoggedIn() && !userManager.getUser().isLoyal()) {
            mDrawerFooterView.setVisibility(View.VISIBLE);
        }
        mNavigationView.setNavigationItemSelectedListener(mNavigationItemSelectedListener);
    }

    /**
     * Each known id opens its target and returns true so the tap counts as handled; any other id
     * returns false.
     */
    private final NavigationView.OnNavigationItemSelectedListener mNavigationItemSelectedListener =
            new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.my_points:
                            // For example, My points loads the locality URL followed by
                            // fid/points/?app=android in a drawer web view titled with the
                            // my_points string.
                            DrawerWebViewActivity.openMe(mContext,
                                    mContext.getResources().getString(R.string.my_points),
                                    Uri.parse(LocalityManager.get().getCurrentSecondaryLocality().getUrl() + MY_POINTS + APP_ANDROID_URL_SUFFIX));
                            return true;
                        case R.id.gift_shop:
                            DrawerWebViewActivity.openMe(mContext,
                                    mContext.getResources().getString(R.string.gifts),
                                    Uri.parse(LocalityManager.get().getCurrentSecondaryLocality().getUrl() + GIFT_SHOP + APP_ANDROID_URL_SUFFIX));
                            return true;
                        case R.id.buy_a_gift_card:
                            BuyGiftCardWebViewActivity.openMe(mContext);
                            return true;
                        case R.id.card_lost:
                            DrawerWebViewActivity.openMe(mContext,
                                    mContext.getResources().getString(R.string.card_lost),
                                    Uri.parse(LocalityManager.get().getCurrentSecondaryLocality().getUrl() + LOST_CARD + APP_ANDROID_URL_SUFFIX));
                            return true;
                        case R.id.faq:
                            DrawerWebViewActivity.openMe(mContext,
                                    mContext.getResources().getString(R.string.faq),
                                    Uri.parse(LocalityManager.get().getCurrentSecondaryLocality().getUrl() + FAQ + APP_ANDROID_URL_SUFFIX));
                            return true;
                        case R.id.contact_us:
                            // Contact acts only for a logged-in loyal user; anyone else gets no
                            // action, yet the tap still returns true.
                            BaseUserManager userManager = UserManager.INSTANCE;
                            boolean hasFidAndLoggedIn = userManager.isLoggedIn() && userManager.getUser().isLoyal();
                            if (hasFidAndLoggedIn) {
                                openFidContactUsDialog();
                            }
                            return true;
                        case R.id.settings:
                            SettingsActivity.openMe(mContext);
                            return true;
                        case R.id.cards_holder:
                            CardsHolderActivity.openMe(mContext);
                            return true;
                        case R.id.personal_infos:
                            PersonalInfosActivity.openMe(mContext);
                            return true;
                        case R.id.general_sell_conditions:
                            DrawerWebViewActivity.openMe(mContext,
                                    mContext.getResources().getString(R.string.general_sell_conditions),
                                    Uri.parse(LocalityManager.get().getCurrentSecondaryLocality().getUrl() + CGU + APP_ANDROID_URL_SUFFIX));
                            return true;
                        case R.id.consent:
                            try {
                                // Shows consent preferences on whichever activity is in front,
                                // which must be an AppCompatActivity for the cast; if the SDK is
                                // not ready, the exception is printed and nothing opens.
                                Didomi.getInstance().showPreferences((AppCompatActivity) BaseMainApplication.instance.getCurrentActivity());
                            } catch (DidomiNotReadyException e) {
                                e.printStackTrace();
                            }
                            return true;
                        case R.id.privacy:
                            // Legal pages come from HTML bundled in the app's assets, not from the
                            // locality site.
                            DrawerWebViewActivity.openMe(mContext,
                                    mContext.getString(R.string.privacy_policy),
                                    Uri.parse("file:///android_asset/legal/privacy_fr.html"));
                            return true;
                        case R.id.ad_ids:
                            DrawerWebViewActivity.openMe(mContext,
                                    mContext.getString(R.string.advertising_ids),
                                    Uri.parse("file:///android_asset/legal/ad_ids_fr.html"));
                            return true;
                    }
                    return false;
                }
            };

    private void openFidContactUsDialog() {
        // Builds the contact intent for a fixed support mailbox and starts it from the stored
        // activity.
        Intent contact = ShareUtil.buildContactUsDrawer(mContext, "support@cinema.example");
        mContext.startActivity(contact);
    }

    private View getDrawerHeaderView() {
        BaseUserManager sharedUserManager = UserManager.INSTANCE;
        // Logged-out users get a plain header; otherwise a new header is filled with the current
        // user, so each call returns a fresh view.
        if (!sharedUserManager.isLoggedIn()) {
            return new LogoutDrawerHeaderView(mContext);
        } else {
            LoginDrawerHeaderView loginDrawerHeaderView = new LoginDrawerHeaderView(mContext);
            loginDrawerHeaderView.setData(sharedUserManager.getUser());
            return loginDrawerHeaderView;
        }
    }

    public View getDrawerFooterView() {
        Resources resources = mContext.getResources();
        FontTextView drawerFooterView = new FontTextView(mContext);
        // The format argument is an empty string, so the resource's placeholder adds no text.
        String text = resources.getString(R.string.activate_card_on_site_and_access_fidelity, "");
        drawerFooterView.setText(text);
        drawerFooterView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLabel));
        drawerFooterView.setGravity(Gravity.CENTER);
        // Full width, wrapped height and bottom gravity pin the text to the bottom of the
        // navigation view, inset by the common side and top/bottom padding.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        layoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.common_padding_side),
                resources.getDimensionPixelSize(R.dimen.common_padding_top_bottom),
                resources.getDimensionPixelSize(R.dimen.common_padding_side),
                resources.getDimensionPixelSize(R.dimen.common_padding_top_bottom));
        drawerFooterView.setLayoutParams(layoutParams);
        return drawerFooterView;
    }

    public void setLoggedIn() {
        // Requires UserManager to already hold a non-null user, since isLoyal is called on it
        // directly.
        updateDrawerNavigationView(true, UserManager.INSTANCE.getUser().isLoyal());
    }

    public void setLoggedOut() {
        // The footer is hidden here because updateDrawerNavigationView can only make it visible.
        mDrawerFooterView.setVisibility(View.GONE);
        updateDrawerNavigationView(false, false);
    }

    private void updateDrawerNavigationView(boolean isLoggedIn, boolean hasFid) {
        // The old menu and header are removed before the new ones go in, so items and headers do
        // not stack up across rebuilds.
        mNavigationView.getMenu().clear();
        mNavigationView.removeHeaderView(mDrawerHeaderView);
        // Footer visibility reads UserManager's own login state, not the isLoggedIn argument.
        if (UserManager.INSTANCE.isLoggedIn() && !hasFid) {
            mDrawerFooterView.setVisibility(View.VISIBLE);
        }
        mDrawerHeaderView = getDrawerHeaderView();
        mNavigationView.inflateMenu(getDrawerMenu(isLoggedIn, hasFid));
        Menu menu = mNavigationView.getMenu();
        if (menu.findItem(R.id.buy_a_gift_card) != null) {
            menu.findItem(R.id.buy_a_gift_card).setVisible(false);
        }
        mNavigationView.addHeaderView(mDrawerHeaderView);
    }

    private int getDrawerMenu(boolean isLoggedIn, boolean hasFid) {
        // Logged in with loyalty gives the with-fid menu and logged in without loyalty the
        // without-fid menu; logged out always gives the logout menu, whatever hasFid is.
        if (isLoggedIn) {
            return hasFid ? R.menu.drawer_view_login_with_fid : R.menu.drawer_view_login_without_fid;
        }
        return R.menu.drawer_view_logout;
    }

}
