package com.bravotec.yygamesdk.bean.result;

/**
 * One withdrawal: amount, way ("0" wechat, "1" platform, "2" coins), status and time.
 */
public class ResultPacketRecordBody {
    /**
     * Way and status are strings, so compare them with equals (for example "0".equals(way)), never
     * with ==.
     */
    private String amount;
    private String way;
    private String status;
    private String create_time;

    public String getAmount() { return amount; }

    public String getWay() { return way; }

    public String getStatus() { return status; }

    public String getCreate_time() { return create_time; }
}
