/*
 * Lets the user pick a locality from a listing and acts on the pick. Two values travel through the
 * fragment arguments and the saved state: a flag saying no locality was ever chosen, and a listing
 * type. The listing view reports picks back through OnLocalitySelectedListener. On a first choice
 * the pick becomes the current locality and the app opens a pending deep link or the home screen;
 * otherwise the locality code and kind go back to the calling activity as extras. Every path ends
 * by finishing the host activity.
 */
package com.gardenor.ccgsocle.fragments.selector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILocality;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.data.BaseUserPreferences;
import com.gardenor.ccgsocle.data.DeepLinkResolver;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.views.listing.selector.LocalitySelectorListingContainerView;

public class LocalitySelectorFragment extends BaseFragment implements LocalitySelectorListingContainerView.OnLocalitySelectedListener {

    private LocalitySelectorListingContainerView mListing;
    /**
     * When true, a pick is applied app-wide and navigation follows; when false, the pick is only
     * handed back to the caller.
     */
    private boolean mIsLocalityNeverSelected;
    private int mLocalityListingType;
    private static int PERMISSION_REQUEST_CODE = 1;

    public static LocalitySelectorFragment getInstance(boolean isLocalityNeverSelected, int localityListingType) {
        LocalitySelectorFragment fragment = new LocalitySelectorFragment();
        new BundleManager().attachBoolean(isLocalityNeverSelected).attachInt(localityListingType).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BundleManager bundleManager;
        // After recreation the saved state replaces the arguments; both hold the boolean first and
        // then the int, so extraction has to read them in that order, and the fields are filled
        // before super.onCreate.
        if (savedInstanceState == null) {
            bundleManager = new BundleManager().from(this);
        } else {
            bundleManager = new BundleManager().from(savedInstanceState);
        }
        mIsLocalityNeverSelected = bundleManager.extractBoolean();
        mLocalityListingType = bundleManager.extractInt();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        new BundleManager().attachBoolean(mIsLocalityNeverSelected).attachInt(mLocalityListingType).into(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listing hears about the location permission only when the first result for this
        // request code is granted; mListing can still be null here if the view was never created.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mListing != null) {
                mListing.onUserLocationPermissionGranted();
            }
        }
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListing = new LocalitySelectorListingContainerView(getContext());
        mListing.setLocalityListingType(mLocalityListingType);
        mListing.setOnTheaterClickListener(this);

        return mListing;
    }

    @Override
    public void onLocalitySelected(ILocality locality) {
        // A null pick closes the screen without changing the current locality or returning extras.
        if (locality == null) {
            getActivity().finish();
            return;
        }
        if (mIsLocalityNeverSelected) {
            LocalityManager.get().updateCurrentLocality(locality);
            BaseUserPreferences prefs = UserPreferences.INSTANCE;
            Uri uriToGo = prefs.getUriToOpen(getContext());
            if (uriToGo != null) {
                DeepLinkResolver.openFromUri(getContext(), uriToGo);
                prefs.addUriToOpen(getContext(), null);
            } else {
                MainHomeActivity.openMe(getContext());
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("locality", locality.getCode());
            // Agglomerations are tagged "agglo" and every other locality "theater", so the caller
            // can tell what kind of code it receives.
            if (locality instanceof IAgglomeration) {
                intent.putExtra("type", "agglo");
            } else {
                intent.putExtra("type", "theater");
            }
            getActivity().setResult(0, intent);
        }
        getActivity().finish();
    }

    @Override
    public void onNoLocalitySelected() {
        getActivity().finish();
    }

    /**
     * Passes typed filter text to the listing, so onCreateView must have run first.
     */
    public void onQueryTextChange(String newText) {
        mListing.onQueryTextChange(newText);
    }
}
