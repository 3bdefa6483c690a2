package com.bravotec.yygamesdk.frame.pay;

import android.app.Activity;
import android.view.View;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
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
        closeOnBack(activity, view);
        webView = view.findViewById(ResUtils.getId(activity, "webView"));
        webView.setWebViewClient(PayPages.client(activity::finish));
    }

    /**
     * The title bar's back (action 2) closes the pay activity, back to the game.
     */
    static void closeOnBack(final Activity activity, View view) {
        CommonTitleBar titleBar = view.findViewById(ResUtils.getId(activity, "title_bar"));
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void setupViews() {
        webView.loadUrl(getArguments().getString(ARG_URL));
    }
}
