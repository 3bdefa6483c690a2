package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Covers a list while it loads, and after a failed load offers a retry on a tap.
 */
public class LoadRetryView extends TextView {
    private View.OnClickListener retryListener;

    public LoadRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read only when showError runs, so a later change takes effect at the next showError.
     */
    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        setText("加载中...");
        // Removes the retry listener so a tap while loading starts no request.
        setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    public void showError() {
        setText("加载失败，点击重试");
        setOnClickListener(retryListener);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
