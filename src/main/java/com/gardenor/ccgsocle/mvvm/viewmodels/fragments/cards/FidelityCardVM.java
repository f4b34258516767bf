/*
 * Wraps one loyalty card as a list item bound to item_fidelity_card. It builds the PersonalInfoVM
 * row that shows the card title with a card-number hint. It also forwards taps and long presses on
 * the item to an optional listener, passing the card along.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards;

import android.content.Context;
import android.view.View;

import com.bratadex.model.interfaces.ICard;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.base.PersonalInfoVM;

public class FidelityCardVM extends BaseViewModel {
    public static final int LAYOUT_ID = R.layout.item_fidelity_card;

    private final ICard mCard;
    private OnFidelityClickListener mOnFidelityClickListener;

    public FidelityCardVM(ICard card, OnFidelityClickListener onFidelityClickListener) {
        mCard = card;
        mOnFidelityClickListener = onFidelityClickListener;
    }

    public PersonalInfoVM getPersonalInfoVM(Context context) {
        // The hint is visible only when the card has a number; with a null number the row shows
        // just the title with its card icon.
        return new PersonalInfoVM(mCard.getTitle(), getString(context, R.string.card_X, mCard.getNumber()), R.drawable.ic_info_card, null != mCard.getNumber());
    }

    public View.OnLongClickListener getLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the long press unconsumed so the
                // view can still handle it, while true marks it handled.
                if (null == mOnFidelityClickListener) {
                    return false;
                }

                mOnFidelityClickListener.onFidelityLongClick(mCard);
                return true;
            }
        };
    }

    public void onClick(Context context) {
        if (null == mOnFidelityClickListener) {
            return;
        }

        mOnFidelityClickListener.onFidelityClick(mCard);
    }

    public interface OnFidelityClickListener {
        void onFidelityClick(ICard card);

        void onFidelityLongClick(ICard card);
    }


}
