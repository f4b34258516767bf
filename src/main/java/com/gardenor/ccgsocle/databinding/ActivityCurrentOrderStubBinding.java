/*
 * Binds the `activity_current_order_stub` layout, whose root `FrameLayout` is also exposed as
 * `mainContainer`, so there are no child lookups. Either `inflate` path ends in `bind`.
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

public final class ActivityCurrentOrderStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  private ActivityCurrentOrderStubBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrentOrderStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentOrderStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that `parent` supplies only layout parameters. The view is
    // then added explicitly, which means `parent` must be non-null whenever `attachToParent` is
    // true.
    View root = inflater.inflate(R.layout.activity_current_order_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrentOrderStubBinding bind(@NonNull View rootView) {
    // Enforces the `@NonNull` contract at runtime for Java callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view object fills both fields. The root must be a `FrameLayout`, or the cast throws
    // `ClassCastException`.
    FrameLayout mainContainer = (FrameLayout) rootView;

    return new ActivityCurrentOrderStubBinding((FrameLayout) rootView, mainContainer);
  }
}
