/*
 * Shows the customer-service QQ and phone, each after a fixed label, read from GameConfig's static
 * fields once, when the views are bound; a later change shows only on a new fragment, and a null
 * field prints as "null".
 */
package com.bravotec.yygamesdk.frame.user;

import android.view.View;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.base.GameConfig;

import app.alraro.ResUtils;

/**
 * Customer service: the QQ and phone that init gave (linkQq, linkTel).
 */
public class CustomerFragment extends BaseFragment {

    public static CustomerFragment newInstance() {
        return new CustomerFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_customer_frg");
    }

    @Override
    protected void bindViews(View view) {
        ((TextView) view.findViewById(ResUtils.getId(activity, "qq_tv"))).setText("客服QQ: " + GameConfig.linkQq);
        ((TextView) view.findViewById(ResUtils.getId(activity, "tel_tv"))).setText("客服电话: " + GameConfig.linkTel);
    }
}
