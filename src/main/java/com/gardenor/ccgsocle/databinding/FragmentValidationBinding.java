/*
 * Connects the validation layout to its views, including a nested binding for an included
 * separator layout. inflate builds the tree from R.layout.fragment_validation and calls bind. bind
 * finds each required child by id and wraps the included root with ViewSeparatorBinding.bind. It
 * then builds the holder, whose root must be a ConstraintLayout. If any child is missing, bind
 * throws a NullPointerException naming that id.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

public final class FragmentValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton backToHomeButton;

  @NonNull
  public final ImageView image;

  /**
   * Holds a separate binding object for the included layout rather than a plain view, so its inner
   * views are reached through it.
   */
  @NonNull
  public final ViewSeparatorBinding include;

  @NonNull
  public final FontTextView infos;

  @NonNull
  public final FontTextView title;

  private FragmentValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton backToHomeButton, @NonNull ImageView image,
      @NonNull ViewSeparatorBinding include, @NonNull FontTextView infos,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.backToHomeButton = backToHomeButton;
    this.image = image;
    this.include = include;
    this.infos = infos;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done just below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Children are checked in field order. The first null leaves the block with id still naming
    // that view.
    missingId: {
      id = R.id.back_to_home_button;
      RoundedButton backToHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (backToHomeButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because the included layout's own binding decides its concrete
      // type.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included layout is bound before infos and title are checked. Anything thrown here
      // leaves bind before those two lookups run.
      ViewSeparatorBinding binding_include = ViewSeparatorBinding.bind(include);

      id = R.id.infos;
      FontTextView infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentValidationBinding((ConstraintLayout) rootView, backToHomeButton, image,
          binding_include, infos, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
