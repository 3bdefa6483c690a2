/*
 * Runs a payment for a PaymentInfo passed as a parcelable extra. It first checks that the bill
 * number, amount and uid are present, then asks AccountApi.checkPay whether the order can proceed.
 * The response picks either a local pay fragment in "content_frg" or a web pay fragment in
 * "content_frg2". Visibility is toggled so only the container in use is shown. Every failure path
 * goes through payFail, which shows the message, notifies SdkCallbacks.payCallback when one is
 * set, and finishes the activity.
 */
package com.bravotec.yygamesdk.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bravotec.yygamesdk.base.DBaseActivity;
import com.bravotec.yygamesdk.bean.cp.PaymentInfo;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPayCheckBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.frame.pay.PayLocalFragment;
import com.bravotec.yygamesdk.frame.pay.PayWebFragment;

import app.alraro.ApiCallback;
import app.alraro.AccountApi;
import app.alraro.FragmentUtils;
import app.alraro.JsonUtils;
import app.alraro.ResUtils;

public class YyPayActivity extends DBaseActivity {
    public static final String EXTRA_PAYMENT_INFO = "paymentInfo";
    private PaymentInfo paymentInfo;

    public static Intent newIntent(Activity activity, PaymentInfo paymentInfo) {
        Intent intent = new Intent(activity, YyPayActivity.class);
        intent.putExtra(EXTRA_PAYMENT_INFO, paymentInfo);
        return intent;
    }

    /**
     * The back button does nothing here, so the screen closes only through a finish call.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayout(mContext, "yy_pay_act"));
        paymentInfo = getIntent().getParcelableExtra(EXTRA_PAYMENT_INFO);
        finishIfPaymentInfoIncomplete();
        // incomplete payment info already finished the activity
        if (isFinishing()) {
            return;
        }
        payCheck();
    }

    private void finishIfPaymentInfoIncomplete() {
        // Role id is not required here even though it is sent to checkPay.
        if (paymentInfo == null || TextUtils.isEmpty(paymentInfo.getCpBillNo())
                || TextUtils.isEmpty(paymentInfo.getOrderAmount())
                || TextUtils.isEmpty(paymentInfo.getUid())
        ) {
            String error = "请填写完整必填字段";
            showMessage(error);
            // Reports the failure to the registered pay callback before closing.
            payFail(error);
            finish();
        }
    }

    /**
     * 支付检查
     */
    private void payCheck() {
        AccountApi.getInstance().checkPay(paymentInfo.getUid(), paymentInfo.getRoleId(), paymentInfo.getOrderAmount(), new ApiCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                // The cast assumes checkPay returns a ResultPayCheckBody as the body on success.
                ResultPayCheckBody resultPayCheckBody = (ResultPayCheckBody) content.getBody();
                String changePayUrl = resultPayCheckBody.getChangePayUrl();
                // A null or empty switch URL means payment continues in the local screen; any
                // non-empty URL hands the whole payment to the web page.
                if (TextUtils.isEmpty(changePayUrl)) {
                    showLocalPayFragment(resultPayCheckBody);
                } else {
                    showWebPayFragment(changePayUrl);
                }
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
                // The failure code, message and network flag are ignored; the caller always
                // receives this fixed retry message.
                payFail("支付请求失败 请重新发起支付请求");
            }
        });
    }

    public void showLocalPayFragment(ResultPayCheckBody resultPayCheckBody) {
        // Shows the first container and hides the second before adding the local fragment into it.
        findViewById(ResUtils.getId(mContext, "content_frg")).setVisibility(View.VISIBLE);
        findViewById(ResUtils.getId(mContext, "content_frg2")).setVisibility(View.GONE);
        Fragment fragment = PayLocalFragment.newInstance();
        Bundle b = new Bundle();
        b.putParcelable("paymentInfo", paymentInfo);
        // The fragment receives both the original payment details and the check response.
        b.putParcelable("pay_chek_body", resultPayCheckBody);
        fragment.setArguments(b);
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, ResUtils.getId(mContext, "content_frg"));
    }

    public void showWebPayFragment(String changePayUrl) {
        findViewById(ResUtils.getId(mContext, "content_frg")).setVisibility(View.GONE);
        findViewById(ResUtils.getId(mContext, "content_frg2")).setVisibility(View.VISIBLE);
        Fragment fragment = PayWebFragment.newInstance();
        Bundle b = new Bundle();
        // The payment info is serialised to JSON and encoded for use in a query string.
        String json = JsonUtils.getInstance().toJson(paymentInfo);
        String urlData = JsonUtils.encode(json);
        // For a switch URL U and encoded JSON E, the web page loads U?jsonData=E.
        String payUrl = changePayUrl + "?jsonData=" + urlData;
        b.putString(PayWebFragment.ARG_URL, payUrl);
        fragment.setArguments(b);
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, ResUtils.getId(mContext, "content_frg2"));
    }

    public void payFail(String errorMsg) {
        showMessage(errorMsg);
        // The callback is optional, and this null check lets payment errors still close the screen
        // when no game callback is registered.
        if (SdkCallbacks.payCallback != null) {
            SdkCallbacks.payCallback.onFail(errorMsg);
        }
        finish();
    }
}
