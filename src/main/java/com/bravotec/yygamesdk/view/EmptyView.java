/*
 * A text view that switches places with an optional data view: show makes it visible and hides the
 * data view, and hide does the reverse. Without a data view, only its own visibility changes.
 */
package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shown in place of a list that has no data.
 */
public class EmptyView extends TextView {
    private View dataView;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataView(View dataView) {
        this.dataView = dataView;
    }

    public void show() {
        setVisibility(VISIBLE);
        if (dataView != null) {
            dataView.setVisibility(GONE);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (dataView != null) {
            dataView.setVisibility(VISIBLE);
        }
    }
}
