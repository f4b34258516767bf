/*
 * Lists express showtimes for the current theater over a small map, framing both the device
 * position and the theater on that map. onCreateView builds a child map fragment, and
 * onViewCreated attaches it. onMapReady then configures the map, places the theater marker and
 * centers, and either starts location tracking or asks for permission. Location fixes come from a
 * GoogleApiClient through onConnected into fused location updates. Each fix is stored as
 * "Departure" in the shared locations map, and the theater is stored as "Destination". The host
 * must be an ExpressReservationActivity, whose finished animation triggers the first data load.
 * The floating button opens directions to the theater and hides while the listing is scrolled away
 * from its top.
 */
package com.gardenor.ccgsocle.fragments.express;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bratadex.model.interfaces.ITheater;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.express.ExpressReservationActivity;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.databinding.FragmentExpressReservationBinding;
import com.gardenor.ccgsocle.fragments.base.TheatersOfAgglomerationSelectorFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.BaseSelectorFragmentVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.express.ExpressReservationVM;
import com.gardenor.ccgsocle.utils.animations.AnimationsUtil;
import com.gardenor.ccgsocle.views.listing.express.BaseExpressShowtimesVerticalListingContainerView;
import com.gardenor.ccgsocle.views.listing.express.ExpressShowtimesVerticalListingContainerView;
import com.gardenor.core.floatingactionbutton.views.EasyFloatingActionButton;
import com.gardenor.util.screen.ScreenUtil;

import java.util.HashMap;

public class ExpressReservationFragment extends TheatersOfAgglomerationSelectorFragment implements OnMapReadyCallback, ExpressReservationActivity.OnAnimationFinishListener, BaseExpressShowtimesVerticalListingContainerView.OnTopReachListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Created in onCreate from hasSelector(), which is false here, and handed to the base class
     * through getViewModel.
     */
    private ExpressReservationVM mExpressReservationVM;
    private ExpressShowtimesVerticalListingContainerView mListing;

    /**
     * Panel behind the listing. It is pushed off screen on first creation, and its height is used
     * as the map's bottom padding.
     */
    private FrameLayout mExpressShowtimesBackground;

    /**
     * The tag holds a Boolean telling whether the button is currently shown. onTopReach compares
     * it by identity, which works because setTag(true) and setTag(false) autobox to the cached
     * Boolean.TRUE and Boolean.FALSE.
     */
    private EasyFloatingActionButton mFab;

    private SupportMapFragment mMapFragment;
    protected GoogleMap mMap;
    /**
     * Stays null until onPermissionsGrant runs with a ready map, which is why onResume and onPause
     * check for null.
     */
    protected GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Holds at most two entries, "Departure" for the latest device fix and "Destination" for the
     * theater; centerOn chooses its camera move from the keys present.
     */
    private HashMap<String, LatLng> locations = new HashMap<>();

    /**
     * Kept so that the previous theater's marker can be removed when the destination changes.
     */
    private Marker mDestinationMarker;


    public ExpressReservationFragment() {
    }

    public static ExpressReservationFragment getInstance() {
        return new ExpressReservationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mExpressReservationVM = new ExpressReservationVM(hasSelector());

        ((ExpressReservationActivity) getActivity()).setOnAnimationFinishListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reconnects after a pause; before permission has been granted and the client built,
        // nothing happens.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a connected client is disconnected, so a pause before connecting is harmless.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();
    }


    @Override
    protected void tagScreen() {
        TagManager.ga()
                .screen("Express_Showtimes")
                .customDimens(new CustomDimGABuilder()
                        .buildLocality(LocalityManager.get().getCurrentLocality())
                        .build())
                .tag();
    }

    @Override
    protected BaseSelectorFragmentVM getViewModel() {
        return mExpressReservationVM;
    }

    /**
     * Called when the chosen locality changes. It points the listing at the new secondary
     * locality, reloads it, and replaces the destination entry and marker.
     */
    @Override
    protected void onUpdateLocality() {
        mListing.setTheaterOfAgglomeration(LocalityManager.get().getCurrentSecondaryLocality());
        mListing.update();
        setDestination();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentExpressReservationBinding binding = (FragmentExpressReservationBinding) initBinding(inflater, container, savedInstanceState);

        // The map fragment is created here but only attached in onViewCreated; getMapAsync makes
        // onMapReady fire once the map is available.
        mMapFragment = SupportMapFragment.newInstance();
        mMapFragment.getMapAsync(this);

        mListing = binding.expressListing;
        mListing.setTheaterOfAgglomeration(LocalityManager.get().getCurrentSecondaryLocality());
        mListing.setOnTopReachListener(this);

        mFab = binding.fab;
        // Starts as shown, matching the state onTopReach expects while the listing sits at its
        // top.
        mFab.setTag(true);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no theater geolocation stored, the button does nothing.
                LatLng destination = locations.get("Destination");
                if (destination != null) {
                    // Opens a maps URL with daddr set to "latitude,longitude", for example 48.85
                    // and 2.35 give "daddr=48.85,2.35".
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?daddr=" + destination.latitude + "," + destination.longitude));
                    startActivity(intent);
                }
            }
        });

        mExpressShowtimesBackground = binding.expressShowtimesBackground;

        // On first creation a zero-duration animation moves the panel down one screen height, so
        // it starts below the visible area. On recreation the button gets its located icon and
        // tint, and data is requested at once instead of waiting for onAnimationFinish.
        if (savedInstanceState == null) {
            mExpressShowtimesBackground
                    .animate()
                    .setDuration(0)
                    .translationY(ScreenUtil.getScreenHeight(getContext()))
                    .start();
        } else {
            mFab.setImageResource(R.drawable.fab_location);
            mFab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimaryFlash)));
            mListing.requestData();
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the child map attach even after state has been saved,
        // accepting that this transaction may be lost on restore.
        transaction.replace(R.id.map_container, mMapFragment).commitAllowingStateLoss();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setAllGesturesEnabled(false);
        // Bottom padding equals the panel height, keeping markers and centering above it; a panel
        // not yet laid out gives zero padding.
        mMap.setPadding(0, 0, 0, mExpressShowtimesBackground.getHeight());

        // The destination is set before centerOn so that the camera can already frame the theater.
        setDestination();

        centerOn();

        // The map callback can arrive after the fragment has lost its context, in which case
        // permissions cannot be checked.
        if (getContext() == null) {
            return;
        }


        // Either fine or coarse location permission is enough to start tracking.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGrant();
        } else {
            // Asks with request code 13. The result handler ignores the code and the grant array
            // and re-checks the permissions instead.
            requestLocationPermission((AppCompatActivity) getActivity(), 13);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Uses the live permission state, so a grant from any request code starts tracking.
        if (getContext() == null) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGrant();
        }
    }

    public void onPermissionsGrant() {
        // Re-checked here so that the method stays valid when called directly; it returns when
        // neither permission is held.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Without a map nothing is built, so tracking stays off until permission and map are both
        // available. Each successful call builds a new client and request.
        if (mMap != null) {
            mMap.setMyLocationEnabled(true);

            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            // Asks for an update about every 10000 ms while accepting fixes as often as every 1000
            // ms.
            mLocationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(10 * 1000)
                    .setFastestInterval(1 * 1000);


            mGoogleApiClient.connect();
        }
    }

    /**
     * Activity.requestPermissions exists from API 23, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocationPermission(AppCompatActivity activity, int requestCode) {
        // No request is made without a map, since onPermissionsGrant would then do nothing anyway.
        if (mMap == null) {
            return;
        }

        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    @Override
    public void onAnimationFinish() {
        // The first data load waits until the host's entry animation ends, unless onCreateView
        // already requested it on recreation.
        mListing.requestData();
    }


    @Override
    public void onTopReach(boolean reached) {
        // The tag ensures each pop animation runs only when the shown state flips, not on every
        // callback: reaching the top shows the button, and leaving it hides the button.
        if (reached && mFab.getTag() == Boolean.FALSE) {
            AnimationsUtil.popAnim(View.VISIBLE, mFab, 0, 300);
            mFab.setTag(true);
        } else if (!reached && mFab.getTag() == Boolean.TRUE) {
            AnimationsUtil.popAnim(View.GONE, mFab, 0, 300);
            mFab.setTag(false);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (getContext() == null) {
            return;
        }

        // Permission is checked again because requestLocationUpdates needs it, and it may have
        // changed since the client was built.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces the previous "Departure" entry, so the map keeps only the latest
        // position.
        if (locations.get("Departure") != null)
            locations.remove("Departure");

        locations.put("Departure", new LatLng(location.getLatitude(), location.getLongitude()));
        // The camera is re-centered on every fix, reframing both points once a destination exists.
        centerOn();
    }

    private void setDestination() {
        ITheater theater = LocalityManager.get().getCurrentSecondaryLocality();
        // A theater without valid geolocation leaves any earlier destination and marker in place.
        if (theater != null && theater.hasValidGeoloc()) {
            LatLng geoloc = new LatLng(theater.getGeoloc().getLatitude(), theater.getGeoloc().getLongitude());
            // The old marker is removed only when an earlier destination existed, so at most one
            // marker is kept.
            if (locations.get("Destination") != null) {
                locations.remove("Destination");
                if (mDestinationMarker != null)
                    mDestinationMarker.remove();
            }
            locations.put("Destination", geoloc);
            addDestinationMarker(geoloc);
        }
    }

    public void addDestinationMarker(LatLng geoloc) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(geoloc);

        // setDestination can run from onUpdateLocality before the map is ready; onMapReady adds
        // the marker then.
        if (mMap == null)
            return;
        mDestinationMarker = mMap.addMarker(markerOptions);
        // Returning true consumes marker clicks, so the map's default click behaviour does not
        // run.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
    }



    public void centerOn() {
        if (mMap == null)
            return;

        // Size two means both keys are present, and the camera fits both points. Size one zooms to
        // level 16 on whichever point exists, and an empty map leaves the camera unchanged.
        if (locations.size() == 2) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(locations.get("Departure"));
            builder.include(locations.get("Destination"));
            LatLngBounds bounds = builder.build();
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_map); // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.moveCamera(cu);
        } else if (locations.size() == 1 && locations.get("Departure") != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locations.get("Departure"), 16f));
        } else if (locations.size() == 1 && locations.get("Destination") != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locations.get("Destination"), 16f));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_express_reservation;
    }

    @Override
    protected boolean hasSelector() {
        return false;
    }
}
