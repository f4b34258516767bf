/*
 * Binds a login button layout whose root is a CardView. No child views are looked up, so bind only
 * checks the root for null and casts it.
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

public final class ViewFacebookLoginButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private ViewFacebookLoginButtonBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFacebookLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFacebookLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent's layout params. Attaching happens only on request, which then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_facebook_login_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFacebookLoginButtonBinding bind(@NonNull View rootView) {
    // With no child ids to check, the only failures are a null root, reported by parameter name,
    // or a root that is not a CardView, which fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewFacebookLoginButtonBinding((CardView) rootView);
  }
}
