/*
 * Dialog button handler for declining an SSL error. It cancels the host's handler, records an
 * "SSLDenied" stat, makes an SDK call, and then finishes the host client's activity.
 */
package app.alraro;

import android.content.DialogInterface;

class SslDeniedClickListener implements DialogInterface.OnClickListener {

    final SslErrorPrompt host;

    SslDeniedClickListener(SslErrorPrompt host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.host.handler.cancel();
        StatRecorder.record(this.host.client.context, "net", "SSLDenied", "2");
        com.alipay.sdk.app.k.c(com.alipay.sdk.app.k.f());
        this.host.client.activity.finish();
    }
}
