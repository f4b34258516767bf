/*
 * Binds the `bottom_bar` layout under a `FrameLayout` root: a background view, an overlay view and
 * the `LinearLayout` that holds the items. `bind` resolves the three children in order and throws,
 * naming the first missing ID, if any is absent.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;

public final class BottomBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain `View`, so the layout may use any view class for it.
   */
  @NonNull
  public final View bottombarBackground;

  @NonNull
  public final View bottombarBackgroundOverlay;

  @NonNull
  public final LinearLayout itemsContainer;

  private BottomBarBinding(@NonNull FrameLayout rootView, @NonNull View bottombarBackground,
      @NonNull View bottombarBackgroundOverlay, @NonNull LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.bottombarBackground = bottombarBackground;
    this.bottombarBackgroundOverlay = bottombarBackgroundOverlay;
    this.itemsContainer = itemsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only shapes the layout parameters. Attaching happens afterwards and needs a
    // non-null `parent`.
    View root = inflater.inflate(R.layout.bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // The lookups run in the order background, overlay, container. A break leaves `id` at the
    // failing one; for example, a missing overlay reports `bottombar_background_overlay`, and the
    // container is not searched.
    missingId: {
      id = R.id.bottombar_background;
      View bottombarBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottombarBackground == null) {
        break missingId;
      }

      id = R.id.bottombar_background_overlay;
      View bottombarBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottombarBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      // Requires all three children and a `FrameLayout` root, or the cast throws.
      return new BottomBarBinding((FrameLayout) rootView, bottombarBackground,
          bottombarBackgroundOverlay, itemsContainer);
    }
    // Converts the remembered ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
