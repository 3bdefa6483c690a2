package com.bravotec.yygamesdk.bean.result;

/**
 * authStatus: "0" verified, "1" under review, "-1" or "2" not verified; isAdult "0" is a minor.
 */
public class ResultAuthBody {
    /**
     * Values are strings: "-1" and "2" need equals checks, not a numeric compare.
     */
    private String authStatus;
    private String isAdult;
    private String idCard;
    private String realName;

    public String getAuthStatus() { return authStatus; }

    public String getIsAdult() { return isAdult; }

    public String getIdCard() { return idCard; }

    public String getRealName() { return realName; }
}
