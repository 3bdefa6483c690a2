/*
 * Shows a payment page in an embedded WebView. The view is configured before it is added to the
 * layout, and the SDK's client class d is installed to receive page events and the PayCallback.
 * Back presses either stay on the page or finish the activity after reporting a status through the
 * SDK's k class. release hands cleanup to the client and empties this layout.
 */
package app.alraro;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class PayWebView extends PayPageView {
	private WebView webView;
	/**
	 * Kept as a field because release and onBack call its b() and c().
	 */
	private com.alipay.sdk.app.d webViewClient;

	public PayWebView(Activity activity, PayCallback callback) {
		super(activity);
		this.webView = new WebView(activity);
		configureWebView(activity);
		this.addView(webView);
		// 设置WebViewClient
		webViewClient = new com.alipay.sdk.app.d(activity, callback);
		webView.setWebViewClient(webViewClient);
	}

	private void configureWebView(Context context) {
		WebSettings settings = webView.getSettings();
		// Appends the SDK's suffix to the default user agent instead of replacing it.
		settings.setUserAgentString(settings.getUserAgentString() + SdkUtils.getUserAgentSuffix(context));
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSupportMultipleWindows(true);

		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Raises the minimum font size by 8 over whatever the default is.
		settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
		settings.setAllowFileAccess(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		settings.setDomStorageEnabled(true);
		// Serves cached copies when they exist and goes to the network only for misses.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.resumeTimers();    //Tell the WebView to resume internal timers.
		webView.setVerticalScrollbarOverlay(true);    //设置滚动条的样式

		//设置webview下载监听。
		webView.setDownloadListener(new PayDownloadListener(this));

		/**
		 * [警告]移除一些有安全风险的接口
		 */
		try{
			// Removes these three named JavaScript interfaces. If the direct call throws, the
			// catch below tries the same removal through reflection.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}catch (Throwable e) {
			// 直接调用失败时改用反射调用
			try{
				// Any failure in this fallback is swallowed, so configuration always finishes.
				Method method = webView.getClass().getMethod("removeJavascriptInterface");
				if(method != null){
					method.invoke(webView, "searchBoxJavaBridge_");
					method.invoke(webView, "accessibility");
					method.invoke(webView, "accessibilityTraversal");
				}
			}catch (Throwable e1) {
			}
		}
	}

	@Override
	public void release() {
		// The client's b() runs before the views are removed.
		webViewClient.b();
		removeAllViews();
	}

	/**
	 * 加载指定的url
	 */
	@Override
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public boolean onBack() {
		// Every path returns true, so the back press is always consumed. With history, c()
		// decides: when true, a status built from l.NETWORK_ERROR is passed to k.c and the
		// activity finishes; when false, nothing else happens, and goBack is not called.
		if (webView.canGoBack()) {
			if (webViewClient.c()) {
				com.alipay.sdk.app.l statusCode = com.alipay.sdk.app.l.b(com.alipay.sdk.app.l.NETWORK_ERROR.a());
				com.alipay.sdk.app.k.c(com.alipay.sdk.app.k.b(statusCode.a(), statusCode.b(), ""));
				activity.finish();
				return true;
			}

			return true;
		} else {
			// With no history, k.f()'s value goes to k.c and the activity closes.
			com.alipay.sdk.app.k.c(com.alipay.sdk.app.k.f());
			activity.finish();
			return true;
		}
	}
}
