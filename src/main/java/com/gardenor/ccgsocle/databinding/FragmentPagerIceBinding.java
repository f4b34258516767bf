/*
 * Wraps the root LinearLayout of the pager ice layout in a binding that holds no other view
 * references and no variables. inflate never attaches during inflation; it adds the view to parent
 * afterwards only when attachToParent is true.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;

public final class FragmentPagerIceBinding implements ViewBinding {
    private final LinearLayout rootView;

    private FragmentPagerIceBinding(final LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static FragmentPagerIceBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent and no attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentPagerIceBinding inflate(
        @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent
    ) {
        // parent, when given, only supplies layout params here; attachToParent true needs a
        // non-null parent for the addView below.
        final View view = inflater.inflate(R.layout.fragment_pager_ice, parent, false);
        if (attachToParent)
            parent.addView(view);
        return FragmentPagerIceBinding.bind(view);
    }


    @NonNull
    public static FragmentPagerIceBinding bind(@NonNull final View rootView) {
        // The explicit check throws with the parameter name; the cast below throws
        // ClassCastException if the root is not a LinearLayout.
        if (rootView == null)
            throw new NullPointerException("rootView");
        return new FragmentPagerIceBinding((LinearLayout) rootView);
    }
}
