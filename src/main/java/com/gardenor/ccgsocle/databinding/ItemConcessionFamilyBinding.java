/*
 * Fills a concession family row: the image URL goes through the shared poster adapter and the
 * family name goes into the text view, with no click handling on the row.
 */
package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters;
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM;

/**
 * Binding for item_concession_family: a concession family's image and name.
 */
public class ItemConcessionFamilyBinding extends ViewModelBinding<ConcessionFamilyVM> {

    public final ImageView concessionImage;
    public final TextView concessionFamilyName;

    /**
     * Both views are looked up once in the constructor and kept in final fields, so bind only sets
     * values and never searches the hierarchy again.
     */
    public ItemConcessionFamilyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        concessionImage = root.findViewById(R.id.concession_image);
        concessionFamilyName = root.findViewById(R.id.concession_family_name);
    }

    @Override
    protected void bind(ConcessionFamilyVM viewModel, Context context) {
        // Loading goes through BindingAdapters.setPoster, the same helper the movie and event rows
        // use for their images.
        BindingAdapters.setPoster(concessionImage, viewModel.getImageUrl());
        concessionFamilyName.setText(viewModel.getFamilyName());
    }
}
