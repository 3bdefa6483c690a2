package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar as the layouts and pages name it.
 */
public class CommonTitleBar extends CommonTitleBarBase {
    /**
     * Adds nothing to the base; layouts and pages refer to the bar by this name.
     */
    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
