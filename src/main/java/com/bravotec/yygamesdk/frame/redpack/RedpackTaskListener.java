package com.bravotec.yygamesdk.frame.redpack;

import com.bravotec.yygamesdk.bean.result.ResultPacketBody;

/**
 * Callbacks from RedpackTaskPresenter to the view that shows the red-pack tasks.
 */
public interface RedpackTaskListener {

    void onTaskLoaded(ResultPacketBody body);

    void getUserTaskFail();

    /**
     * Called with the section and position the caller passed, plus the amount returned by the
     * server.
     */
    void onReceived(String section, int pos, String amount);

    void onReceiveFailed();

    void showMessage(String text);
}
