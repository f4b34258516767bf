/*
 * Binds view_exhibitor_comment_container, a LinearLayout holding a title text view and a comment
 * text view. bind finds both by id and builds the holder, or throws naming the first missing id.
 * inflate only inflates, optionally attaches, and delegates to bind.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.util.view.font.FontTextView;

public final class ViewExhibitorCommentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView commentUnit;

  @NonNull
  public final FontTextView titleCommentUnit;

  private ViewExhibitorCommentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView commentUnit, @NonNull FontTextView titleCommentUnit) {
    this.rootView = rootView;
    this.commentUnit = commentUnit;
    this.titleCommentUnit = titleCommentUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExhibitorCommentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExhibitorCommentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot is false. addView is called separately
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_exhibitor_comment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExhibitorCommentContainerBinding bind(@NonNull View rootView) {
    int id;
    // comment_unit is looked up before title_comment_unit. If both are missing, the exception
    // names comment_unit, because the block is left at the first failure.
    missingId: {
      id = R.id.comment_unit;
      FontTextView commentUnit = ViewBindings.findChildViewById(rootView, id);
      if (commentUnit == null) {
        break missingId;
      }

      id = R.id.title_comment_unit;
      FontTextView titleCommentUnit = ViewBindings.findChildViewById(rootView, id);
      if (titleCommentUnit == null) {
        break missingId;
      }

      // Both lookups succeeded here. The cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new ViewExhibitorCommentContainerBinding((LinearLayout) rootView, commentUnit,
          titleCommentUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
