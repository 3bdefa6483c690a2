/*
 * Called with the layout when a refresh starts, whether by a pull or by autoRefresh.
 */
package com.bravotec.yygamesdk.view.smartrefresh.layout.listener;

import com.bravotec.yygamesdk.view.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
