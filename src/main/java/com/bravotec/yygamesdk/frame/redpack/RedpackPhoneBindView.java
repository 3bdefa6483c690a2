/*
 * Lets the user bind a phone number before withdrawing red-packet money, or shows the number
 * already bound. The constructor keeps the phone, balance and section list it is given, and
 * setupViews shows one of two layouts. Only when no phone was passed is a BindPhonePresenter
 * created; it sends the code and bind requests, which answer through onCodeSent, onCodeFailed,
 * onBindSuccess and onBindFailed. The back action rebuilds the extract page from the stored
 * balance and sections. A 60-second CountDownTimer locks the get-code button after a code is sent,
 * and release cancels it.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultPacketSection;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import app.alraro.BaseView;
import app.alraro.FloatContainerView;
import app.alraro.PhoneValidator;
import app.alraro.ResUtils;

import java.util.List;

/**
 * 红包提现绑定手机页面
 */
public class RedpackPhoneBindView extends BaseView implements View.OnClickListener, BindPhoneListener {

    private CommonTitleBar titleBar;
    private LinearLayout phoneBindedLayout;
    private TextView phoneBindedTv;
    private LinearLayout phoneBindingLayout;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView getCodeTv;
    private TextView bindTv;

    /**
     * Holds the phone passed at construction. Null or empty selects the binding layout, and
     * onClick overwrites it with the typed number.
     */
    private String phone;
    /**
     * The balance and sections are held here only to rebuild the extract page on back.
     */
    private String userAmount;
    private List<ResultPacketSection> sectionList;
    private BindPhonePresenter presenter;

    public RedpackPhoneBindView(Context context, FloatContainerView container,
                                String phone, String userAmount, List<ResultPacketSection> sectionList) {
        super(context, container);
        this.phone = phone;
        this.userAmount = userAmount;
        this.sectionList = sectionList;
        // Relies on the base constructor having run inflateViews first, since every view field used
        // here is assigned there.
        setupViews();
    }

    public void setupViews() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // Title-bar action 2 returns to a newly built extract page made from the
                    // stored balance and sections.
                    case 2:
                        container.switchPage(new RedpackExtractView(context, container, userAmount, sectionList));
                        break;
                }
            }
        });
        getCodeTv.setOnClickListener(this);
        bindTv.setOnClickListener(this);
        // The presenter is created only in this branch, the one whose layout holds the buttons
        // that call it.
        if (TextUtils.isEmpty(phone)) {
            presenter = new BindPhonePresenter(this);
            phoneBindedLayout.setVisibility(GONE);
            phoneBindingLayout.setVisibility(VISIBLE);
        } else {
            phoneBindedTv.setText(phone);
            phoneBindedLayout.setVisibility(VISIBLE);
            phoneBindingLayout.setVisibility(GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onCodeSent() {
        hideLoading();
        // The timer starts only on success, so after a failed send the button stays enabled for
        // another try.
        countDownTimer.start();
    }

    @Override
    public void onCodeFailed() {
        hideLoading();
    }

    @Override
    public void onBindSuccess() {
        hideLoading();
        // Switches to the bound layout in place, without leaving the page.
        phoneBindedLayout.setVisibility(VISIBLE);
        phoneBindingLayout.setVisibility(GONE);
        // Shows the field phone, which holds the number the bind request sent.
        phoneBindedTv.setText(phone);
    }

    @Override
    public void onBindFailed() {
        hideLoading();
    }

    public Context getCxt() {
        return context;
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeTv) {
            // Writes the field, not a local; the bind overwrites it with the number it sends.
            phone = phoneEt.getText().toString().trim();
            // Checks run in order, empty and then format. Each failure shows one toast and returns
            // before any request is sent.
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!PhoneValidator.isMobile(phone)) {
                showToast("请输入正确手机号码");
                return;
            }
            showLoading("获取中...");
            presenter.sendVerifyCode(phone);
        } else if (v == bindTv) {
            // The bind request uses whatever is in the box now, and onBindSuccess shows it.
            phone = phoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!PhoneValidator.isMobile(phone)) {
                showToast("请输入正确手机号码");
                return;
            }
            // The code is checked here only for being non-empty.
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            showLoading("绑定中...");
            presenter.bindPhone(phone, code);
        }
    }

    /**
     * Built at field initialisation, before the views exist; the callbacks only touch getCodeTv
     * once started, by which time inflateViews has set it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeTv.setEnabled(false);
            getCodeTv.setTextColor(Color.parseColor("#BDC3CF"));
            // Shows whole seconds by integer division, e.g. 59400 ms gives "59s后重新获取". Each tick
            // disables the button again, so it stays locked for the full 60 s.
            getCodeTv.setText((millisUntilFinished / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the enabled state, the active colour and a retry label once the countdown
            // ends.
            getCodeTv.setEnabled(true);
            getCodeTv.setTextColor(Color.parseColor("#00C85E"));
            getCodeTv.setText("重新获取");

        }
    };

    @Override
    public void inflateViews() {
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_redpack_step_view"), this);

        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        phoneBindedLayout = findViewById(ResUtils.getId(context, "phone_binded_layout"));
        phoneBindedTv = findViewById(ResUtils.getId(context, "phone_binded_tv"));
        phoneBindingLayout = findViewById(ResUtils.getId(context, "phone_binding_layout"));
        phoneEt = findViewById(ResUtils.getId(context, "phone_et"));
        codeEt = findViewById(ResUtils.getId(context, "code_et"));
        getCodeTv = findViewById(ResUtils.getId(context, "get_code_tv"));
        bindTv = findViewById(ResUtils.getId(context, "bind_tv"));
    }

    @Override
    public void release() {
        // Cancelling here stops later ticks from writing to the button after the page has been
        // switched away.
        countDownTimer.cancel();
    }
}
