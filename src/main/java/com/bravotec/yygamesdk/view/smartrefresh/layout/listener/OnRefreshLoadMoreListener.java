/*
 * Adds the load-more callback. SmartRefreshView fires onLoadMore only when its listener implements
 * this interface.
 */
package com.bravotec.yygamesdk.view.smartrefresh.layout.listener;

import com.bravotec.yygamesdk.view.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
