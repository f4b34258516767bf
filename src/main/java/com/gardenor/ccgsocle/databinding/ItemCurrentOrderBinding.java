/*
 * Renders a current order row and sends its actions back to CurrentOrderVM. The constructor looks
 * up the eleven views once. Each bind call then sets the poster and the sticker's text, colour and
 * description, the title, date, hour, theater and seats texts, and whether the theater name,
 * reminder box and sync button are visible. The poster ImageView is also passed to the reminder
 * calls, both for the initial checked state and on each click, and every button's click goes to
 * the view model.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM;

/**
 * Binding for item_current_order: a current order's poster, countdown sticker, movie, date, hour,
 * theater, seats, its reminder box and its ticket, share and sync buttons.
 */
public class ItemCurrentOrderBinding extends ViewModelBinding<CurrentOrderVM> {

    public final ImageView orderPoster;
    public final TextView orderSticker;
    public final TextView orderTitle;
    public final TextView orderDate;
    public final TextView orderHour;
    public final TextView orderTheaterName;
    public final TextView orderSeatsAndVersion;
    public final CheckBox orderReminder;
    public final Button orderElectronicPassButton;
    public final Button orderShareButton;
    public final Button orderSynchButton;

    public ItemCurrentOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        orderPoster = root.findViewById(R.id.order_poster);
        orderSticker = root.findViewById(R.id.order_sticker);
        orderTitle = root.findViewById(R.id.order_title);
        orderDate = root.findViewById(R.id.order_date);
        orderHour = root.findViewById(R.id.order_hour);
        orderTheaterName = root.findViewById(R.id.order_theater_name);
        orderSeatsAndVersion = root.findViewById(R.id.order_seats_and_version);
        orderReminder = root.findViewById(R.id.order_reminder);
        orderElectronicPassButton = root.findViewById(R.id.order_electronic_pass_button);
        orderShareButton = root.findViewById(R.id.order_share_button);
        orderSynchButton = root.findViewById(R.id.order_synch_button);
    }

    @Override
    protected void bind(CurrentOrderVM viewModel, Context context) {
        BindingAdapters.setPoster(orderPoster, viewModel.getPosterUrl());
        // The sticker's text, colour and content description are all reset on every bind, so a
        // recycled row never keeps the sticker of the previous order.
        orderSticker.setText(viewModel.getStickerText(context));
        orderSticker.setBackgroundColor(viewModel.getStickerColor(context));
        orderSticker.setContentDescription(viewModel.getStickerDescription());
        orderTitle.setText(viewModel.getTitle());
        orderDate.setText(viewModel.getDate());
        orderDate.setContentDescription(viewModel.getDateContentDescription());
        orderHour.setText(viewModel.getHour());
        orderTheaterName.setText(viewModel.getTheaterName());
        orderTheaterName.setVisibility(viewModel.getTheaterNameVisibility());
        orderSeatsAndVersion.setText(viewModel.getSeatsCountAndVersion(context));
        // The checked state is asked for on each bind, with the poster view as argument. The click
        // handler below passes both the clicked box and that same poster, so the displayed state
        // and the toggle go through one view model.
        orderReminder.setChecked(viewModel.isAlarmedAlreadySet(orderPoster));
        // The reminder box's visibility comes from cancelledVisibility, so the box can be shown or
        // hidden separately from its checked state.
        orderReminder.setVisibility(viewModel.cancelledVisibility());
        orderReminder.setOnClickListener(view -> viewModel.onCheckboxClicked(view, orderPoster));
        orderElectronicPassButton.setOnClickListener(viewModel::onElectronicPassButtonClick);
        orderShareButton.setOnClickListener(viewModel::onShareButtonClick);
        orderSynchButton.setVisibility(viewModel.getSynchButtonVisibility());
        // The lambda drops the clicked view because onSynchButtonClick takes no argument, unlike
        // the other button handlers, which are passed the view.
        orderSynchButton.setOnClickListener(view -> viewModel.onSynchButtonClick());
    }
}
