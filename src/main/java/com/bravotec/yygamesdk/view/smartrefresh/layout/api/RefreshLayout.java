package com.bravotec.yygamesdk.view.smartrefresh.layout.api;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end.
 */
public interface RefreshLayout {

    void autoRefresh();

    /**
     * Ends the refresh or the load under way.
     */
    void complete();

    void setEnableLoadMore(boolean enabled);

    /**
     * While true, pulls up at the end load nothing; a refresh or a call with false clears it.
     */
    void setNoMoreData(boolean noMoreData);
}
