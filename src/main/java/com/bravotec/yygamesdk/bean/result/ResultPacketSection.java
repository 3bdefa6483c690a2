package com.bravotec.yygamesdk.bean.result;

/**
 * A withdrawal amount one may ask for.
 */
public class ResultPacketSection {
    /**
     * The amount as a string, shown as it stands.
     */
    private String section;

    public String getSection() { return section; }
}
