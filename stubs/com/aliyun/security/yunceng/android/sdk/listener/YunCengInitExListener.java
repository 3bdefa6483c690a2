package com.aliyun.security.yunceng.android.sdk.listener;

/**
 * Stand-in for the Aliyun YunCeng (device risk) SDK's init listener: hears init's result code, 0 for
 * success.
 */
public interface YunCengInitExListener {
    void OnInitExFinished(int ret);
}
