package com.gardenor.core.recycler.interfaces;

import android.util.SparseArray;

import com.gardenor.core.ads.easy.util.EasyAdRecyclerConfiguration;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.core.recycler.models.Section;

import java.util.List;

/**
 * What an easy adapter reads from its source: the rows to show, the paging state and the inserts
 * to load.
 */
public interface EasyDatasource {

    /**
     * One entry per row: data items, inserts and section headers.
     */
    List<DataContainer> getContainers();

    /**
     * Keyed by the data index of each section's first item.
     */
    SparseArray<Section> getSections();

    /**
     * @return the number of data items, inserts and sections excluded
     */
    int getRealDataSize();

    boolean isInError();

    boolean hasNextPage();

    void loadFirstPage(boolean forceReload);

    void loadNextPage();

    EasyAdRecyclerConfiguration getInsertedAdConfiguration();

    boolean shouldLoadInsert(int insertIndex);

    void loadInsert(int insertIndex);
}
