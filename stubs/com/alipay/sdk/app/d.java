package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.alraro.PayCallback;
import app.alraro.SslErrorPrompt;

/**
 * Stand-in for the Alipay SDK's cashier page client (its obfuscated name kept). It notes a page
 * that failed to load and answers a certificate error with SslErrorPrompt. Billing is not rebuilt:
 * it takes no payment, so it reports no pay result to the callback.
 */
public class d extends WebViewClient {
    public Activity activity;
    public Context context;
    private boolean loadFailed;

    public d(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadFailed = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        new SslErrorPrompt(this, handler).show();
    }

    /** Lets go of the host activity once the pay page is released. */
    public void b() {
        activity = null;
    }

    /** Whether a page failed to load. */
    public boolean c() {
        return loadFailed;
    }
}
