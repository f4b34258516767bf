/*
 * Shows the current user's cards as a vertical list. request builds one page from the user held by
 * UserManager: a title row carrying a pluralized card count, then every card, all passed to
 * onPageLoaded. getAdapterCellViewType sorts rows into title and card types, and getRealViewModel
 * and getAdapterCellViewLayoutId turn that type into a view model and a layout. A tap opens the
 * card's details. A long press asks to confirm deletion; after a successful removal the user
 * returned by the API is stored and update reloads the list from it.
 */
package com.gardenor.ccgsocle.views.listing.cardholder;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IApiResultRemoveCard;
import com.bratadex.model.interfaces.ICard;
import com.bratadex.model.interfaces.IUser;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.cardholder.CardDetailsActivity;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.tocome.TitleVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.FidelityCardVM;
import com.gardenor.ccgsocle.utils.parcelables.StringParcelable;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservable;
import com.gardenor.local_sdk.model.object.Card;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class FidelityCardsVerticalListingContainerView extends SmartBindingListingContainerView implements FidelityCardVM.OnFidelityClickListener {

    /**
     * View type constants. getAdapterCellViewLayoutId compares against the literal 0, so
     * TYPE_TITLE has to stay 0 for title rows to get the title layout.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CARD = 1;

    public FidelityCardsVerticalListingContainerView(Context context) {
        super(context);
    }

    public FidelityCardsVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FidelityCardsVerticalListingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getAdapterCellViewType(DataContainer container, int position) {
        // Title rows are the StringParcelable built by getTitleData. Data that is neither a
        // StringParcelable nor an ICard gets the superclass's type.
        if (container.getData() instanceof StringParcelable) {
            return TYPE_TITLE;
        }
        if (container.getData() instanceof ICard) {
            return TYPE_CARD;
        }
        return super.getAdapterCellViewType(container, position);
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder bindingViewHolder, DataContainer dataContainer, int viewType) {
        // Every type other than TYPE_TITLE is cast to ICard, so this expects only the two types
        // produced above.
        if (viewType == TYPE_TITLE) {
            return new TitleVM((StringParcelable) dataContainer.getData());
        } else {
            return new FidelityCardVM((ICard) dataContainer.getData(), this);
        }
    }

    /**
     * Clears the displayed rows and requests a page again, so the list reflects whatever user
     * UserManager holds now.
     */
    public void update() {
        resetView();
        requestPage(true);
    }

    @Override
    protected void request(boolean isLoadMore) {
        // Without a stored user nothing is loaded and onPageLoaded is not called.
        IUser user = UserManager.INSTANCE.getUser();
        if (user == null) {
            return;
        }
        ArrayList parcelableList = new ArrayList<>();
        // The title row is added only when IterUtil reports cards. A user without cards yields an
        // empty page, which the empty layout item_empty_cards_holder covers.
        if (!IterUtil.isEmpty(user.getCards())) {
            parcelableList.add(getTitleData(user.getCards()));
            parcelableList.addAll(user.getCards());
        }
        onPageLoaded(parcelableList);
    }

    /**
     * Builds the title text from a plural resource. The count is used both to pick the plural form
     * and as the format argument, so 3 cards select the plural form with 3 filled in.
     */
    public StringParcelable getTitleData(List cards) {
        int nbCards = cards.size();
        String nbCardsTitle = getResources().getQuantityString(R.plurals.X_subscribe_cards, nbCards, nbCards);
        return new StringParcelable(nbCardsTitle);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Card.class;
    }

    @Override
    public void onFidelityLongClick(final ICard card) {
        // Confirming sends this card to the removal API. Cancel only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder.setTitle(R.string.delete_card)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiRequestParams params = new ApiRequestParams();
                        params.card = card;
                        ApiObservable.INSTANCE.removeCard(params).subscribe(new BaseSubscriber<IApiResultRemoveCard>() {
                            @Override
                            public void onFailure(Throwable e) {
                            }

                            @Override
                            public void next(IApiResultRemoveCard iApiResultRemoveCard) {
                                // The removal result carries the updated user. It is stored before
                                // update() because request() rebuilds the list from UserManager's
                                // user.
                                IUser user = iApiResultRemoveCard.getDelete().getUser();
                                UserManager.INSTANCE.setUser(user);
                                update();
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public void onFidelityClick(ICard card) {
        CardDetailsActivity.openMe(getContext(), card);
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        // 0 is TYPE_TITLE; every other type uses the card layout.
        if (viewType == 0) {
            return R.layout.item_title;
        } else {
            return R.layout.item_fidelity_card;
        }
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_empty_cards_holder;
    }

}
