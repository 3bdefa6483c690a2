package com.bravotec.yygamesdk.bean.result;

/**
 * An empty changePayUrl means the local cashier; otherwise the pay runs on that web page.
 */
public class ResultPayCheckBody {
    private String changePayUrl;

    public String getChangePayUrl() { return changePayUrl; }
}
