/*
 * Binds the `activity_scan_fidelity_card` layout: an app bar, a back button, a text view and a
 * barcode scanner view under a `LinearLayout` root. `bind` looks each child up by ID in a fixed
 * order and builds the binding only when all four are found. Otherwise it throws, naming the first
 * ID that was missing.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.gardenor.ccgsocle.R;

public final class ActivityScanFidelityCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayoutScan;

  @NonNull
  public final ImageButton btnBackScan;

  @NonNull
  public final TextView textView;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityScanFidelityCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayoutScan, @NonNull ImageButton btnBackScan,
      @NonNull TextView textView, @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.appbarLayoutScan = appbarLayoutScan;
    this.btnBackScan = btnBackScan;
    this.textView = textView;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanFidelityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanFidelityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to `parent` only when asked, so attaching needs a non-null
    // `parent`.
    View root = inflater.inflate(R.layout.activity_scan_fidelity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanFidelityCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // Each lookup overwrites `id` before searching, so a break leaves the failing ID in it. For
    // example, if the app bar exists but `btn_back_scan` does not, the exception names
    // `btn_back_scan`, and the last two views are never searched for.
    missingId: {
      id = R.id.appbar_layout_scan;
      AppBarLayout appbarLayoutScan = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayoutScan == null) {
        break missingId;
      }

      id = R.id.btn_back_scan;
      ImageButton btnBackScan = ViewBindings.findChildViewById(rootView, id);
      if (btnBackScan == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a `LinearLayout` for the cast
      // to pass.
      return new ActivityScanFidelityCardBinding((LinearLayout) rootView, appbarLayoutScan,
          btnBackScan, textView, zxingBarcodeScanner);
    }
    // Turns the numeric ID into its resource name so the message identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
