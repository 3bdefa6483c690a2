/*
 * Offers two entry buttons and replaces the content_frg container with the matching login screen
 * through FragmentUtils.showFragment.
 */
package com.bravotec.yygamesdk.frame.user;

import android.view.View;

import com.bravotec.yygamesdk.base.BaseFragment;

import app.alraro.FragmentUtils;
import app.alraro.ResUtils;

/**
 * A first login chooses phone login (which registers a new number) or account login.
 */
public class FirstLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept so onClick can tell the phone button apart from the account button.
     */
    private View phoneLoginView;

    public static FirstLoginFragment newInstance() {
        return new FirstLoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_first_login_frg");
    }

    @Override
    protected void bindViews(View view) {
        phoneLoginView = view.findViewById(ResUtils.getId(activity, "phone_login_tv"));
        phoneLoginView.setOnClickListener(this);
        view.findViewById(ResUtils.getId(activity, "account_login_tv")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the phone button, which here means the account button, opens
        // the account login.
        BaseFragment fragment = v == phoneLoginView ? PhoneLoginCheckFragment.newInstance() : AccountLoginFragment.newInstance();
        FragmentUtils.showFragment(getFragmentManager(), fragment, ResUtils.getId(activity, "content_frg"));
    }
}
