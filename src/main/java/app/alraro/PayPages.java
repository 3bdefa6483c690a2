package app.alraro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * What the pay activity's pages share with the float's recharge pages (VipPayPage and
 * AccountPayWebView): the web pay page of a pay type, and how a web pay page is browsed.
 */
public class PayPages {

    /**
     * 1 is Alipay, any other type WeChat. The page reads its order from a jsonData parameter.
     */
    public static String url(int payType) {
        // The paths are appended straight onto the bases, so each base has to end with a slash.
        return payType == 1 ? AccountApi.getApiBaseUrl() + "api/pay/v1/ali/newPagePay" : AccountApi.getWebBaseUrl() + "p/wxp.html";
    }

    /**
     * An SSL error cancels the load, app://returnGame runs onReturn, and weixin:/alipays: links go
     * to the outside app.
     */
    public static WebViewClient client(final Runnable onReturn) {
        return new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error stops the load; the page never goes on past it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // endsWith, not equals, so the marker also matches at the end of a longer URL.
                if (url.endsWith("app://returnGame")) {
                    onReturn.run();
                    return true;
                } else if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); //跳转微信或者支付宝
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show("请检查是否安装客户端");
                    }
                    // Returning true keeps WebView from loading these app schemes itself, whether
                    // or not the outside app opened.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }
}
