/*
 * Wraps one movie rating for data binding: the constructor halves the raw value once, the getters
 * expose and format the halved note, and the origin picks its label.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.note;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringDef;
import androidx.databinding.BindingAdapter;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.views.base.FiveStarsView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class MovieNoteVM extends BaseViewModel {

    public static final String FROM_PRESS = "from_press";
    public static final String FROM_PUBLIC = "from_public";

    private final double mNote;
    private final String mOrigin;

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FROM_PUBLIC, FROM_PRESS})
    public @interface NOTE_ORIGIN {}

    public MovieNoteVM(double note,
                       @NOTE_ORIGIN String origin) {
        // Example: a raw 8.4 is stored, shown and bound as 4.2.
        mNote = note / 2d;
        mOrigin = origin;
    }

    public int getNoteVisibility() {
        // Visible only for halved notes in (0, 5], which means raw inputs above 0 and up to 10.
        return mNote > 5. || mNote <= 0. ? View.GONE : View.VISIBLE;
    }

    public String getOrigin(Context context) {
        // Any origin other than FROM_PRESS gets the spectators label.
        if (mOrigin.equals(FROM_PRESS)) {
            return getString(context, R.string.press);
        }
        return getString(context, R.string.spectators);
    }

    public double getNote() {
        return mNote;
    }

    public String getFormattedNote() {
        // Follows the device locale, so 4.2 may print as 4,2.
        return String.format(Locale.getDefault(), "%.1f", mNote);
    }

    @BindingAdapter("note")
    public static void setFiveStarsViewNote(FiveStarsView view, double note) {
        view.setNote(note);
    }
}
