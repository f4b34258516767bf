/*
 * Shows one event card: the poster through the shared poster adapter, the title and subtitle with
 * visibilities from BaseEventVM, and a click on the whole card forwarded to the view model.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.listing.events.BaseEventVM;

/**
 * Binding for item_event: an event's poster, title and subtitle; a click opens it.
 */
public class ItemEventBinding extends ViewModelBinding<BaseEventVM> {

    public final ImageView eventPoster;
    public final TextView eventTitle;
    public final TextView eventSubtitle;

    public ItemEventBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        eventPoster = root.findViewById(R.id.bg_image);
        eventTitle = root.findViewById(R.id.event_title);
        eventSubtitle = root.findViewById(R.id.event_subtitle);
    }

    @Override
    protected void bind(BaseEventVM viewModel, Context context) {
        BindingAdapters.setPoster(eventPoster, viewModel.getPosterUrl());
        eventTitle.setText(viewModel.getTitle());
        // Text and visibility are both reset on each bind, so a reused card takes both from the
        // new event and not from the last one.
        eventTitle.setVisibility(viewModel.getTitleVisibility());
        eventSubtitle.setText(viewModel.getSubtitle());
        eventSubtitle.setVisibility(viewModel.getSubtitleVisibility());
        // The listener sits on the root view, so a tap anywhere on the card reaches onClick. It is
        // replaced on every bind.
        getRoot().setOnClickListener(viewModel::onClick);
    }
}
