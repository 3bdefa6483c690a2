package app.alraro;

import android.app.AlertDialog;
import android.webkit.SslErrorHandler;

/**
 * Tells the user that the cashier page's certificate failed. Its one answer, SslDeniedClickListener,
 * cancels the load and the payment.
 */
public final class SslErrorPrompt {
    final com.alipay.sdk.app.d client;
    final SslErrorHandler handler;

    public SslErrorPrompt(com.alipay.sdk.app.d client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    public void show() {
        // Not cancelable, so neither back nor an outside tap dismisses it; the button is the only
        // way out.
        new AlertDialog.Builder(client.activity)
                .setMessage("支付页面的安全证书校验失败，本次支付已取消")
                .setCancelable(false)
                .setPositiveButton("确定", new SslDeniedClickListener(this))
                .show();
    }
}
