package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's web pages' WebView: it turns on what the pay and rule pages need, scripts and their
 * storage, itself, so the pages only set their clients and load.
 */
public class DingWebView extends WebView {
    /**
     * Set in the constructor, so every instance inflated from a layout has scripts and DOM storage
     * on before its first load.
     */
    public DingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
