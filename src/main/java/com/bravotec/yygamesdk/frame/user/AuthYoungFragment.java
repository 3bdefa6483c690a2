/*
 * Shows a fixed notice in the layout's notice_tv, taken from getNotice, so a subclass changes only
 * the message and keeps the layout and binding.
 */
package com.bravotec.yygamesdk.frame.user;

import android.view.View;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;

import app.alraro.ResUtils;

/**
 * The minor's notice after real-name auth; its close button ends the page.
 */
public class AuthYoungFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_auth_notice_frg");
    }

    @Override
    protected void bindViews(View view) {
        ((TextView) view.findViewById(ResUtils.getId(activity, "notice_tv"))).setText(getNotice());
    }

    /**
     * The hook that subclasses override; AuthingFragment returns its review notice here.
     */
    protected String getNotice() {
        return "根据国家防沉迷规定，未成年人的游戏时间和充值金额将受到限制，请合理安排游戏时间。";
    }
}
