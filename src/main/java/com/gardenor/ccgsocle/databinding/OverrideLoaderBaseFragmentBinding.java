/*
 * Wraps the override_loader_base_fragment layout. It holds the root FrameLayout and three required
 * children: a content container, an ErrorView and a ProgressBar. inflate creates the view tree and
 * passes it to bind. bind looks up each child by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find. Instances come only from bind, so every
 * public field of a returned binding is non-null.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.ErrorView;

public final class OverrideLoaderBaseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseContent;

  @NonNull
  public final ErrorView baseError;

  @NonNull
  public final ProgressBar progressBar;

  private OverrideLoaderBaseFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseContent, @NonNull ErrorView baseError,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.baseContent = baseContent;
    this.baseError = baseError;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverrideLoaderBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverrideLoaderBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the view afterwards, so bind receives the layout's own
    // root and the parent only supplies layout parameters. If attachToParent is true and parent is
    // null, addView throws.
    View root = inflater.inflate(R.layout.override_loader_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverrideLoaderBaseFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the failed id. For example,
    // a missing base_error leaves id equal to R.id.base_error for the message below.
    missingId: {
      id = R.id.base_content;
      FrameLayout baseContent = ViewBindings.findChildViewById(rootView, id);
      if (baseContent == null) {
        break missingId;
      }

      id = R.id.base_error;
      ErrorView baseError = ViewBindings.findChildViewById(rootView, id);
      if (baseError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new OverrideLoaderBaseFragmentBinding((FrameLayout) rootView, baseContent, baseError,
          progressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
