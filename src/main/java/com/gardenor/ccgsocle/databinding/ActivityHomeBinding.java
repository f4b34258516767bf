/*
 * Binds the `activity_home` layout. The root `FrameLayout` doubles as `homeContentContainer`, so
 * binding only casts the root and searches for no child.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout homeContentContainer;

  private ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout homeContentContainer) {
    this.rootView = rootView;
    this.homeContentContainer = homeContentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` is used only for layout parameters during inflation. When `attachToParent` is true,
    // the root is added afterwards, which requires a non-null `parent`.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Runtime check backing the `@NonNull` annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and `homeContentContainer` are one view, and a non-`FrameLayout` root fails the
    // cast.
    FrameLayout homeContentContainer = (FrameLayout) rootView;

    return new ActivityHomeBinding((FrameLayout) rootView, homeContentContainer);
  }
}
