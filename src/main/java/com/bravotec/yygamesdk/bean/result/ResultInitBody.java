/*
 * Holds the init reply's values, every one a string with only a getter. This includes switches
 * such as closeState, updateState and isFloatDisable, which a caller has to compare as text.
 * InitView copies these values into GameConfig.
 */
package com.bravotec.yygamesdk.bean.result;

public class ResultInitBody {
    private String closeState;
    private String closeUrl;
    private String updateState;
    private String updateUrl;
    private String h5GameUrl;
    private String isFloatDisable;
    private String linkQq;
    private String linkTel;
    private String dnswUrl;
    private String memberCardTips;
    private String adPrams;

    public String getCloseState() { return closeState; }

    public String getCloseUrl() { return closeUrl; }

    public String getUpdateState() { return updateState; }

    public String getUpdateUrl() { return updateUrl; }

    public String getH5GameUrl() { return h5GameUrl; }

    public String getIsFloatDisable() { return isFloatDisable; }

    public String getLinkQq() { return linkQq; }

    public String getLinkTel() { return linkTel; }

    public String getDnswUrl() { return dnswUrl; }

    public String getMemberCardTips() { return memberCardTips; }

    public String getAdPrams() { return adPrams; }
}
