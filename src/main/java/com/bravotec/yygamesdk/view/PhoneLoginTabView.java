package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bravotec.yygamesdk.frame.redpack.RedpackTabView;

/**
 * The phone login screen's tab: the same tab cell as the red-packet page's.
 */
public class PhoneLoginTabView extends RedpackTabView {
    /**
     * Has no behaviour of its own; the phone login layout names its tab through this class.
     */
    public PhoneLoginTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
