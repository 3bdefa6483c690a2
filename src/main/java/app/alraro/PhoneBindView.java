/*
 * A floating view for binding a phone number. It inflates its layout, wires the title bar and two
 * buttons, checks input and passes requests to a BindPhonePresenter, and the presenter's callbacks
 * hide the loading indicator. A sent code starts a 60-second countdown that disables the get-code
 * button. A successful bind switches the container back to the account view. inflateViews must run
 * before any click or release, since it finds the widgets and creates the presenter.
 */
package app.alraro;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.frame.redpack.BindPhoneListener;
import com.bravotec.yygamesdk.frame.redpack.BindPhonePresenter;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

public class PhoneBindView extends BaseView implements View.OnClickListener, BindPhoneListener {
    private String simpleName = PhoneBindView.class.getSimpleName();
    private CommonTitleBar titleBar;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView confirmButton;
    private BindPhonePresenter presenter;
    /**
     * Counts 60 seconds in 1-second ticks; with 42500 ms left, integer division gives 42, so the
     * button shows 42 followed by its suffix.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(Color.parseColor("#00C85E"));
            getCodeButton.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the button cannot request another code while the count
            // runs.
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(Color.parseColor("#BDC3CF"));
            getCodeButton.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    };

    public PhoneBindView(Context context, FloatContainerView floatContainerView) {
        super(context, floatContainerView);
    }

    public void initViews() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // Only action 2 is handled; any other title-bar action is ignored.
                if (action == 2) {
                    container.showAccount();
                }
            }
        });
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The presenter exists only from here on, so release needs inflateViews to have run first.
        presenter = new BindPhonePresenter(this);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onCodeSent() {
        hideLoading();
        // The countdown starts only once the presenter reports the code as sent, not on the tap
        // itself.
        countDownTimer.start();
    }

    @Override
    public void onCodeFailed() {
        hideLoading();
    }

    @Override
    public void onBindSuccess() {
        hideLoading();
        container.showAccount();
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
        // Buttons are told apart by reference; a click from any other view does nothing.
        if (v == getCodeButton) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            // The empty check comes first, so blank input gets its own message rather than the
            // invalid-number one.
            if (!PhoneValidator.isMobile(phone)) {
                showToast("请输入正确手机号码");
                return;
            }
            showLoading("获取中...");
            presenter.sendVerifyCode(phone);
            return;
        }
        if (v == confirmButton) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!PhoneValidator.isMobile(phone)) {
                showToast("请输入正确手机号码");
                return;
            }
            // The code is checked only after the phone passes, so a bad phone number is reported
            // first.
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            showLoading("绑定中...");
            presenter.bindPhone(phone, code);
            return;
        }
    }

    @Override
    public void inflateViews() {
        // The layout and widget ids are looked up by name through ResUtils at run time.
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_account_bind_phone_view"), this);
        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        phoneInput = findViewById(ResUtils.getId(context, "phone_et"));
        codeInput = findViewById(ResUtils.getId(context, "code_et"));
        getCodeButton = findViewById(ResUtils.getId(context, "get_code_tv"));
        confirmButton = findViewById(ResUtils.getId(context, "confirm_tv"));
        initViews();
    }

    @Override
    public void release() {
        // Cancelling stops further ticks from touching the button after the view is released.
        countDownTimer.cancel();
        presenter.destroy();
    }
}
