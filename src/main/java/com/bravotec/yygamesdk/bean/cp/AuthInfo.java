/*
 * Carries the real-name result to the game through plain getters and setters. All four values,
 * isAdult included, are strings, and each stays null until its setter runs.
 */
package com.bravotec.yygamesdk.bean.cp;

/**
 * The real-name result handed to the game.
 */
public class AuthInfo {
    private String idNo;
    private String realName;
    private String authStatus;
    private String isAdult;

    public String getIdNo() { return idNo; }

    public void setIdNo(String idNo) { this.idNo = idNo; }

    public String getRealName() { return realName; }

    public void setRealName(String realName) { this.realName = realName; }

    public String getAuthStatus() { return authStatus; }

    public void setAuthStatus(String authStatus) { this.authStatus = authStatus; }

    public String getIsAdult() { return isAdult; }

    public void setIsAdult(String isAdult) { this.isAdult = isAdult; }
}
