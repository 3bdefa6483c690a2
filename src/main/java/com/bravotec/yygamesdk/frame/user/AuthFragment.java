/*
 * Real-name verification screen. setupViews fills the name and ID number from the stored user and
 * locks the form when the stored auth status is "0" or "1"; otherwise the auth button stays live.
 * A click validates both fields and calls requestAuth, which sends them through AccountApi and
 * copies the returned status and the submitted values into GameConfig's user. It then routes on
 * the status: "0" reports an AuthInfo to YyGame.sIResultIdAuth and shows the minor page or closes
 * the activity, "1" shows the pending page, and anything else asks for a resubmit. An RxBus
 * subscription on "auth" closes the activity on a success event and is dropped in onDestroyView.
 */
package com.bravotec.yygamesdk.frame.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.cp.AuthInfo;
import com.bravotec.yygamesdk.bean.result.ResultAuthBody;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.common.YyGame;
import com.bravotec.yygamesdk.rxbus.RxBus;
import com.bravotec.yygamesdk.view.ClearableEditText;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import app.alraro.AccountApi;
import app.alraro.ApiCallback;
import app.alraro.FragmentUtils;
import app.alraro.IdCardValidator;
import app.alraro.LoginManager;
import app.alraro.PhoneValidator;
import app.alraro.ResUtils;

public class AuthFragment extends BaseFragment implements View.OnClickListener {
    private CommonTitleBarBase titleBar;
    private ClearableEditText realNameEt;
    private ClearableEditText idNoEt;
    private TextView authBtn;
    private TextView customerTv;

    private void requestAuth(final String realName, final String idNo) {
        showLoading("");
        AccountApi.getInstance().authenticate(realName, idNo, new ApiCallback() {
            @Override
            public void onSuccess(ResultContent response) {
                dismissLoading();
                ResultAuthBody body = (ResultAuthBody) response.getBody();
                // The user record takes the submitted values whatever status comes back, so a
                // later setupViews prefills them even when the status is neither "0" nor "1".
                GameConfig.getUser().setAuthStatus(body.getAuthStatus());
                GameConfig.getUser().setIdNo(idNo);
                GameConfig.getUser().setRealName(realName);

                if("0".equals(body.getAuthStatus())){
                    // AuthInfo is built only when a result listener is registered; the page change
                    // below happens either way.
                    if (YyGame.sIResultIdAuth != null) {
                        AuthInfo authInfo = new AuthInfo();
                        authInfo.setIdNo(idNo);
                        authInfo.setRealName(realName);
                        authInfo.setAuthStatus(body.getAuthStatus());
                        authInfo.setIsAdult(body.getIsAdult());

                        YyGame.sIResultIdAuth.onSuccess(authInfo);
                    }
                    // isAdult "0" leads to the minor page; any other value, null included, closes
                    // the activity.
                    if ("0".equals(body.getIsAdult())) {
                        showYoungPage();
                    } else {
                        activity.finish();
                    }

                }else if("1".equals(body.getAuthStatus())){
                    showAuthingPage();
                } else {
                    showToast("认证失败，请重新提交");
                }
            }

            @Override
            public void onFail(String errCode, String errMsg, boolean isNetError) {
                dismissLoading();
                // Falls back to a generic message when the server sends none, while the listener
                // receives errMsg as it is, possibly empty.
                if (TextUtils.isEmpty(errMsg)) {
                    showToast("认证失败");
                } else {
                    showToast(errMsg);
                }
                if (YyGame.sIResultIdAuth != null) {
                    YyGame.sIResultIdAuth.onFail(errMsg);
                }
            }
        });
    }

    private void showYoungPage() {
        // An answer that comes after the page is gone changes no screen.
        if (!isAdded()) {
            return;
        }
        AuthYoungFragment fragment = new AuthYoungFragment();
        FragmentUtils.replaceFragment(getFragmentManager(), fragment,
                ResUtils.getId(activity, "content_frg"));
    }

    private void showAuthingPage() {
        // An answer that comes after the page is gone changes no screen.
        if (!isAdded()) {
            return;
        }
        AuthingFragment fragment = new AuthingFragment();
        FragmentUtils.replaceFragment(getFragmentManager(), fragment,
                ResUtils.getId(activity, "content_frg"));
    }

    @Override
    protected void bindViews(View view) {
        titleBar = view.findViewById(ResUtils.getId(activity, "title_bar"));
        realNameEt = view.findViewById(ResUtils.getId(activity, "realname_et"));
        idNoEt = view.findViewById(ResUtils.getId(activity, "idno_et"));
        authBtn = view.findViewById(ResUtils.getId(activity, "auth_tv"));
        customerTv = view.findViewById(ResUtils.getId(activity, "customer_tv"));
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_auth_frg");
    }

    @Override
    public void onClick(View v) {
        if (v == authBtn) {

            String realName = realNameEt.getText().toString().trim();

            // The name needs at least 2 characters after trimming; setupViews applies limitLength
            // with 26 to this field.
            if (TextUtils.isEmpty(realName)) {
                showToast("请输入姓名");
                return;
            } else if (realName.length() < 2) {
                showToast("请输入正确的姓名");
                return;
            }

            String idNo = idNoEt.getText().toString().trim();
            if (TextUtils.isEmpty(idNo)) {
                showToast("请输入身份证号");
                return;
            }

            // An empty ID number and a malformed one get separate messages.
            if (!IdCardValidator.isValid(idNo)) {
                showToast("请输入正确的身份证号");
                return;
            }
            requestAuth(realName, idNo);

        } else if (v == customerTv) {//联系客服

            CustomerFragment fragment = CustomerFragment.newInstance();
            FragmentUtils.replaceFragment(getFragmentManager(), fragment,
                    ResUtils.getId(activity, "content_frg"));
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the subscription that initData made, before the base teardown runs.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        super.initData();

        // Subscribes under the key "auth". Empty events and any event other than "type_auth_succ"
        // are ignored.
        RxBus.getDefault().subscribe(this, "auth", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {

                if(TextUtils.isEmpty(event)){
                    return;
                }else{

                    if(event.equals("type_auth_succ")){
                        // The isFinishing check keeps finish from being called again on an
                        // activity that is already closing.
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }

                    }
                }
            }
        });
    }

    @Override
    public void setupViews() {
        super.setupViews();
        if(!TextUtils.isEmpty(GameConfig.getUser().getRealName())){
            realNameEt.setText(GameConfig.getUser().getRealName());
        }
        if(!TextUtils.isEmpty(GameConfig.getUser().getIdNo())){
            idNoEt.setText(GameConfig.getUser().getIdNo());
        }
        // Statuses "0" and "1" both lock the form and leave the button with no click listener;
        // only other statuses get the length limit and the listener.
        if(GameConfig.getUser().getAuthStatus().equals("0")){
            realNameEt.setEnabled(false);
            idNoEt.setEnabled(false);
            authBtn.setText("已认证");
            authBtn.setEnabled(false);
        }else if(GameConfig.getUser().getAuthStatus().equals("1")){
            realNameEt.setEnabled(false);
            idNoEt.setEnabled(false);
            authBtn.setText("已提交");
            authBtn.setEnabled(false);
        }else{
            PhoneValidator.limitLength(realNameEt, 26);
            authBtn.setOnClickListener(this);
        }
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case 4:
                        // Action 4 with authMode "1" ends the login flow instead of just
                        // closing this activity.
                        if ("1".equals(GameConfig.authMode)) {
                            LoginManager.getInstance().finishLogin();
                        }else{
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
        // The customer-service link gets its listener in every auth state.
        customerTv.setOnClickListener(this);
    }
}
