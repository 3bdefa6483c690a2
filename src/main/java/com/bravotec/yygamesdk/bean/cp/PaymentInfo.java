/*
 * Carries the game's order as a Parcelable, so YyGame.pay can hand it to YyPayActivity.newIntent.
 * writeToParcel writes the four fields in a fixed order, and CREATOR reads them back in that same
 * order. The two must change together, since a parcel holds its values by position and not by
 * name.
 */
package com.bravotec.yygamesdk.bean.cp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game's order: its bill number, amount, player and role.
 */
public class PaymentInfo implements Parcelable {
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

    /**
     * Returning 0 says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpBillNo);
        dest.writeString(orderAmount);
        dest.writeString(uid);
        dest.writeString(roleId);
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            // Built through the implicit no-argument constructor and filled field by field. A null
            // string written earlier reads back as null.
            PaymentInfo info = new PaymentInfo();
            info.cpBillNo = in.readString();
            info.orderAmount = in.readString();
            info.uid = in.readString();
            info.roleId = in.readString();
            return info;
        }

        @Override
        public PaymentInfo[] newArray(int size) { return new PaymentInfo[size]; }
    };
}
