/*
 * Presents one card and its optional info to a details screen. The card supplies the number, both
 * as formatted text and as the QR code source. The info supplies the remaining seat count. The
 * shared UserManager instance decides whether the loyalty tip shows. Both objects are fixed at
 * construction: the card must be non-null for the number, QR and reload-click paths, while the
 * info may be null.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.interfaces.ICard;
import com.bratadex.model.interfaces.ICardInfo;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity;
import com.gardenor.ccgsocle.data.BaseUserManager;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class CardDetailsFragmentVM extends BaseViewModel {

    private final ICard mCard;
    private final ICardInfo mCardInfo;

    public CardDetailsFragmentVM(ICard card, ICardInfo cardInfo) {
        mCard = card;
        mCardInfo = cardInfo;
    }

    public String getCardNumber(Context context) {
        return getString(context, R.string.card_X, mCard.getNumber());
    }

    public String getCardName(Context context) {
        String cardName = "";
        if (TextUtils.isEmpty(cardName)) {
            cardName = getString(context, R.string.cgr_card);
        }

        return cardName;
    }

    /**
     * The seats left on the card, once its info came back from the check; null until then.
     */
    public Spanned getCreditLeft(Context context) {
        if (mCardInfo == null) {
            return null;
        }
        int seats = mCardInfo.getAvailableSeatsCount();
        // getQuantityString uses seats both to pick the plural form and as the format argument, so
        // 1 selects the singular entry and 3 the plural one, each showing that number.
        return new SpannedString(context.getResources().getQuantityString(R.plurals.X_seats, seats, seats));
    }

    public Spanned getValidDate(Context context) {
        return null;
    }

    /**
     * Hands this card and the caller's Context to ReloadCardWebViewActivity.openMe, so the reload
     * screen opens for the card shown here.
     */
    public void onCreditCardClick(Context context) {
        ReloadCardWebViewActivity.openMe(context, mCard);
    }

    /**
     * The tip stays visible for guests and for logged-in users who are not loyal, and is hidden
     * only when a user is logged in and loyal. isLoggedIn is tested first, so getUser is never
     * called for a guest.
     */
    public int getFidTipVisibility() {
        BaseUserManager manager = UserManager.INSTANCE;
        int fidTipVisibility = View.VISIBLE;
        if (manager.isLoggedIn() && manager.getUser().isLoyal()) {
            fidTipVisibility = View.GONE;
        }

        return fidTipVisibility;
    }

    public String getFidTip(Context context) {
        String fidTip = "https://www.theater.example";
        if (TextUtils.isEmpty(fidTip)) {
            return getString(context, R.string.how_to_activate_card_tip, "");
        } else {
            return getString(context, R.string.how_to_activate_card_tip, fidTip);
        }
    }

    /**
     * The QR code encodes the raw card number, unlike getCardNumber, which wraps it in the card_X
     * format string.
     */
    public String getQrCodeSource() {
        return mCard.getNumber();
    }
}
