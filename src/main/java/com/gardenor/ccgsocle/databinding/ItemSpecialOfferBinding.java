/*
 * Shows one special offer card: a poster, and a title, subtitle and description that each get a
 * visibility from SpecialOfferVM. A button's visibility and click also come from the view model.
 * The button passes the tapped view's context to onButtonClick, and no other part of the card
 * reacts to taps.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.listing.mytheater.SpecialOfferVM;

/**
 * Binding for item_special_offer: an offer's poster, title, subtitle and description; its button
 * opens the offer's link.
 */
public class ItemSpecialOfferBinding extends ViewModelBinding<SpecialOfferVM> {

    public final ImageView specialOfferPoster;
    public final TextView specialOfferTitle;
    public final TextView specialOfferSubtitle;
    public final TextView specialOfferDescription;
    /**
     * Declared as a plain View, so only its visibility and listener are set here; nothing in this
     * binding sets its text.
     */
    public final View specialOfferButton;

    public ItemSpecialOfferBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        specialOfferPoster = root.findViewById(R.id.special_offer_poster);
        specialOfferTitle = root.findViewById(R.id.special_offer_title);
        specialOfferSubtitle = root.findViewById(R.id.special_offer_subtitle);
        specialOfferDescription = root.findViewById(R.id.special_offer_description);
        specialOfferButton = root.findViewById(R.id.special_offer_button);
    }

    @Override
    protected void bind(SpecialOfferVM viewModel, Context context) {
        BindingAdapters.setPoster(specialOfferPoster, viewModel.getPosterUrl());
        // Each text view gets its text and its visibility on every bind, so a recycled card never
        // shows a field left over from another offer.
        specialOfferTitle.setText(viewModel.getTitle());
        specialOfferTitle.setVisibility(viewModel.getTitleVisibility());
        specialOfferSubtitle.setText(viewModel.getSubtitle());
        specialOfferSubtitle.setVisibility(viewModel.getSubtitleVisibility());
        specialOfferDescription.setText(viewModel.getDescription());
        specialOfferDescription.setVisibility(viewModel.getDescriptionVisibility());
        specialOfferButton.setVisibility(viewModel.getButtonVisibility());
        // v.getContext() gives the context of the button at click time, not the context given to
        // bind.
        specialOfferButton.setOnClickListener(v -> viewModel.onButtonClick(v.getContext()));
    }
}
