/*
 * A RecyclerView subclass: the one- and two-argument constructors chain to the three-argument one,
 * passing null attributes and a zero default style attribute to RecyclerView.
 */
package com.gardenor.core.recycler.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class EasyRecyclerView extends RecyclerView {


    private OnScrollListener mDiscoveryScrollListener;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
