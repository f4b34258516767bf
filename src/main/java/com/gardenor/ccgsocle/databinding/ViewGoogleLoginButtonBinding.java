/*
 * Binds a second login button layout with a bare CardView root and no child views. Every factory
 * ends in bind, which null-checks the root and casts it.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;

public final class ViewGoogleLoginButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private ViewGoogleLoginButtonBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoogleLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoogleLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching. The explicit addView below requires parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_google_login_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoogleLoginButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is the parameter name. Any
    // other view reaches the CardView cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewGoogleLoginButtonBinding((CardView) rootView);
  }
}
