/*
 * Connects the ticket-saved layout, whose root is a RelativeLayout, to six typed child fields. The
 * inflate overloads create the tree from R.layout.fragment_ticket_saved and then call bind. bind
 * checks each required child by id in a fixed order and builds the immutable holder only when all
 * six exist. If any is absent, bind throws a NullPointerException carrying that view's resource
 * name, and no partial binding is ever handed out.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

public final class FragmentTicketSavedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedButton backToHomeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FontTextView synchInfoText;

  @NonNull
  public final FontTextView titleOrderSaved;

  private FragmentTicketSavedBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedButton backToHomeButton, @NonNull ImageView imageView,
      @NonNull LinearLayout nextLayout, @NonNull ProgressBar progressBar,
      @NonNull FontTextView synchInfoText, @NonNull FontTextView titleOrderSaved) {
    this.rootView = rootView;
    this.backToHomeButton = backToHomeButton;
    this.imageView = imageView;
    this.nextLayout = nextLayout;
    this.progressBar = progressBar;
    this.synchInfoText = synchInfoText;
    this.titleOrderSaved = titleOrderSaved;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketSavedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps only the layout params its own XML gives it and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if any, only provides layout params. Attaching
    // happens below on request, and it needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ticket_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketSavedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in field order, and id always holds the last id tried. For example, if
    // progress_bar is missing, the break leaves id at R.id.progress_bar.
    missingId: {
      id = R.id.back_to_home_button;
      RoundedButton backToHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (backToHomeButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.next_layout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.synch_info_text;
      FontTextView synchInfoText = ViewBindings.findChildViewById(rootView, id);
      if (synchInfoText == null) {
        break missingId;
      }

      id = R.id.title_order_saved;
      FontTextView titleOrderSaved = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderSaved == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentTicketSavedBinding((RelativeLayout) rootView, backToHomeButton, imageView,
          nextLayout, progressBar, synchInfoText, titleOrderSaved);
    }
    // Turns the numeric id of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
