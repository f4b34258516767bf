/*
 * Shows a saved card through a PersonalInfoVM that FidelityCardVM builds for the bind context. Its
 * icon fills the image, its value becomes the title and its hint becomes the number line. Click
 * and long click on the whole row go back to the card's view model.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.base.PersonalInfoVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.FidelityCardVM;

/**
 * Binding for item_fidelity_card: a card's icon, title and number; a click opens it, a long click
 * offers to remove it.
 */
public class ItemFidelityCardBinding extends ViewModelBinding<FidelityCardVM> {

    public final ImageView icon;
    public final TextView cardTitle;
    public final TextView cardNumber;

    public ItemFidelityCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        icon = root.findViewById(R.id.icon);
        cardTitle = root.findViewById(R.id.card_title);
        cardNumber = root.findViewById(R.id.card_number);
    }

    @Override
    protected void bind(FidelityCardVM viewModel, Context context) {
        // The personal info model is fetched once per bind and used for all four views, so they
        // come from the same object.
        PersonalInfoVM info = viewModel.getPersonalInfoVM(context);
        icon.setImageDrawable(info.getIcon(context));
        cardTitle.setText(info.getValue());
        cardNumber.setText(info.getHint());
        cardNumber.setVisibility(info.getHintVisibility());
        // The click passes the tapped view's own context rather than the bind context, so the
        // handler gets the context that is current at click time.
        getRoot().setOnClickListener(v -> viewModel.onClick(v.getContext()));
        // The long-click listener is taken ready-made from the view model, so whether the long
        // click is consumed is decided there.
        getRoot().setOnLongClickListener(viewModel.getLongClickListener());
    }
}
