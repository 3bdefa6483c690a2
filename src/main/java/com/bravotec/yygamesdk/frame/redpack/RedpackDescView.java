/*
 * Shows the red-pack activity description as a web page inside the floating container, with a
 * title bar whose back action returns to the previous page and a progress bar that tracks loading.
 * inflateViews binds the views, installs the WebView client and download handler, then sets the
 * title-bar listener and starts the load. The constructor attaches the chrome client afterwards.
 * release tears the WebView down and wipes cookies, and a second call does nothing because webView
 * has been nulled.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.DingWebView;

import app.alraro.AccountApi;
import app.alraro.BaseView;
import app.alraro.FloatContainerView;
import app.alraro.ResUtils;

public class RedpackDescView extends BaseView {

    protected DingWebView webView;
    private CommonTitleBar titleBar;
    protected ProgressBar progressBar;

    /**
     * Field initializers run only after the BaseView constructor returns, so this client is still
     * null while super(...) runs; the constructor body attaches it for that reason.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to the server's own pages only, without remembering the choice.
            callback.invoke(origin, AccountApi.isServerOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar is hidden only at exactly 100; any lower value, including 0 at the start of
            // a new load, makes it visible again.
            progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
        }
    };

    public RedpackDescView(Context context, FloatContainerView container) {
        super(context, container);
        // webView must already have been bound by inflateViews at this point, or this call throws
        // a NullPointerException.
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Needs titleBar and webView from inflateViews; back action 2 returns to the previous floating
     * page.
     */
    public void loadDescription(){
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: 左侧返回按钮
                if(action == 2){
                    container.goBack();
                }
            }
        });

        // The page path is appended directly to the base URL, so getWebBaseUrl must end with a
        // slash for the address to be well formed.
        webView.loadUrl(AccountApi.getWebBaseUrl() + "activity/activityDesc_az.html");
    }

    public void initWebView() {
        webView.setWebViewClient(getWebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled inside the WebView; the URL is handed to whatever
                // external app can view it, such as a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                // NEW_TASK is required when startActivity is called from a Context that is not an
                // Activity, and this view's context need not be one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时中止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Deferring to the base class returns false, so links keep loading inside this
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

        };
    }

    @Override
    public void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_redpack_desc_view"), this);

        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        webView = findViewById(ResUtils.getId(context, "webView"));
        progressBar = findViewById(ResUtils.getId(context, "webView_pb"));
        progressBar.setMax(100);
        progressBar.setProgress(0);
        webView.requestFocus(View.FOCUS_DOWN);

        // The client and download listener are installed before loadDescription starts the first
        // load, so that load already goes through them.
        initWebView();
        loadDescription();
    }

    @Override
    public void release() {
        if (webView != null) {
            // Loading a blank page first replaces the description page, which stops its scripts
            // and media before the WebView is destroyed.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            // The WebView is detached from its parent before destroy, because a WebView should be
            // out of the view hierarchy when it is destroyed.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
            CookieSyncManager.createInstance(context);
            // removeAllCookie clears the app-wide WebView cookie store, so the cookies of every
            // other WebView in the process are dropped too. CookieSyncManager.createInstance comes
            // first because older Android versions need it before CookieManager is used.
            CookieManager.getInstance().removeAllCookie();
        }
    }

}
