package com.bravotec.yygamesdk.frame.redpack;

import com.bravotec.yygamesdk.bean.result.ResultPacketBody;

/**
 * Callbacks from RedpackTaskPresenter to the view that shows the red-pack tasks.
 */
public interface RedpackTaskListener {

    void onTaskLoaded(ResultPacketBody body);

    void onTaskLoadFailed();

    /**
     * Called with the task type and position the caller passed, plus the amount returned by the
     * server.
     */
    void onReceived(String type, int pos, String amount);

    void onReceiveFailed();

    void showMessage(String text);
}
