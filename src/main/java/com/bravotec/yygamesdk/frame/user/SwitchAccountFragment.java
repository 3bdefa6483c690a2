/*
 * Lists the saved accounts through AccountRepository and starts a token login for the chosen one,
 * showing a loading dialog. The repository answers through the AccountView callbacks. Those
 * answers may start a password login or replace this screen with another login screen in
 * content_frg. On success they dismiss the loading dialog, pass the login body to
 * SdkCallbacks.loginCallback and finish the activity. Requests carry this fragment's tag, which
 * onDestroy uses to cancel them.
 */
package com.bravotec.yygamesdk.frame.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.AccountInfo;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;

import app.alraro.AccountDatabase;
import app.alraro.AccountListAdapter;
import app.alraro.AccountRepository;
import app.alraro.AccountView;
import app.alraro.FragmentUtils;
import app.alraro.RequestManager;
import app.alraro.ResUtils;

import java.util.List;

/**
 * The accounts saved on this device. A chosen one (with AUTO_LOGIN, the last one) logs in by its
 * token; when the server refuses the token, an account login ("1") tries its saved password and a
 * phone login goes back to the phone login screen.
 */
public class SwitchAccountFragment extends BaseFragment implements AccountView,
        AccountListAdapter.AccountActionListener, View.OnClickListener {
    /**
     * Labels this fragment's requests through getRequestTag and cancels them in onDestroy.
     */
    private final String tag = SwitchAccountFragment.class.getSimpleName();
    private ListView accountLv;
    private AccountRepository repository;
    private AccountListAdapter adapter;
    private List<AccountInfo> accounts;
    /**
     * The account of the latest token login; onTokenInvalid reads its login type, so it is set
     * before the repository is asked.
     */
    private AccountInfo current;

    public static SwitchAccountFragment newInstance() {
        return new SwitchAccountFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_switch_account_frg");
    }

    @Override
    protected void bindViews(View view) {
        accountLv = view.findViewById(ResUtils.getId(activity, "account_lv"));
        view.findViewById(ResUtils.getId(activity, "other_login_tv")).setOnClickListener(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        repository = new AccountRepository(this);
        adapter = new AccountListAdapter(activity);
        adapter.setListener(this);
        accountLv.setAdapter(adapter);
        showAccounts();
        // The arguments may be absent when the fragment is shown without a bundle, hence the null
        // check before reading AUTO_LOGIN.
        if (getArguments() != null && getArguments().getBoolean("AUTO_LOGIN")) {
            loginWithToken(repository.getLastAccount());
        }
    }

    /**
     * Reloads from the repository each time, and accounts holds the same list the adapter shows,
     * so a position from the adapter indexes the right account.
     */
    private void showAccounts() {
        accounts = repository.getAllAccounts();
        adapter.setAccounts(accounts);
        adapter.notifyDataSetChanged();
    }

    private void loginWithToken(AccountInfo account) {
        current = account;
        showLoading("登录中...");
        repository.loginWithToken(account);
    }

    @Override
    public void onSelect(int position) {
        loginWithToken(accounts.get(position));
    }

    @Override
    public void onDelete(int position) {
        // Deletes by uid straight in the database, then reloads so the list and its positions stay
        // in step.
        AccountDatabase.getInstance(activity).deleteAccount(accounts.get(position).getUid());
        showAccounts();
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.showFragment(getFragmentManager(), FirstLoginFragment.newInstance(), ResUtils.getId(activity, "content_frg"));
    }

    /**
     * Puts one string into the next screen's arguments; for example onTokenInvalid passes key
     * "phone" with the number it received.
     */
    private void showScreen(BaseFragment fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        FragmentUtils.showFragment(getFragmentManager(), fragment, ResUtils.getId(activity, "content_frg"));
    }

    @Override
    public Context getCxt() {
        return activity;
    }

    @Override
    public String getRequestTag() {
        return tag;
    }

    @Override
    public void onTokenInvalid(String phone) {
        if ("1".equals(current.getLoginType())) {
            repository.loginWithPassword(current);
        } else {
            showScreen(PhoneLoginFragment.newInstance(), "phone", phone);
        }
    }

    @Override
    public void onWrongPassword(String account) {
        showScreen(AccountLoginFragment.newInstance(), "account", account);
    }

    /**
     * Ignores the passed account and reports the login body held by GameConfig.getUser().
     */
    @Override
    public void onTokenLoginSuccess(AccountInfo account) {
        onLoginSuccess(GameConfig.getUser());
    }

    @Override
    public void onLoginSuccess(ResultLoginBody body) {
        dismissLoading();
        SdkCallbacks.loginCallback.onSuccess(body);
        activity.finish();
    }

    @Override
    public void onLoginFail() {
        dismissLoading();
    }

    @Override
    public void onTokenLoginFail() {
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        // Cancels the requests started under this fragment's tag before the fragment is torn down.
        RequestManager.cancel(tag);
        super.onDestroy();
    }
}
