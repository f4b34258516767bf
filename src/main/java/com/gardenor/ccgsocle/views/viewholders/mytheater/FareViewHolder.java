/*
 * Binds one fare to a row showing its label, an optional comment and a formatted price. The
 * constructor stores the holder as the view's tag and caches the three text views. bind fills
 * those views and sets how many lines the comment may take.
 */
package com.gardenor.ccgsocle.views.viewholders.mytheater;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratadex.model.interfaces.IFare;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.viewholders.base.BaseViewHolder;
import com.gardenor.util.string.StringUtil;

public class FareViewHolder extends BaseViewHolder {

    public static final int LAYOUT_ID = R.layout.item_fare;

    private TextView label;
    private TextView subtitle;
    private TextView price;

    public FareViewHolder(View itemView) {
        super(itemView);
        itemView.setTag(this);

        label = itemView.findViewById(R.id.label);
        subtitle = itemView.findViewById(R.id.comment);
        price = itemView.findViewById(R.id.price);
    }

    public void bind(@Nullable IFare fare, int position, int max) {
        // A null fare leaves every view as it was.
        if (fare == null) {
            return;
        }

        if (fare.getLabel() != null) {
            label.setText(StringUtil.capitalize(fare.getLabel()));
        }
        if (fare.getComment() != null) {
            subtitle.setText(StringUtil.capitalize(fare.getComment()));
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        // The price uses two decimals in the default locale, so 9.5 becomes "9.50" (or "9,50" in a
        // French locale), and that text is inserted into the X_euros string.
        price.setText(getString(R.string.X_euros, String.format("%.2f", fare.getPrice())));
        // The selected fare shows its full comment, the others a single line
        if (position == max) {
            subtitle.setMaxLines(Integer.MAX_VALUE);
        } else {
            subtitle.setMaxLines(1);
        }
    }

}
