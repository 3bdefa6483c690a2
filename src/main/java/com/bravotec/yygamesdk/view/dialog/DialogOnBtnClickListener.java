package com.bravotec.yygamesdk.view.dialog;

/**
 * Called after the dialog is dismissed, and only for button presses; a back-key cancel calls
 * nothing.
 */
public interface DialogOnBtnClickListener {
    /**
     * @param index 1 the confirm button, 0 the cancel button
     */
    void onBtnClick(int index);
}
