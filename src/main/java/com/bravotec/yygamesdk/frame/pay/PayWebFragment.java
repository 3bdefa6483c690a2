package com.bravotec.yygamesdk.frame.pay;

import android.view.View;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.view.DingWebView;

import app.alraro.PayPages;
import app.alraro.ResUtils;

/**
 * The web pay page of YyPayActivity: it loads ARG_URL, and the page's app://returnGame or the
 * title bar's back closes the activity, back to the game.
 */
public class PayWebFragment extends BaseFragment {
    public static final String ARG_URL = "url";
    private DingWebView webView;

    public static PayWebFragment newInstance() {
        return new PayWebFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_pay_web_frg");
    }

    @Override
    protected void bindViews(View view) {
        webView = view.findViewById(ResUtils.getId(activity, "webView"));
        webView.setWebViewClient(PayPages.client(activity::finish));
    }

    @Override
    public void setupViews() {
        // The URL is read from the arguments under ARG_URL.
        webView.loadUrl(getArguments().getString(ARG_URL));
    }
}
