/*
 * Connects the ticket-cancelled layout to typed view fields. The two inflate overloads build the
 * view tree from R.layout.fragment_ticket_cancelled and pass it to bind. bind can also be called
 * on a tree inflated elsewhere. It looks up each required child by id and builds the holder
 * through the private constructor. Every field is final and set once, so a binding reflects the
 * views present when bind ran. If a looked-up child is missing, no binding is returned; a
 * NullPointerException naming that id is thrown instead.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

public final class FragmentTicketCancelledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedButton backToHomeButtonCancel;

  @NonNull
  public final FontTextView fontTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView4;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final FontTextView textViewCancelOk;

  private FragmentTicketCancelledBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedButton backToHomeButtonCancel, @NonNull FontTextView fontTextView,
      @NonNull Guideline guideline, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout relativeLayout, @NonNull FontTextView textViewCancelOk) {
    this.rootView = rootView;
    this.backToHomeButtonCancel = backToHomeButtonCancel;
    this.fontTextView = fontTextView;
    this.guideline = guideline;
    this.imageView4 = imageView4;
    this.relativeLayout = relativeLayout;
    this.textViewCancelOk = textViewCancelOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketCancelledBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketCancelledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a given parent still
    // supplies layout params. Attaching is done on the next lines only when asked. attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ticket_cancelled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketCancelledBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in field order, and the first miss ends the search. For example, if both
    // imageView4 and textViewCancelOk are absent, the exception names imageView4.
    missingId: {
      id = R.id.back_to_home_button_cancel;
      RoundedButton backToHomeButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (backToHomeButtonCancel == null) {
        break missingId;
      }

      id = R.id.fontTextView;
      FontTextView fontTextView = ViewBindings.findChildViewById(rootView, id);
      if (fontTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // The root serves as relativeLayout. The cast throws ClassCastException if the tree's root
      // is not a ConstraintLayout.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.text_view_cancel_ok;
      FontTextView textViewCancelOk = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancelOk == null) {
        break missingId;
      }

      return new FragmentTicketCancelledBinding((ConstraintLayout) rootView,
          backToHomeButtonCancel, fontTextView, guideline, imageView4, relativeLayout,
          textViewCancelOk);
    }
    // The message carries the full resource name, such as "com.gardenor.ccgsocle:id/guideline",
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
