/*
 * Binds the view_editable_personal_info layout, a LinearLayout root with an edit field and an
 * icon, and exposes those two children as fields. Both inflate overloads end in bind, which looks
 * each child up by id. The caller gets either a binding with every field set or an exception
 * naming the first id that was not found.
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
import com.gardenor.util.view.font.FontEditText;

public final class ViewEditablePersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontEditText edittext;

  @NonNull
  public final ImageView icon;

  private ViewEditablePersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FontEditText edittext, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditablePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditablePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_editable_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditablePersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this block while id still holds the failing id. For example,
    // if edittext is found but icon is not, id stays R.id.icon and the message names it.
    missingId: {
      id = R.id.edittext;
      FontEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewEditablePersonalInfoBinding((LinearLayout) rootView, edittext, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
