/*
 * A single showtime card that stays hidden until a view model is supplied. init hides the view and
 * inflates the data-bound layout, and setViewModel binds the model and reveals the view. The
 * static binding adapter switches the card background to the disabled colour when a showtime is
 * not enabled.
 */
package com.gardenor.ccgsocle.views.showtime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.databinding.ViewShowtimeBinding;
import com.gardenor.ccgsocle.views.base.CustomLayout;

public class ShowTimeView extends CustomLayout
{
    private ViewShowtimeBinding binding;

    public ShowTimeView(Context context)
    {
        super(context);
    }

    public ShowTimeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ShowTimeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs)
    {
        // Hidden first so that an empty card never shows before setViewModel is called.
        setVisibility(GONE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_showtime, this, true);
    }

    public void setViewModel(ShowtimeViewVM showtime)
    {
        // Binds the layout added in init.
        binding.setViewModel(showtime);
        setVisibility(VISIBLE);
    }

    @BindingAdapter("layout_card_visibility")
    public static void enableShowtimeAdapter(CardView card, boolean enabled)
    {
        // Only the disabled case changes the card; with true, the background colour is left as it
        // is.
        if(!enabled)
        {
            card.setCardBackgroundColor(ContextCompat.getColor(card.getContext(), R.color.colorDisabled));
        }
    }
}
