/*
 * Watches the touches passing to its first child and turns a long enough vertical drag into a
 * callback. A downward drag, while the child cannot scroll further up, starts a refresh through
 * autoRefresh. An upward drag, while the child cannot scroll further down, starts a load-more.
 * Either start sets busy, and only complete() clears it, so no drag fires again until the owner
 * calls complete(). autoRefresh also clears noMoreData, so a refresh lets loading more start
 * again. Every event is handed on to the children afterwards.
 */
package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bravotec.yygamesdk.view.smartrefresh.layout.api.RefreshLayout;
import com.bravotec.yygamesdk.view.smartrefresh.layout.listener.OnRefreshListener;
import com.bravotec.yygamesdk.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.alraro.ScreenUtils;

/**
 * Holds one scrolling view, its content: a pull down where the content is at its top refreshes,
 * a pull up where it is at its end loads more, one at a time until complete().
 */
public class SmartRefreshView extends FrameLayout implements RefreshLayout {
    /**
     * Both setters write this one field, so the last one called wins. Load-more fires only when
     * the field holds an OnRefreshLoadMoreListener.
     */
    private OnRefreshListener listener;
    /**
     * Set when a refresh or load-more starts and cleared by complete(); while it is true, moves
     * start nothing.
     */
    private boolean busy;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean loadMoreWhenNotFull = true;
    /**
     * Y of the latest ACTION_DOWN. Each later move measures its pull from here.
     */
    private float downY;

    public SmartRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void autoRefresh() {
        busy = true;
        noMoreData = false;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    @Override
    public void complete() {
        busy = false;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenNotFull = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy && content != null) {
            float pull = ev.getY() - downY;
            // Pulls no longer than 50 dp, converted to pixels by ScreenUtils.dp2px, start nothing
            // in either direction.
            int distance = ScreenUtils.dp2px(getContext(), 50);
            if (pull > distance && !content.canScrollVertically(-1)) {
                autoRefresh();
            } else if (pull < -distance && !content.canScrollVertically(1) && loadMoreEnabled && !noMoreData
                    && (loadMoreWhenNotFull || content.canScrollVertically(-1))
                    && listener instanceof OnRefreshLoadMoreListener) {
                busy = true;
                ((OnRefreshLoadMoreListener) listener).onLoadMore(this);
            }
        }
        // Always passes the event on, so the child still scrolls while a pull is being measured.
        return super.dispatchTouchEvent(ev);
    }
}
