package com.bravotec.yygamesdk.bean;

/**
 * An event on the "auth" bus tag: its type (type_login_succ, type_logout, ...) and, for a logout,
 * the user's uid and token.
 */
public class AuthBusBean {
    private String type;
    private String uid;
    private String token;

    /**
     * Leaves uid and token null; the logout event uses the three-argument form.
     */
    public AuthBusBean(String type) {
        this.type = type;
    }

    public AuthBusBean(String type, String uid, String token) {
        this.type = type;
        this.uid = uid;
        this.token = token;
    }

    public String getType() { return type; }

    public String getUid() { return uid; }

    public String getToken() { return token; }
}
