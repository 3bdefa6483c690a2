package com.bravotec.yygamesdk.view.dialog;

import android.content.Context;

/**
 * Title, message, a cancel button (index 0) and a confirm button (index 1).
 */
public class ConfirmTwoBtnDialog extends BaseDialog {
    /**
     * Same layout as the one-button dialog, with both buttons left visible.
     */
    public ConfirmTwoBtnDialog(Context context) {
        super(context, "yy_dialog_confirm");
    }

    public void setCancelText(String text) {
        findView("cancel_tv").setText(text);
    }

    public void setConfirmText(String text) {
        findView("confirm_tv").setText(text);
    }
}
