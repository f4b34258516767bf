/*
 * Error view for the card details screen that shows the card's number as a QR code. getLayoutId
 * supplies view_error_card_details. setData finds the qrcode ImageView in that layout and sets a
 * freshly rendered bitmap on it.
 */
package com.gardenor.ccgsocle.views.error;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratadex.model.interfaces.ICard;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.base.ErrorView;

import net.glxn.qrgen.android.QRCode;

public class CardDetailsErrorView extends ErrorView {

    public CardDetailsErrorView(Context context) {
        super(context);
    }

    public CardDetailsErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardDetailsErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CardDetailsErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(ICard card) {
        // The lookup assumes the layout is already inflated into this view; without a qrcode child
        // this is null and setting the bitmap throws.
        ImageView qrImageView = findViewById(R.id.qrcode);
        final int height = 700;
        final int width = 700;
        // QRGen encodes card.getNumber() and renders a 700 by 700 pixel bitmap; a new bitmap is
        // built on every setData call.
        Bitmap myBitmap = QRCode.from(card.getNumber()).withSize(width, height).bitmap();
        qrImageView.setImageBitmap(myBitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_error_card_details;
    }
}
