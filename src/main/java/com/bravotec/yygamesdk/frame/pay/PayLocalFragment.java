package com.bravotec.yygamesdk.frame.pay;

import android.view.View;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.bean.cp.PaymentInfo;
import com.bravotec.yygamesdk.page.YyPayActivity;

import app.alraro.PayPages;
import app.alraro.ResUtils;

/**
 * The local cashier of YyPayActivity: it shows the order's amount, and the chosen pay type
 * (Alipay or WeChat) opens that type's web pay page with the order as its jsonData.
 */
public class PayLocalFragment extends BaseFragment implements View.OnClickListener {
    private TextView alipayButton;

    public static PayLocalFragment newInstance() {
        return new PayLocalFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_pay_local_frg");
    }

    @Override
    protected void bindViews(View view) {
        // The arguments must hold the order under "paymentInfo".
        PaymentInfo paymentInfo = getArguments().getParcelable("paymentInfo");
        ((TextView) view.findViewById(ResUtils.getId(activity, "amount_tv"))).setText(paymentInfo.getOrderAmount() + "元");
        alipayButton = view.findViewById(ResUtils.getId(activity, "zfb_tv"));
        alipayButton.setOnClickListener(this);
        view.findViewById(ResUtils.getId(activity, "wx_tv")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((YyPayActivity) activity).showWebPayFragment(PayPages.url(v == alipayButton ? 1 : 2));
    }
}
