/*
 * Holds one VIP card's reply: id, type, real and original prices, and the flags isCollectable and
 * isRechargeable, all as strings. dayAmount, memberDays and remainDays are ints. No field has a
 * setter.
 */
package com.bravotec.yygamesdk.bean.result;

/**
 * A VIP card: cardType "1" is the 7-day card, "2" the 30-day card.
 */
public class ResultVipBody {
    private String cardId;
    /**
     * Compared as text: VipPayPage checks its 7-day button only when its cardType is "1".
     */
    private String cardType;
    private String realPrice;
    private String originalPrice;
    private int dayAmount;
    private int memberDays;
    private int remainDays;
    private String isCollectable;
    private String isRechargeable;

    public String getCardId() { return cardId; }

    public String getCardType() { return cardType; }

    public String getRealPrice() { return realPrice; }

    public String getOriginalPrice() { return originalPrice; }

    public int getDayAmount() { return dayAmount; }

    public int getMemberDays() { return memberDays; }

    public int getRemainDays() { return remainDays; }

    public String getIsCollectable() { return isCollectable; }

    public String getIsRechargeable() { return isRechargeable; }
}
