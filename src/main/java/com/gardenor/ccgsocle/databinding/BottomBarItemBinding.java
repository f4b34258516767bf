/*
 * Binds the `bottom_bar_item` layout: an icon frame, an icon, a name label and a
 * notification-count label under a `FrameLayout` root. `bind` resolves the four children in that
 * order and builds the binding only if all are found. Otherwise it throws, naming the first
 * missing ID.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.util.view.font.FontTextView;

public final class BottomBarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView icon;

  /**
   * Uses the app's `FontTextView`, so the layout element with this ID must be of that class for
   * the typed lookup to assign correctly.
   */
  @NonNull
  public final FontTextView name;

  @NonNull
  public final TextView tvNotificationCount;

  private BottomBarItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flIcon,
      @NonNull ImageView icon, @NonNull FontTextView name,
      @NonNull TextView tvNotificationCount) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.icon = icon;
    this.name = name;
    this.tvNotificationCount = tvNotificationCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, then an explicit add when `attachToParent` is true, which requires a
    // non-null `parent`.
    View root = inflater.inflate(R.layout.bottom_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // A null result at any step exits here with `id` set to that step's ID. For example, a missing
    // `name` reports `name`, and `tv_notification_count` is never looked up.
    missingId: {
      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      FontTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_notification_count;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      // Reached only when all four children exist. The root must be a `FrameLayout`.
      return new BottomBarItemBinding((FrameLayout) rootView, flIcon, icon, name,
          tvNotificationCount);
    }
    // Produces the readable resource name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
