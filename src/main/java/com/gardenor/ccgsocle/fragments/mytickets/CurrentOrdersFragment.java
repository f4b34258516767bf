/*
 * Hosts the list of the user's current orders and handles two things: sharing an order, and the
 * result of synchronising an anonymous order. The listing view is created in onCreateView and
 * refreshed on every resume, and it calls onShareOrder. That method stores the order and its
 * image, then either asks MainHomeActivity for storage permission or reports that permission is
 * already granted. The share manager later calls onShare, which adapts the share intent to the
 * chosen app using the stored order and image. A screen event is tagged each time the page becomes
 * visible.
 */
package com.gardenor.ccgsocle.fragments.mytickets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bratadex.model.interfaces.IOrder;
import com.google.android.material.snackbar.Snackbar;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.databinding.FragmentCurrentTicketsBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.CurrentOrdersFragmentVM;
import com.gardenor.ccgsocle.utils.ShareUtil;
import com.gardenor.ccgsocle.views.listing.mytickets.CurrentOrdersVerticalListingContainerView;
import com.gardenor.core.share.managers.EasySharerManager;
import com.gardenor.core.share.models.EasyShareEvent;
import com.gardenor.core.share.models.ShareCandidateInfo;

public class CurrentOrdersFragment extends BaseFragment implements CurrentOrdersVerticalListingContainerView.OnShareOrderListener, CurrentOrdersVerticalListingContainerView.OnSynchAnonymousOrderSuccessListener, EasySharerManager.OnShareListener {

    private CurrentOrdersVerticalListingContainerView mListingContainerView;
    private Bitmap mImageShared;
    private IOrder mOrderShared;

    public static CurrentOrdersFragment getInstance() {
        return new CurrentOrdersFragment();
    }

    /**
     * Reads the secure setting naming the default SMS app, resolves that package's launch intent
     * to an activity and returns the resolved activity's package name.
     */
    public static String getDefaultSmsPackage(Context context) {
        String pkg = Settings.Secure.getString(context.getContentResolver(), "sms_default_application");
        PackageManager pm = context.getApplicationContext().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        ResolveInfo info = pm.resolveActivity(intent, 0);
        return info.activityInfo.packageName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mListingContainerView is set in onCreateView, which runs before onResume, and its view
        // is updated each time the fragment resumes.
        mListingContainerView.updateView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible is tagged, with the current locality as a custom dimension;
        // hiding the page records nothing.
        if (isVisibleToUser) {
            TagManager.ga().screen("My_Tickets_Current").customDimens(new CustomDimGABuilder().buildLocality(LocalityManager.get().getCurrentLocality()).build()).tag();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCurrentTicketsBinding currentTicketsBinding = FragmentCurrentTicketsBinding.inflate(inflater);
        currentTicketsBinding.setViewModel(new CurrentOrdersFragmentVM());
        mListingContainerView = currentTicketsBinding.ticketListing;
        mListingContainerView.setOnShareOrderListener(this);
        mListingContainerView.setOnSynchAnonymousOrderSuccessListener(this);

        return currentTicketsBinding.getRoot();
    }

    @Override
    public void onShareOrder(IOrder order, Bitmap imageShared) {
        // Kept for onShare, which runs later from the share manager callback and has no other way
        // to reach the order or image.
        mOrderShared = order;
        mImageShared = imageShared;
        int hasExternalStoragePermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write permission the request is passed to MainHomeActivity with request code 15
        // and this fragment, and sharing waits for onRequestPermissionsResult. With permission it
        // continues at once through onPermissionsGrant. Under any other host activity neither call
        // is made.
        if (hasExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (getActivity() instanceof MainHomeActivity) {
                MainHomeActivity.requestWriteExternalStoragePermission((AppCompatActivity) getActivity(), 15, this);
            }
            return;
        } else {
            if (getActivity() instanceof MainHomeActivity) {
                MainHomeActivity.onPermissionsGrant(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission is checked again directly instead of reading grantResults, so neither the
        // request code nor the arrays are consulted.
        boolean hasExternalStoragePermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasExternalStoragePermission) {
            if (getActivity() instanceof MainHomeActivity) {
                MainHomeActivity.onPermissionsGrant(this);
            }
        }
    }

    @Override
    public void onShare(EasyShareEvent easyShareEvent) {
        ShareCandidateInfo shareCandidateInfo = easyShareEvent.getInfos();
        Intent sharedIntent = easyShareEvent.getSharedIntent();

        // The default SMS app's package, or null when none is set; used to recognise the SMS app
        // among share targets.
        String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(getContext());

        // Targets are matched by a substring of the package name. WhatsApp and the default SMS app
        // get the message-app variant with the image, and Gmail gets the mail variant with the
        // image. Any other target, or a null candidate, gets the variant without the image.
        if (shareCandidateInfo != null && shareCandidateInfo.getPackageName().contains("com.whatsapp")) {
            ShareUtil.updateOrderIntentForMessageApp(getContext(), sharedIntent, mOrderShared, mImageShared);
        } else if (shareCandidateInfo != null && defaultSmsApp != null && shareCandidateInfo.getPackageName().contains(defaultSmsApp)) {
            ShareUtil.updateOrderIntentForMessageApp(getContext(), sharedIntent, mOrderShared, mImageShared);
        } else if (shareCandidateInfo != null && shareCandidateInfo.getPackageName().contains("com.google.android.gm")) {
            ShareUtil.updateOrderIntentForMail(getContext(), sharedIntent, mOrderShared, mImageShared);
        } else {
            ShareUtil.updateOrderIntentForOtherApps(getContext(), sharedIntent, mOrderShared);
        }
    }

    @Override
    public void onSynchAnonymousOrderSuccess(IOrder order) {
        // The host activity must be a BaseToolbarActivity, since the snackbar is attached to its
        // coordinator layout.
        Snackbar.make(((BaseToolbarActivity) getActivity()).getEasyCoordinatorLayout(), R.string.order_synch_successful,
                Snackbar.LENGTH_SHORT).show();
    }
}
