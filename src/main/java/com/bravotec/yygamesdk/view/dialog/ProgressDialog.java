package com.bravotec.yygamesdk.view.dialog;

import android.content.Context;

/**
 * A spinner with a message, shown while a request runs.
 */
public class ProgressDialog extends BaseDialog {
    /**
     * Only the layout is set. Buttons are wired only if that layout has cancel_tv or confirm_tv.
     */
    public ProgressDialog(Context context) {
        super(context, "yy_dialog_progress");
    }
}
