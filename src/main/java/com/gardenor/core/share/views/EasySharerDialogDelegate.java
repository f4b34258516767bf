/*
 * Holds the logic shared by both share dialog fragments: it packs the intent, title and optional
 * view builder into fragment arguments, rebuilds a share manager from them in onCreate, inflates a
 * titled list bound to the manager's adapter, and relays the chosen share to the host before
 * dismissing. The hosting fragment must call onCreate before onCreateView and onStart, since both
 * read the manager created there.
 */
package com.gardenor.core.share.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.core.share.R;
import com.gardenor.core.share.managers.EasySharerManager;
import com.gardenor.core.share.managers.EasySharerManager.OnShareListener;
import com.gardenor.core.share.models.EasyShareEvent;

public class EasySharerDialogDelegate implements EasySharerManager.OnShareListener {

    /**
     * One tag for every share dialog, so show can find and replace a previous one.
     */
    private static final String FGTTAG_EASY_SHARER_DIALOG = "fgttag-easysharerdialog";

    private static final String ARG_VIEW_BUILDER = "arg-view-builder";
    private static final String ARG_INTENT = "arg-intent";
    private static final String ARG_TITLE = "arg-title";

    /**
     * True only when the arguments carry a view builder, which buildConfig adds only for a
     * non-null builder.
     */
    private boolean mUseCustomViewBuilder = false;

    static Bundle buildConfig(EasySharerManager.ViewBuilder<?> viewBuilder, Intent shareIntent,
                              String title) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INTENT, shareIntent);
        if (viewBuilder != null) {
            // The key is left out for a null builder, so containsKey in onCreate tells whether a
            // custom builder was given.
            args.putSerializable(ARG_VIEW_BUILDER, viewBuilder);
        }
        args.putString(ARG_TITLE, title);
        return args;
    }

    private DialogFragment mDialog;
    private EasySharerManager mSharer;

    private String mTitle;

    public EasySharerDialogDelegate(DialogFragment mDialog) {
        this.mDialog = mDialog;
    }

    /**
     * A parent fragment that implements the listener wins over the activity; with neither, null is
     * returned and the share is not relayed.
     */
    public OnShareListener getListener() {
        if (mDialog.getParentFragment() != null && mDialog.getParentFragment() instanceof OnShareListener)
            return (OnShareListener) mDialog.getParentFragment();
        else if (mDialog.getActivity() != null && mDialog.getActivity() instanceof OnShareListener)
            return (OnShareListener) mDialog.getActivity();
        return null;
    }

    public void onCreate(Bundle savedInstanceState, EasySharerStyle style) {
        mDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        final Bundle args = mDialog.getArguments();
        // Null when no title was set, which later hides the title view.
        mTitle = args.getString(ARG_TITLE, null);
        final Intent shareIntent = args.getParcelable(ARG_INTENT);
        mSharer = new EasySharerManager(mDialog.requireContext(), shareIntent, style);
        mUseCustomViewBuilder = args.containsKey(ARG_VIEW_BUILDER);
        if (mUseCustomViewBuilder) {
            mSharer.setViewBuilder((EasySharerManager.ViewBuilder<?>) args.getSerializable(ARG_VIEW_BUILDER));
        }
        mSharer.setOnShareListener(this);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState, @LayoutRes int layout) {
        Context ctx = mDialog.getContext();
        // With nothing in the adapter a short toast is shown and no view is returned; onStart then
        // dismisses the dialog.
        if (mSharer.getAdapter().getItemCount() == 0) {
            Toast.makeText(ctx, R.string.easy_sharer_could_not_share, Toast.LENGTH_SHORT).show();
            return null;
        }
        final View content = inflater.inflate(layout, container, false);
        final TextView title = content.findViewById(R.id.easy_title);
        if (TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(mTitle);
        }
        final RecyclerView list = content.findViewById(R.id.easy_recycler);
        // The list declares a fixed size only for the default item views.
        list.setHasFixedSize(!mUseCustomViewBuilder);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        list.setAdapter(mSharer.getAdapter());
        return content;
    }

    public void onStart() {
        if (mSharer.getAdapter().getItemCount() == 0) {
            mDialog.dismiss();
        }
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Removing the earlier fragment in the same transaction leaves at most one dialog under
        // the tag, and executing pending transactions makes the show take effect before this
        // method returns.
        Fragment previousFgt = fragmentManager.findFragmentByTag(FGTTAG_EASY_SHARER_DIALOG);
        if (previousFgt != null) {
            ft.remove(previousFgt);
        }
        mDialog.show(ft, FGTTAG_EASY_SHARER_DIALOG);
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onShare(EasyShareEvent event) {
        OnShareListener listener = getListener();
        if (listener != null) {
            listener.onShare(event);
        }
        // Dismisses after every share, whether or not a host listener received the event.
        mDialog.dismiss();
    }
}
