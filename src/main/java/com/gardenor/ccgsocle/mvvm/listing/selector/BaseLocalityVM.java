/*
 * Backs one row of a locality picker, where the locality is either a theater or an agglomeration
 * of theaters. The title is the theater's city or the agglomeration's name, recased by
 * capitalizeString. The subtitle is the theater's name or a comma-joined list of the
 * agglomeration's theaters. A checkmark marks the row whose code equals the selected locality's
 * code, and taps go to the listener with closeKeyboard false.
 */
package com.gardenor.ccgsocle.mvvm.listing.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;

import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.Constants;

import java.util.List;

public abstract class BaseLocalityVM extends BaseViewModel {
    public interface OnLocalityClickListener {
        void onLocalityClick(View v, ILocality locality, boolean closeKeyboard);
    }

    protected ILocality mLocality;
    protected final ILocality mSelectedLocality;
    protected OnLocalityClickListener mOnLocalityClickListener;

    /**
     * When true, getMarginLeft returns the side-padding dimension instead of 0, indenting the row.
     */
    private final boolean mTheaterOfAgglomeration;

    public BaseLocalityVM(ILocality locality, ILocality selectedLocality, OnLocalityClickListener onLocalityClickListener) {
        this(locality, selectedLocality, onLocalityClickListener, false);
    }

    public BaseLocalityVM(ILocality locality, ILocality selectedLocality, OnLocalityClickListener onLocalityClickListener, boolean theaterOfAgglomeration) {
        mLocality = locality;
        mSelectedLocality = selectedLocality;
        mOnLocalityClickListener = onLocalityClickListener;

        mTheaterOfAgglomeration = theaterOfAgglomeration;
    }

    /**
     * Visible only when a selection exists and this locality has a non-empty code equal to the
     * selected one, so localities without a code never show a checkmark.
     */
    public int getCheckmarkVisibility() {
        return mSelectedLocality != null &&
                !TextUtils.isEmpty(mLocality.getCode()) &&
                mLocality.getCode().equals(mSelectedLocality.getCode()) ?
                View.VISIBLE : View.GONE;
    }

    public String getTitle() {
        return capitalizeString(mLocality instanceof ITheater ?
                ((ITheater) mLocality).getCity() : mLocality.getName());
    }

    /**
     * Any locality that is not an ITheater is cast to IAgglomeration, so the locality passed in
     * must be one of the two.
     */
    public String getSubtitle() {
        return mLocality instanceof ITheater ? mLocality.getName() :
                getTheatersNames((((IAgglomeration) mLocality).getTheaters()));
    }

    // Builds the Talkback description: title plus the theater's city, with the state abbreviation spelled out
    public String getContentDescription() {
        String contentDescription = getTitle();
        if (mLocality instanceof ITheater) {
            contentDescription += " " + ((ITheater) mLocality).getCity();
            // When the state code is a key of STATE_MAP, every occurrence of it in the text is
            // replaced by what getStateFromAbbreviation returns for it.
            if (Constants.STATE_MAP.containsKey(((ITheater) mLocality).getState()))
                contentDescription = contentDescription.replace(((ITheater) mLocality).getState(), Constants.getStateFromAbbreviation(((ITheater) mLocality).getState()));
        }
        return contentDescription;
    }

    public int getLocalityNameVisibility() {
        return mLocality instanceof ITheater ? View.VISIBLE : View.GONE;
    }

    /**
     * Returns a pixel size from the dimension resource, or 0 for rows not flagged as belonging to
     * an agglomeration.
     */
    public int getMarginLeft(Context context) {
        return mTheaterOfAgglomeration ?
                context.getResources().getDimensionPixelSize(R.dimen.common_padding_side) : 0;
    }

    public void onClick(View v) {
        if (mOnLocalityClickListener != null) {
            mOnLocalityClickListener.onLocalityClick(v, mLocality, false);
        }
    }

    @BindingAdapter({"left_margin"})
    public static void setMarginLeft(LinearLayout layout, int margin) {
        // The cast requires the layout to sit inside a FrameLayout; both the left margin and the
        // start margin are set to the given value.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(margin, 0, 0, 0);
        params.setMarginStart(margin);

    }

    /**
     * Lowercases everything, then uppercases the first letter at the start or after a space,
     * period, apostrophe or hyphen, e.g. "SAINT-JEAN d'ARC" becomes "Saint-Jean D'Arc". A digit
     * does not end the search, so "3rd" becomes "3Rd"; null stays null.
     */
    public static String capitalizeString(String string) {
        if (string == null)
            return null;

        char[] chars = string.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'' || chars[i] == '-') { // You can add other chars here
                found = false;
            }
        }
        return String.valueOf(chars);
    }

    /**
     * Puts ", " between entries, e.g. theaters A, B and C give "A, B, C"; a null list gives an
     * empty string.
     */
    private String getTheatersNames(List<? extends ITheater> theaters) {
        String theatersNames = "";

        if (theaters != null) {
            for (int i = 0, theatersSize = theaters.size(); i < theatersSize; i++) {
                theatersNames += theaters.get(i).getName();

                if (i != theaters.size() - 1) {
                    theatersNames += ", ";
                }
            }
        }
        return theatersNames;
    }
}
