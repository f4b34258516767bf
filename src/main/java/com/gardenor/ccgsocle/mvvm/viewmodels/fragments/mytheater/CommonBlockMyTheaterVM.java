/*
 * Supplies text, visibility flags and click actions for the shared theater info block: address,
 * phone, screen count, technical details, route, contact and the alert toggle. Most getters return
 * GONE, an empty string or null when no theater is set. Clicks hand off to the dialer, map
 * directions, an e-mail intent or the stored alert preference. Turning an alert on also notifies
 * the optional OnAlertActivatedListener.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.data.BaseUserPreferences;
import com.gardenor.ccgsocle.data.UserPreferences;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.Constants;
import com.gardenor.ccgsocle.utils.PermissionsManager;
import com.gardenor.ccgsocle.utils.ShareUtil;
import com.gardenor.ccgsocle.utils.map.GMapUtil;
import com.gardenor.ccgsocle.views.base.AlertButton;

public class CommonBlockMyTheaterVM extends BaseViewModel {
    private final ITheater mTheater;
    /**
     * Optional. The alert click listener checks it for null before calling it.
     */
    private OnAlertActivatedListener mOnAlertActivatedListener;

    public CommonBlockMyTheaterVM(ITheater mTheater, OnAlertActivatedListener mOnAlertActivatedListener) {
        this.mTheater = mTheater;
        this.mOnAlertActivatedListener = mOnAlertActivatedListener;
    }

    /**
     * Formats address, postal code and city, in that order, into one string through a resource
     * pattern. It returns an empty string when there is no theater.
     */
    public String getAddressText(Context context) {
        return mTheater != null ? getString(context, R.string.X_coma_break_X_space_X, mTheater.getAddress(), mTheater.getPostalCode(), mTheater.getCity()) : "";
    }

    public String getContentDescription(Context context) {
        // Without a theater or state the plain address is returned; otherwise the state text found in the
        // address is swapped for the name from Constants.getStateFromAbbreviation.
        if (mTheater == null || mTheater.getState() == null) {
            return getAddressText(context);
        }
        return getAddressText(context).replace(mTheater.getState(), Constants.getStateFromAbbreviation(mTheater.getState()));
    }

    /**
     * Shown only when all three parts used by getAddressText are non-empty, so a partly filled
     * address is never displayed.
     */
    public int getAddressVisibility() {
        if (mTheater != null && !TextUtils.isEmpty(mTheater.getAddress())
                && !TextUtils.isEmpty(mTheater.getPostalCode())
                && !TextUtils.isEmpty(mTheater.getCity())) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public int getPhoneVisibility() {
        // Hidden while no theater is set.
        return mTheater == null || TextUtils.isEmpty(mTheater.getContactPhone()) ? View.GONE : View.VISIBLE;
    }

    public int getRouteButtonVisibility() {
        return mTheater != null && mTheater.hasValidLocationForGMaps() ? View.VISIBLE : View.GONE;
    }

    /**
     * Returns null rather than an empty string when there is no theater. getScreenCountVisibility
     * hides the view in that case, and also when the count is zero or less.
     */
    public String getScreenCountText(Context context) {
        return mTheater == null ? null : getString(context, R.string.X_rooms, mTheater.getScreenCount());
    }

    public String getPhoneContact() {
        return TextUtils.isEmpty(mTheater.getContactPhone()) ? "" : mTheater.getContactPhone();
    }

    public int getScreenCountVisibility() {
        return mTheater != null && mTheater.getScreenCount() > 0 ? View.VISIBLE : View.GONE;
    }

    public String getTechnicDetailsText(Context context) {
        return mTheater == null ? null : mTheater.getFitting();
    }

    public int getTechnicDetailsVisibility() {
        return mTheater != null && !TextUtils.isEmpty(mTheater.getFitting()) ? View.VISIBLE : View.GONE;
    }

    public int getContactButtonVisibility() {
        return mTheater != null && (!TextUtils.isEmpty(mTheater.getEmail())
                || !TextUtils.isEmpty("contact@theater.example")) ? View.VISIBLE : View.GONE;
    }

    public boolean getAlertInitialStatus(Context context) {
        return UserPreferences.INSTANCE.isTheaterOnAlert(context, mTheater);
    }

    /**
     * Does nothing when there is no theater. Otherwise it passes the theater's map location and
     * the view's context to GMapUtil to start a directions intent.
     */
    public void onRouteClick(View view) {
        if (mTheater != null) {
            GMapUtil.INSTANCE.startIntentForDirections(mTheater.getLocationForGMaps(), view.getContext());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call. When no
     * app handles it, the ActivityNotFoundException is caught and a short toast is shown.
     */
    public void dialPhoneNumber(final Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + mTheater.getContactPhone()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    context.getString(R.string.cant_make_phonecall),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a new listener bound to the given context. Each click flips the stored alert state
     * for this theater.
     */
    public AlertButton.OnClickListener getAlertClickListener(final Context context) {
        return new AlertButton.OnClickListener() {
            @Override
            public void onClick() {
                BaseUserPreferences preferences = UserPreferences.INSTANCE;
                // toggleOnAlertTheater both flips the preference and returns the new state. The
                // steps below run their alert-on branches only when this click turned the alert
                // on.
                boolean onAlert = preferences.toggleOnAlertTheater(context, mTheater);

                // When the alert was just turned on but notification permission is missing, the
                // stored toggle stays and a long toast explains the requirement. The
                // special-events flag, the listener and the analytics update are all skipped.
                if (onAlert && !PermissionsManager.INSTANCE.isNotificationsPermissionGranted(context)) {
                    Toast.makeText(context, context.getString(R.string.notification_reminder_requires_permissions), Toast.LENGTH_LONG).show();
                    return;
                }
                if (onAlert)
                    preferences.setAlertSpecialEvents(context, true);
                if (onAlert && mOnAlertActivatedListener != null)
                    mOnAlertActivatedListener.onAlertActivated();

                // Runs for every click that gets past the permission check, whether the alert was
                // turned on or off.
                CustomDimGABuilder.updateSessionCustomDim(context, 13);
            }
        };
    }

    /**
     * ShareUtil builds the e-mail intent. Any exception from starting it, not only
     * ActivityNotFoundException, ends in a long unsupported-operation toast.
     */
    public void onContactClick(View view) {
        Intent emailIntent = ShareUtil.buildContactUsTheater(view.getContext(), mTheater);
        try {
            view.getContext().startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(view.getContext(), getString(view.getContext(), R.string.unsupported_operation), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The attributes row stays visible while at least one of screen count or technical details is
     * shown. For example, zero screens with a non-empty fitting text still shows the row.
     */
    public int getCinemaAttributesVisibility() {
        return getScreenCountVisibility() != View.GONE || getTechnicDetailsVisibility() != View.GONE ? View.VISIBLE : View.GONE;
    }

    /**
     * The spacer appears only when both the route button and the contact button are visible.
     */
    public int getSpaceBetweenLocationAndContactButtonsVisibility() {
        return getRouteButtonVisibility() != View.GONE && getContactButtonVisibility() != View.GONE ? View.VISIBLE : View.GONE;
    }

    /**
     * Called after a click turns an alert on and the notification permission check passes.
     */
    public interface OnAlertActivatedListener {
        void onAlertActivated();
    }
}
