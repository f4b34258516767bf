/*
 * View binding for a ticket layout whose views are inflated straight into a caller's parent. The
 * parent therefore serves as the binding's root. bind looks up seven children in a fixed order:
 * two guidelines, the ticket-shaped container, the gradient, the poster, the shadow and the white
 * foreground. The first child not found throws an exception naming its resource id.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.ticket.TicketShapedForeground;

public final class ViewTicketBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline bottomGradient;

    @NonNull
    public final TicketShapedForeground flContainer;

    @NonNull
    public final View gradient;

    @NonNull
    public final ImageView ivPoster;

    @NonNull
    public final Guideline topGradient;

    @NonNull
    public final ImageView viewShadow;

    @NonNull
    public final View whiteForeground;

    private ViewTicketBinding(@NonNull View rootView, @NonNull Guideline bottomGradient,
                              @NonNull TicketShapedForeground flContainer, @NonNull View gradient, @NonNull ImageView ivPoster,
                              @NonNull Guideline topGradient, @NonNull ImageView viewShadow, @NonNull View whiteForeground) {
        this.rootView = rootView;
        this.bottomGradient = bottomGradient;
        this.flContainer = flContainer;
        this.gradient = gradient;
        this.ivPoster = ivPoster;
        this.topGradient = topGradient;
        this.viewShadow = viewShadow;
        this.whiteForeground = whiteForeground;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTicketBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {

        // Rejects null explicitly, because the layout is inflated into the parent and the parent
        // is then bound.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to the parent; the parent is then bound as root, so views
        // are looked up among its children.
        inflater.inflate(R.layout.view_ticket, parent);
        // The lookup walks the parent's children in order, so an earlier child holding the same id
        // would be found first.
        return bind(parent);
    }

    @NonNull
    public static ViewTicketBinding bind(@NonNull View rootView) {
        // Holds the id last looked up, so after a break it names the view that was missing.
        int id;
        // Each lookup runs only if the previous one succeeded; the return is reached only when all
        // seven views exist.
        missingId: {
            id = R.id.bottom_gradient;
            Guideline bottomGradient = ViewBindings.findChildViewById(rootView, id);
            if (bottomGradient == null) {
                break missingId;
            }

            id = R.id.fl_container;
            TicketShapedForeground flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            id = R.id.iv_poster;
            ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
            if (ivPoster == null) {
                break missingId;
            }

            id = R.id.top_gradient;
            Guideline topGradient = ViewBindings.findChildViewById(rootView, id);
            if (topGradient == null) {
                break missingId;
            }

            id = R.id.view_shadow;
            ImageView viewShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewShadow == null) {
                break missingId;
            }

            id = R.id.white_foreground;
            View whiteForeground = ViewBindings.findChildViewById(rootView, id);
            if (whiteForeground == null) {
                break missingId;
            }

            return new ViewTicketBinding(rootView, bottomGradient, flContainer, gradient, ivPoster,
                    topGradient, viewShadow, whiteForeground);
        }
        // The resource name of the missing id goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
