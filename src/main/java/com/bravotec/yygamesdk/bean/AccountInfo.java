/*
 * Holds one saved account: its uid, account name, password, token, login type, phone and save
 * time. Only the token can change after construction.
 */
package com.bravotec.yygamesdk.bean;

/**
 * A saved account row. loginType "1" account, "2" phone and password, "3" phone and code.
 */
public class AccountInfo {
    private String uid;
    private String account;
    private String pwd;
    private String token;
    private String loginType;
    private String phone;
    private long timestamp;

    public AccountInfo(String uid, String account, String pwd, String token, String loginType, String phone, long timestamp) {
        this.uid = uid;
        this.account = account;
        this.pwd = pwd;
        this.token = token;
        this.loginType = loginType;
        this.phone = phone;
        this.timestamp = timestamp;
    }

    public String getUid() { return uid; }

    public String getAccount() { return account; }

    public String getPwd() { return pwd; }

    public String getToken() { return token; }

    /**
     * The only setter, so a fresh token can replace the saved one while the other fields stay as
     * they were constructed.
     */
    public void setToken(String token) { this.token = token; }

    public String getLoginType() { return loginType; }

    public String getPhone() { return phone; }
}
