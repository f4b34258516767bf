/*
 * Lets the user pick a locality from a searchable list hosted in LocalitySelectorFragment. The
 * screen opens either for a result, carrying one of two listing types with request code 0, or as a
 * first-ever choice, in which case the up arrow is hidden. The listing type and the first-time
 * flag are kept in fields, saved in onSaveInstanceState, restored in onCreate and passed to the
 * fragment. Text typed into the toolbar SearchView is forwarded to that fragment as it changes.
 */
package com.gardenor.ccgsocle.activities.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.selector.LocalitySelectorFragment;
import com.gardenor.ccgsocle.utils.AdjustUtil;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocalitySelectorActivity extends BaseToolbarActivity implements SearchView.OnQueryTextListener {

    public static final int REQUEST_CODE = 0;

    /**
     * Source-retained annotation limiting listing-type ints to the two constants below; it is
     * checked by tooling, not at runtime.
     */
    @IntDef({THEATERS_OF_AGGLOMERATION, AGGLOMERATIONS_AND_UNIQUE_THEATERS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoclityListingType {
    }

    public static final int AGGLOMERATIONS_AND_UNIQUE_THEATERS = 0;
    public static final int THEATERS_OF_AGGLOMERATION = 1;

    public static final String LOCALITY = "locality";
    public static final String TYPE = "type";
    public static final String TYPE_AGGLO = "agglo";
    public static final String TYPE_THEATER = "theater";
    public static final String NO_THEATER_SELECTED_EVER = "no_theater_selected_ever";

    /**
     * Starts the screen normally, not for a result, with the first-time flag set and no listing
     * type attached; clear-top closes any activities above an existing instance in the task.
     */
    public static void openFirstTimeEver(Context context) {
        Intent i = new Intent(context, LocalitySelectorActivity.class);
        i.putExtra(NO_THEATER_SELECTED_EVER, true);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Starting through the fragment delivers the result to that fragment's onActivityResult rather
     * than to the host activity.
     */
    public static void openMeForResult(Context context, Fragment f, @LoclityListingType int listingType) {
        Intent i = new Intent(context, LocalitySelectorActivity.class);
        new BundleManager().attachInt(listingType).into(i);
        f.startActivityForResult(i, LocalitySelectorActivity.REQUEST_CODE);
    }

    public static void openMeForResult(Activity activity, @LoclityListingType int listingType) {
        Intent i = new Intent(activity, LocalitySelectorActivity.class);
        new BundleManager().attachInt(listingType).into(i);
        activity.startActivityForResult(i, LocalitySelectorActivity.REQUEST_CODE);
    }

    private boolean mIsLocalityNeverSelected;

    @LoclityListingType
    private int mLocalityListingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BundleManager bundleManager;
        if (savedInstanceState == null) {
            bundleManager = new BundleManager().from(this);
            // On a fresh start the first-time flag is read straight from the intent extra and
            // defaults to false, while the listing type comes through BundleManager.
            mIsLocalityNeverSelected = getIntent().getBooleanExtra(NO_THEATER_SELECTED_EVER, false);
        } else {
            // After recreation both values come from the bundle written by onSaveInstanceState, so
            // the intent is not consulted again.
            bundleManager = new BundleManager().from(savedInstanceState);
            mIsLocalityNeverSelected = bundleManager.extractBoolean();
        }
        mLocalityListingType = bundleManager.extractInt();

        super.onCreate(savedInstanceState);
        // The up arrow appears only when a locality has been chosen before.
        if (!mIsLocalityNeverSelected)
            activateHomeAsUp();
        AdjustUtil.Companion.trackAdjustEvent("h65mci");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same int and boolean that onCreate reads back on recreation, so the two
        // methods must stay in step.
        new BundleManager().attachInt(mLocalityListingType).attachBoolean(mIsLocalityNeverSelected).into(outState);
    }

    @Override
    public Fragment getContentFragment() {
        return LocalitySelectorFragment.getInstance(mIsLocalityNeverSelected, mLocalityListingType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_search, menu);
        MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);

        // The SearchView's inner text field is looked up by id so its hint can be tinted with the
        // primary text color.
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(ContextCompat.getColor(this, R.color.textColorPrimary));
        return true;
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
        easyToolbarParams.title = getResources().getString(R.string.your_theater_room);
        easyToolbarParams.isCollapsing = false;
        return easyToolbarParams;
    }



    @Override
    public boolean onQueryTextChange(String newText) {
        // Looks up the content fragment by its tag string and casts it, so filtering follows every
        // keystroke; returning false lets the SearchView keep its default suggestion handling.
        LocalitySelectorFragment fragment = (LocalitySelectorFragment) getSupportFragmentManager().findFragmentByTag("EASY_CONTENT_FRAGMENT_TAG");
        fragment.onQueryTextChange(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing because filtering already follows each change; returning false
        // lets the SearchView take its default action.
        return false;
    }
}
