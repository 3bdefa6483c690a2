package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's pay result statuses (its obfuscated name kept): code and memo of
 * the outcomes this project reports.
 */
public enum l {
    FAILED(4000, "支付失败"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接出错");

    private final int code;
    private final String memo;

    l(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    /** The status with this code; FAILED for a code it does not know. */
    public static l b(int code) {
        for (l status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }

    public int a() {
        return code;
    }

    public String b() {
        return memo;
    }
}
