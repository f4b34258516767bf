/*
 * View binding for a layout rooted in a LinearLayout that holds an amenities view, a flexbox for
 * showtime views and a title. inflate builds the view tree and bind looks up each child by id in a
 * fixed order. The first child not found stops the lookup and throws, naming that resource.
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

import com.google.android.flexbox.FlexboxLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.amenities.AmenitiesContainerView;
import com.gardenor.util.view.font.FontTextView;

public final class ViewShowtimesContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AmenitiesContainerView amenitiesContainer;

    @NonNull
    public final FlexboxLayout containerOfShowtimesViews;

    @NonNull
    public final FontTextView containerTitle;

    private ViewShowtimesContainerBinding(@NonNull LinearLayout rootView,
                                          @NonNull AmenitiesContainerView amenitiesContainer, @NonNull FlexboxLayout containerOfShowtimesViews,
                                          @NonNull FontTextView containerTitle) {
        this.rootView = rootView;
        this.amenitiesContainer = amenitiesContainer;
        this.containerOfShowtimesViews = containerOfShowtimesViews;
        this.containerTitle = containerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewShowtimesContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the layout file are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewShowtimesContainerBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root by hand, so bind receives the layout's own
        // root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_showtimes_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewShowtimesContainerBinding bind(@NonNull View rootView) {
        // Holds the id last looked up, so after a break it names the view that was missing.
        int id;
        // Any break leaves this block and falls through to the throw; only a full match returns.
        missingId: {
            id = R.id.amenities_container;
            AmenitiesContainerView amenitiesContainer = ViewBindings.findChildViewById(rootView, id);
            if (amenitiesContainer == null) {
                break missingId;
            }

            id = R.id.container_of_showtimes_views;
            FlexboxLayout containerOfShowtimesViews = ViewBindings.findChildViewById(rootView, id);
            if (containerOfShowtimesViews == null) {
                break missingId;
            }

            id = R.id.container_title;
            FontTextView containerTitle = ViewBindings.findChildViewById(rootView, id);
            if (containerTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ViewShowtimesContainerBinding((LinearLayout) rootView, amenitiesContainer,
                    containerOfShowtimesViews, containerTitle);
        }
        // If container_title is missing, the message ends with that entry's full resource name,
        // such as the package, type "id" and name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
