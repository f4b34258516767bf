/*
 * Binds the view_error_card_details layout, a LinearLayout holding a QR code image and a reload
 * button, and exposes both as fields. inflate only inflates, optionally attaches and delegates, so
 * the null checks and the error message all live in bind.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public final class ViewErrorCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final RoundedButton reloadButton;

  private ViewErrorCardDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrcode,
      @NonNull RoundedButton reloadButton) {
    this.rootView = rootView;
    this.qrcode = qrcode;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attachToRoot is false. addView happens only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_error_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorCardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, qrcode first and then reload_button. Whichever is missing first
    // leaves its id in id, and that id is turned into a resource name for the exception.
    missingId: {
      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.reload_button;
      RoundedButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // Reached only when both children were found. The cast requires the root to be a
      // LinearLayout.
      return new ViewErrorCardDetailsBinding((LinearLayout) rootView, qrcode, reloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
