/*
 * Wraps the vertical_listing layout: a FrameLayout root with an EasyRecyclerView list, a
 * ProgressBar and an ErrorView. inflate creates the tree and passes it to bind. bind fetches the
 * three children by id in order and, at the first one not found, throws NullPointerException with
 * that id's resource name. It holds no view model and binds no data; it only exposes the three
 * views as public fields.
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
import com.gardenor.core.recycler.views.EasyRecyclerView;

public final class VerticalListingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EasyRecyclerView easyList;

  @NonNull
  public final ProgressBar easyProgressBar;

  @NonNull
  public final ErrorView recyclerErrorView;

  private VerticalListingBinding(@NonNull FrameLayout rootView,
      @NonNull EasyRecyclerView easyList, @NonNull ProgressBar easyProgressBar,
      @NonNull ErrorView recyclerErrorView) {
    this.rootView = rootView;
    this.easyList = easyList;
    this.easyProgressBar = easyProgressBar;
    this.recyclerErrorView = recyclerErrorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind receives the layout root. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.vertical_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalListingBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if easy_list and recycler_error_view exist but easy_progress_bar does not, the
    // block exits at the second check and the message names easy_progress_bar.
    missingId: {
      id = R.id.easy_list;
      EasyRecyclerView easyList = ViewBindings.findChildViewById(rootView, id);
      if (easyList == null) {
        break missingId;
      }

      id = R.id.easy_progress_bar;
      ProgressBar easyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (easyProgressBar == null) {
        break missingId;
      }

      id = R.id.recycler_error_view;
      ErrorView recyclerErrorView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerErrorView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type throws ClassCastException.
      return new VerticalListingBinding((FrameLayout) rootView, easyList, easyProgressBar,
          recyclerErrorView);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
