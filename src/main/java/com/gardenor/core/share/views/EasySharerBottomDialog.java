/*
 * Shows the share chooser as a bottom sheet by forwarding creation, view inflation, start and show
 * to a shared delegate, passing the bottom-sheet style and its own layout.
 */
package com.gardenor.core.share.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gardenor.core.share.R;

public class EasySharerBottomDialog extends BottomSheetDialogFragment implements IEasySharerDialog {

    /**
     * Created with the fragment itself so the delegate can read its arguments and dismiss it;
     * every lifecycle call below goes through it.
     */
    private EasySharerDialogDelegate mDelegate = new EasySharerDialogDelegate(this);

    /**
     * Arguments come from the builder's config bundle, and the delegate reads them in onCreate.
     */
    static EasySharerBottomDialog getInstance(Bundle arguments) {
        EasySharerBottomDialog instance = new EasySharerBottomDialog();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState, EasySharerStyle.BOTTOM_SHEET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mDelegate.onCreateView(inflater, container, savedInstanceState, R.layout.easy_sharer_bottom_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDelegate.onStart();
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager) {
        mDelegate.show(fragmentManager);
    }
}
