/*
 * Lets the user enter or scan a fidelity card and hands the resulting card back to the host
 * activity. The layout is bound to two fragment-scoped view models: a scan click from the scan
 * view model launches a ZXing scan, whose result returns through onActivityResult and is written
 * into the add-card view model. When that view model emits a card, the fragment sets result code
 * 456 with the card under USER_KEY and finishes the activity. When it emits an error, a dialog is
 * shown whose OK button calls back here to dismiss it.
 */
package com.gardenor.ccgsocle.fragments.cardholder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.cardholder.ScanFidelityCardActivity;
import com.gardenor.ccgsocle.databinding.FragmentAddFidelityCardBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.AddFidelityCardVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.ScanFidelityCardVM;

public class AddFidelityCardFragment extends BaseFragment implements OrientableDialogFragment.OrientableDialogButtonListener {

    public static final String USER_KEY = "User_key";
    /**
     * Accepted alongside IntentIntegrator.REQUEST_CODE in onActivityResult, but scanFidelityCard
     * never sets it, so scans launched here come back with the integrator's default code.
     */
    public static final int CUSTOMIZED_REQUEST_CODE = 4584;
    /**
     * Kept as a field because onActivityResult runs outside onCreateView and must push the scanned
     * number into this view model.
     */
    private AddFidelityCardVM viewModelAddCard;
    private ScanFidelityCardVM viewModelScanCard;

    public static AddFidelityCardFragment getInstance() {

        return new AddFidelityCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentAddFidelityCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_fidelity_card, container, false);

        // Scoped to this fragment, so a recreated view gets the same view model instances and
        // keeps their state.
        AddFidelityCardVM viewModelAddCard = ViewModelProviders.of(this).get(AddFidelityCardVM.class);
        ScanFidelityCardVM viewModelScanCard = ViewModelProviders.of(this).get(ScanFidelityCardVM.class);
        binding.setViewModelAddCard(viewModelAddCard);
        binding.setViewModelScanCard(viewModelScanCard);
        this.viewModelAddCard = viewModelAddCard;
        this.viewModelScanCard = viewModelScanCard;

        // Observers follow the view lifecycle, so each new view registers fresh ones and the old
        // ones are dropped when the view is destroyed.
        viewModelAddCard.getCardLiveData().observe(getViewLifecycleOwner(), iUser -> {
            Intent intent = new Intent();
            intent.putExtra(USER_KEY, iUser);
            getActivity().setResult(456, intent);
            getActivity().finish();
        });

        viewModelAddCard.getErrorLiveData().observe(getViewLifecycleOwner(), string ->
        {
            // The emitted string is ignored, so the message is always card_not_valid, and the null
            // negative label leaves OK as the only button.
            OrientableDialogFragment fragment = OrientableDialogFragment.
                    getInstance(getString(R.string.error), getString(R.string.card_not_valid), getString(R.string.ok), null, R.style.DialogStyle);
            fragment.setOrientableDialogButtonListener(this);
            fragment.show(getChildFragmentManager(), "dialog");
        });

        viewModelScanCard.getScanClick().observe(getViewLifecycleOwner(), isScanClick ->
        {
            // Only a true emission starts a scan; false values are ignored.
            if(isScanClick)
            {
                scanFidelityCard();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        if (requestCode == CUSTOMIZED_REQUEST_CODE || requestCode == IntentIntegrator.REQUEST_CODE) {
            //  result of the barcode scan
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            // Contents are null when the user cancels the scan, and then the card number is left
            // unchanged.
            if (scanResult.getContents() != null) {

                viewModelAddCard.setCardNumber(scanResult.getContents());
                // Forces the bound layout to re-read the view model, so the scanned number appears
                // in the field.
                viewModelAddCard.notifyChange();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    void scanFidelityCard()
    {
        // Beep is disabled and the custom capture activity is used; the result comes back to this
        // fragment's onActivityResult.
        IntentIntegrator.forSupportFragment(this)
                .setBeepEnabled(false)
                .setCaptureActivity(ScanFidelityCardActivity.class)
                .initiateScan();
    }

    @Override
    public void onDialogPositiveButtonClicked(DialogInterface dialog) {
        // The error dialog has no other action, so the positive button only closes it.
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeButtonClicked(DialogInterface dialog) {

    }
}
