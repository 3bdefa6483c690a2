/*
 * Reuses the two-button confirm layout with the cancel button hidden, so a press can only report
 * index 1 to the listener.
 */
package com.bravotec.yygamesdk.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * Title, message and one button.
 */
public class ConfirmOneBtnDialog extends BaseDialog {
    public ConfirmOneBtnDialog(Context context) {
        super(context, "yy_dialog_confirm");
        findView("cancel_tv").setVisibility(View.GONE);
    }

    public void setBtnText(String text) {
        findView("confirm_tv").setText(text);
    }
}
