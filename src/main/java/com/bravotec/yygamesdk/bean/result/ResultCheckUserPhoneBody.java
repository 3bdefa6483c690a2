package com.bravotec.yygamesdk.bean.result;

/**
 * status is "true" when the number belongs to an account.
 */
public class ResultCheckUserPhoneBody {
    /**
     * Compare with "true".equals(status), which also treats null as false.
     */
    private String status;

    public String getStatus() { return status; }
}
