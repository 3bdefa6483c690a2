package com.bravotec.yygamesdk.page;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravotec.yygamesdk.view.DingWebView;

/**
 * The H5 game: when init answers with a game URL, this page (APPLY_URL) takes the host's place
 * and the game runs in it.
 */
public class YyWebViewActivity extends Activity {
    public static final String APPLY_URL = "apply_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new DingWebView(this, null);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The game's URL comes from the APPLY_URL extra.
        webView.loadUrl(getIntent().getStringExtra(APPLY_URL));
    }
}
