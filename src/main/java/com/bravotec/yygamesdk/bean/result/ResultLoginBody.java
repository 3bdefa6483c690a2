/*
 * Holds the logged-in user's reply: ids, token, phone, real-name status and role details, all
 * strings. Only authStatus, idNo and realName have setters, so a later real-name result can be
 * written into the same object GameConfig holds. ResultCheckTokenBody reuses all these fields for
 * the token check.
 */
package com.bravotec.yygamesdk.bean.result;

/**
 * The logged-in user, as the login reply gives it (GameConfig.getUser()).
 */
public class ResultLoginBody {
    private String uid;
    private String userName;
    private String token;
    private String phone;
    private String authStatus;
    private String idNo;
    private String realName;
    private String gameServerId;
    private String roleName;
    private String roleLev;

    public String getUid() { return uid; }

    public String getUserName() { return userName; }

    public String getToken() { return token; }

    public String getPhone() { return phone; }

    public String getAuthStatus() { return authStatus; }

    public void setAuthStatus(String authStatus) { this.authStatus = authStatus; }

    public String getIdNo() { return idNo; }

    public void setIdNo(String idNo) { this.idNo = idNo; }

    public String getRealName() { return realName; }

    public void setRealName(String realName) { this.realName = realName; }

    public String getGameServerId() { return gameServerId; }

    public String getRoleName() { return roleName; }

    public String getRoleLev() { return roleLev; }
}
