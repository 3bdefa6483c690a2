/*
 * Recharge screen inside a floating container where the user picks a preset amount or types a
 * custom one, chooses one of two payment types, and confirms to open a payment web page.
 * inflateViews builds the amount list, inflates the layout, sets up the grid adapter and only then
 * calls bindListeners, so the listeners find non-null views. Selection callbacks update the shared
 * fields customAmountSelected, selectedAmount and payType, which onClick checks before building
 * the URL.
 */
package app.alraro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentView extends BaseView implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private GridView moneyGrid;
    private TextView confirmButton;
    private EditText customAmountEdit;
    private LinearLayout otherLayout;
    private RadioGroup payTypeGroup;

    private AmountAdapter amountAdapter;

    /**
     * These three fields hold the user's current choice, with defaults of amount 500 and pay type
     * 1.
     */
    private boolean customAmountSelected = false;
    private String selectedAmount = "500";
    private int payType = 1;
    private List<String> amounts;

    /**
     * Decides where the title bar's action 2 leads back to: 2 shows the account view, and any
     * other value calls showBingo.
     */
    private int payMode = 2;

    public PaymentView(Context context, FloatContainerView floatContainer) {
        super(context, floatContainer);
    }

    @Override
    public void release() {

    }

    public void bindListeners() {
        confirmButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    if (payMode == 2) {
                        container.showAccount();
                    } else {
                        container.showBingo();
                    }
                }
            }
        });
        amountAdapter.setOnItemSelectedListener(new AmountAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The last list entry is the custom-amount item; it shows and clears the input
                // field instead of setting selectedAmount, which onClick later reads from the
                // field.
                if (position == (amounts.size() - 1)) {
                    otherLayout.setVisibility(View.VISIBLE);
                    customAmountEdit.setText("");
                    customAmountSelected = true;
                } else {
                    otherLayout.setVisibility(View.GONE);
                    customAmountSelected = false;
                    // Strips the unit suffix, so "100元" becomes "100".
                    selectedAmount = amounts.get(position).replace("元", "");
                }
            }
        });
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the zfb_rb button maps to type 2.
                payType = checkedId == ResUtils.getId(context, "zfb_rb") ? 1 : 2;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String curSelAmount;
            if (customAmountSelected) {
                // Also writes the typed text into selectedAmount, so the payload built below uses
                // it.
                curSelAmount = selectedAmount = customAmountEdit.getText().toString().trim();
                // 输入金额检查
                if (TextUtils.isEmpty(curSelAmount)) {
                    showToast("请输入金额");
                    return;
                }
                // Accepts only positive integers with no leading zero: "50" passes, while "050"
                // and "5.5" fail.
                Pattern pattern = Pattern.compile("[1-9]\\d*");
                Matcher matcher = pattern.matcher(curSelAmount);
                if (!matcher.matches()) {
                    showToast("请输入正确的金额");
                    return;
                }
                int amount = MoneyUtils.parseAmount(curSelAmount, 0);
                // The range is inclusive: 10 and 100000 pass, 9 fails.
                if (amount < 10 || amount > 100000) {
                    showToast("金额只能在10元至10万元之间");
                    return;
                }
            }else {
                // 选择的金额检查
                if (TextUtils.isEmpty(selectedAmount)) {
                    showToast("请选择金额");
                    return;
                }
            }

            if (payType == -1) {
                showToast("请选择支付方式");
                return;
            } else if (payType == 1) {
                // Both branches build the same jsonData query from selectedAmount and differ only
                // in the page URL chosen and the title passed to the web view.
                String url = PayPages.url(1);
                // 充值金额
                String jsonData = JsonUtils.getInstance().buildPayData(selectedAmount);
                // The JSON payload goes through JsonUtils.encode before it is appended as the
                // single query parameter.
                url += "?jsonData=" + JsonUtils.encode(jsonData);
                container.switchPage(new AccountPayWebView(context, container, null, url));
            } else {
                String url = PayPages.url(2);
                // 充值金额
                String jsonData = JsonUtils.getInstance().buildPayData(selectedAmount);
                url += "?jsonData=" + JsonUtils.encode(jsonData);
                container.switchPage(new AccountPayWebView(context, container, "微信支付", url));
            }
        }
    }

    @Override
    public void inflateViews() {
        // Order matters: onItemSelected treats the final entry as the custom-amount option, so it
        // must stay last.
        amounts = new ArrayList<>();
        amounts.add("10元");
        amounts.add("50元");
        amounts.add("100元");
        amounts.add("200元");
        amounts.add("500元");
        amounts.add("1000元");
        amounts.add("2000元");
        amounts.add("5000元");
        amounts.add("自定义金额");

        // Inflates into this view itself, so the findViewById calls below search the new children.
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_account_pay_view"), this);
        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        moneyGrid = findViewById(ResUtils.getId(context, "money_gv"));
        confirmButton = findViewById(ResUtils.getId(context, "confirm_tv"));
        customAmountEdit = findViewById(ResUtils.getId(context, "code_et"));
        otherLayout = findViewById(ResUtils.getId(context, "other_layout"));
        payTypeGroup = findViewById(ResUtils.getId(context, "pay_type_rg"));

        amountAdapter = new AmountAdapter(context);
        amountAdapter.setData(amounts);

        moneyGrid.setAdapter(amountAdapter);
        // Must run after the views and adapter exist, since the listeners it sets use them.
        bindListeners();
    }
}
