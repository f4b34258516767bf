/*
 * Holds one title string for a title row, read once from a string parcelable at construction and
 * fixed afterwards. Two layout ids are offered, a plain one and a coloured one.
 */
package com.gardenor.ccgsocle.mvvm.listing.tocome;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.parcelables.StringParcelable;

@SuppressWarnings("DefaultAnnotationParam")
public class TitleVM extends BaseViewModel {

    public static final int LAYOUT_ID = R.layout.item_title;
    public static final int LAYOUT_ID_COLORED = R.layout.item_title_colored;
    private final String mText;

    public TitleVM(StringParcelable stringParcelable) {
        mText = stringParcelable.getString();
    }

    public String getText() {
        return mText;
    }
}
