package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One way of withdrawal: its picture, framed while it is the chosen way (the layout's background
 * follows the selected state).
 */
public class ExtractWayView extends ImageView {

    public ExtractWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only swaps the picture; the chosen-way frame comes from the background's selected state.
     */
    public void setWayImage(int resId) {
        setImageResource(resId);
    }
}
