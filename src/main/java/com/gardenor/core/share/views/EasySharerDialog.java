/*
 * Shows the share chooser as a plain dialog fragment, forwarding creation, inflation, start and
 * show to a shared delegate with the dialog style and its own layout. A deprecated builder entry
 * point is kept beside it.
 */
package com.gardenor.core.share.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gardenor.core.share.R;

public class EasySharerDialog extends DialogFragment implements IEasySharerDialog {

    /**
     * Bound to this fragment so the delegate can read its arguments and dismiss it.
     */
    private EasySharerDialogDelegate mDelegate = new EasySharerDialogDelegate(this);

    static EasySharerDialog getInstance(Bundle arguments) {
        EasySharerDialog instance = new EasySharerDialog();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate builds the share manager here, and onCreateView and onStart rely on it
        // already existing.
        mDelegate.onCreate(savedInstanceState, EasySharerStyle.DIALOG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mDelegate.onCreateView(inflater, container, savedInstanceState, R.layout.easy_sharer_dialog);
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

    @Deprecated
    public static class Builder {
        @Deprecated
        public static EasySharerBuilder with(FragmentManager fgtMan, Intent shareIntent) {
            // Passes a null context, so no default title is loaded and the dialog shows none
            // unless title() is called.
            return EasySharerBuilder.with(null, fgtMan, shareIntent);
        }
    }
}
