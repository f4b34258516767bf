package tv.melsadex.sdk.adContainer.adapter;

import tv.melsadex.sdk.adContainer.ExpandableAdapterAdContainer;

/**
 * Adapter contract used to insert an ad item into a list and manage its display.
 */
public interface MelsadexAdapter {

    void setAdPosition(int adPosition);

    void setAdContainer(ExpandableAdapterAdContainer adContainer);

    int getItemCount();

    void notifyDataSetChangedDelegated();

    void notifyDataSetInvalidatedDelegated();

    boolean isAdVisible();

    void setAdInserted(boolean b);

    void clean();

}
