package app.alraro;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download that the cashier page starts to the system, which opens it in a browser.
 */
class PayDownloadListener implements DownloadListener {
    private final PayWebView view;

    PayDownloadListener(PayWebView view) {
        this.view = view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        try {
            // Any failure, such as no app able to open the URL, is logged and the download is
            // dropped instead of thrown into WebView.
            view.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable e) {
            LogUtils.printException(e);
        }
    }
}
