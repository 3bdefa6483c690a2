/*
 * Loads the user's red-pack tasks and claims task prizes, reporting results to the
 * RedpackTaskListener given at construction. Both requests use one tag, which cancelRequests
 * passes to RequestManager.cancel. Failure callbacks show a message first and then signal failure,
 * except for an expired login during loading.
 */
package com.bravotec.yygamesdk.frame.redpack;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPacketBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;

import app.alraro.ApiCallback;
import app.alraro.ApiService;
import app.alraro.FloatManager;
import app.alraro.RequestManager;

public class RedpackTaskPresenter {

    private String tag = RedpackTaskPresenter.class.getSimpleName();
    private RedpackTaskListener callback;

    public RedpackTaskPresenter(RedpackTaskListener callback) {
        this.callback = callback;
    }

    public void loadTaskInfo() {
        ApiService.getInstance().getUserTask(new ApiCallback() {

            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {

                // Code 30011 means the login expired: the local login is cleared and logout is
                // broadcast, and onTaskLoadFailed is not called.
                if ("30011".equals(code)) {
                    //登录失效
                    callback.showMessage("登录失效，请重新登录");
                    FloatManager.clear();
                    SdkCallbacks.logout();
                } else {
                    callback.showMessage("加载失败");
                    callback.onTaskLoadFailed();
                }
            }

            // The body must be a ResultPacketBody, because the cast below is unchecked.
            @Override
            public void onSuccess(ResultContent body) {
                //获取到用户信息
                callback.onTaskLoaded((ResultPacketBody) body.getBody());
            }
        });
    }

    public void cancelRequests() {
        RequestManager.cancel(tag);
    }

    /**
     * Only taskDetailId is sent to the server; taskType and pos are passed back unchanged so the caller
     * can find the claimed item.
     */
    public void receivePrize(final String taskType, final int pos, String taskDetailId) {
        ApiService.getInstance().receivePacket(taskDetailId, new ApiCallback() {

            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String responseCode, String message, boolean isNetworkErr) {
                // Every receive failure, whether from the network or the server, gets the same
                // message; the code is not inspected.
                callback.showMessage("领取失败");
                callback.onReceiveFailed();
            }

            @Override
            public void onSuccess(ResultContent body) {
                // The amount is whatever the body's toString returns, passed on as text together
                // with the unchanged taskType and pos.
                callback.onReceived(taskType, pos, body.getBody().toString());
            }
        });
    }

}
