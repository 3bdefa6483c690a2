package com.bravotec.yygamesdk.bean.cp;

/**
 * The game's order: its bill number, amount, player and role.
 */
public class PaymentInfo {
    private String cpBillNo;
    private String orderAmount;
    private String uid;
    private String roleId;

    public String getCpBillNo() { return cpBillNo; }

    public void setCpBillNo(String cpBillNo) { this.cpBillNo = cpBillNo; }

    public String getOrderAmount() { return orderAmount; }

    public void setOrderAmount(String orderAmount) { this.orderAmount = orderAmount; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }
}
