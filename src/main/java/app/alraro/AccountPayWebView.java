/*
 * Shows a recharge page in a WebView inside the floating container, with a title bar whose back
 * button sends the container back. Construction runs in a fixed order: the super call inflates and
 * binds the views, then the Chrome client is attached, and setupPage sets the title and loads the
 * URL. The Chrome client drives the progress bar and answers location prompts. A download listener
 * hands files to an outside app, and release tears down the WebView and clears cookies.
 */
package app.alraro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.DingWebView;

/**
 * 充值的H5界面
 */
public class AccountPayWebView extends BaseView {

    private CommonTitleBar titleBar;
    protected String url;
    protected String title;
    protected DingWebView webView;
    protected ProgressBar progressBar;

    /**
     * setupPage uses the title bar and WebView from inflateViews, so it must run after the super
     * call.
     */
    public AccountPayWebView(Context context, FloatContainerView container, String title, String url) {
        super(context, container);
        this.title = title;
        this.url = url;
        // The chromeClient field initialiser runs only after super returns, so the client is
        // attached here and not in bindWebView, where the field would still be null.
        webView.setWebChromeClient(chromeClient);
        this.setupPage();
    }

    @Override
    public void inflateViews() {
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_account_pay_web_view"), this);

        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        webView = findViewById(ResUtils.getId(context, "webView"));
        progressBar = findViewById(ResUtils.getId(context, "webView_pb"));
        // The bar uses the same 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // 获取焦点
        webView.requestFocus(View.FOCUS_DOWN);

        this.bindWebView();
    }

    private void closePage() {
        container.goBack();
    }

    /**
     * 初始化界面
     */
    public void setupPage() {
        if (!TextUtils.isEmpty(this.title)) {
            titleBar.getCenterTextView().setText(title);
        }

        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int index, String text) {
                if (index == 2) {//返回
                    closePage();
                }
            }
        });

        webView.loadUrl(url);
    }

    /**
     * 设置WebView的监听
     */
    public void bindWebView() {
        webView.setWebViewClient(getWebViewClient());
        //监听下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView; the URL goes to any app that can open
                // it. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 自定义浏览器操作
     */
    public WebViewClient getWebViewClient() {
        // The Runnable given to PayPages.client closes this page through the container when that
        // client runs it.
        return PayPages.client(new Runnable() {
            @Override
            public void run() {
                closePage();// 关闭APP，返回游戏
            }
        });
    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        /**
         * 授予定位权限
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Only the server's own pages get location. The false means the answer is not
            // remembered.
            callback.invoke(origin, AccountApi.isServerOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        //显示进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar stays visible while loading and hides once a page reports 100. For example,
            // 40 shows it at 40 percent and 100 hides it.
            progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
        }
    };

    @Override
    public void release() {
        if (webView != null) {
            // Loading a blank page replaces the current content first. Destroy comes last among
            // the WebView calls, after the view is removed from its parent.
            webView.loadUrl("about:blank");

            webView.clearHistory();
            if(webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            // Nulled so that a second release skips the whole block.
            webView = null;
            // clear cookie
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();// 清理Cookie
        }
    }
}
