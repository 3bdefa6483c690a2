/*
 * Lets the user pick a coin amount from a fixed grid and a pay type, then either opens a payment
 * web page or requests a coin exchange. inflateViews builds the amount list, inflates the layout
 * and binds the grid adapter. initListeners then wires the confirm button, title bar, grid
 * selection and radio group, which write the shared selectedAmount and payType fields. onClick
 * reads those two fields: types 1 and 2 build a URL carrying the encoded amount and switch the
 * container to an AccountPayWebView, while type 3 calls exchangeCoin, whose success posts the new
 * coin count on the bus and returns to the bingo page.
 */
package app.alraro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.rxbus.RxBus;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import java.util.ArrayList;
import java.util.List;

public class BingoPayCoinView extends BaseView implements View.OnClickListener {

    private String tag = "BingoPayCoinView";
    private CommonTitleBar titleBar;
    private GridView moneyGrid;
    private TextView confirmButton;
    private RadioGroup payTypeGroup;

    private CoinAdapter coinAdapter;
    private List<String> coinValues;
    /**
     * Defaults to the first grid value, so confirming without touching the grid uses "1"; only the
     * grid's select listener changes it.
     */
    private String selectedAmount = "1";

    /**
     * 1 means the zfb_rb radio, 2 means wx_rb, and 3 means any other checked id, which leads to
     * the coin exchange instead of a web payment.
     */
    private int payType = 1;
    private int coinCount = 0;

    public BingoPayCoinView(final Context context, final FloatContainerView container, int coinCount) {
        super(context, container);
        this.coinCount = coinCount;
        // initListeners dereferences the views and adapter, so they must already be assigned by
        // inflateViews before this call.
        initListeners();
    }

    /**
     * 兑换金币
     */
    private void exchangeCoin(String money) {
        showLoading("兑换中...");
        // Requests are tagged with this view's tag so release can cancel any pending exchange.
        AccountApi.getInstance().requestCoinExchange("0", money,
                new ApiCallback() {
                    @Override
                    protected String getTag() {
                        return tag;
                    }

                    @Override
                    public void onFail(String code, String msg, boolean isNet) {
                        hideLoading();
                        // Server codes 30096, 30097 and 30099 each get their own toast; any other
                        // code falls through to the generic failure toast.
                        if ("30096".equals(code)) {
                            showToast("兑换金额达到限制");
                        } else if ("30097".equals(code)) {
                            showToast("金额异常");
                        } else if ("30099".equals(code)) {
                            showToast("当天金币兑换平台币已达上限");
                        } else {
                            showToast("兑换失败");
                        }
                    }

                    @Override
                    public void onSuccess(ResultContent content) {
                        hideLoading();
                        showToast("兑换成功");
                        // The body is cast to ParamMap, so a body of any other type throws here
                        // after the success toast is shown.
                        ParamMap paramMap = (ParamMap) content.getBody();
                        // The new balance goes out on the bus under the "bingo" tag before the
                        // container switches back to the bingo page.
                        RxBus.getDefault().post(paramMap.get("now_coin_num"), "bingo");
                        container.showBingo();
                    }
                }
        );
    }

    public void initListeners() {
        confirmButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only title bar action 2 is handled; it returns to the bingo page without paying
                // or exchanging.
                if (action == 2) {
                    container.showBingo();
                }
            }
        });
        coinAdapter.setOnSelectListener(new CoinAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                // The position indexes coinValues, the same list given to the adapter; for
                // example, position 3 gives "10".
                selectedAmount = coinValues.get(position);
            }
        });
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // IDs are looked up by name at runtime, so this comparison depends on the layout
                // defining zfb_rb and wx_rb.
                if (checkedId == ResUtils.getId(context, "zfb_rb")) {
                    payType = 1;
                } else if (checkedId == ResUtils.getId(context, "wx_rb")) {
                    payType = 2;
                } else {
                    payType = 3;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == confirmButton){
            if (TextUtils.isEmpty(selectedAmount)) {
                showToast("请选择金额");
                return;
            }

            if (payType == -1) {
                showToast("请选择支付方式");
                return;
            }

            if (payType == 1) {
                // 支付宝
                String url = AccountApi.getApiBaseUrl() + "api/coinRedPack/pay/v1/ali/pagePay";
                // The amount string is wrapped by buildPayData, encoded, and appended as the only
                // query parameter, jsonData.
                url = url + "?jsonData=" + JsonUtils.encode(JsonUtils.getInstance().buildPayData(selectedAmount));
                container.switchPage(new AccountPayWebView(context, container, null, url));
            } else if (payType == 2) {
                // 微信支付
                String url = AccountApi.getWebBaseUrl() + "p/goldCoinWxp.html";
                url = url + "?jsonData=" + JsonUtils.encode(JsonUtils.getInstance().buildPayData(selectedAmount));
                container.switchPage(new AccountPayWebView(context, container, "微信支付", url));
            } else {
                // The exchange uses the same selected amount string that the web payments send.
                exchangeCoin(selectedAmount);
            }
            return;
        }
    }

    @Override
    public void inflateViews() {
        coinValues = new ArrayList<>();
        coinValues.add("1");
        coinValues.add("2");
        coinValues.add("5");
        coinValues.add("10");
        coinValues.add("20");
        coinValues.add("50");
        coinValues.add("100");
        coinValues.add("500");
        coinValues.add("1000");

        // The layout is inflated into this view itself, so the findViewById calls below search the
        // new children.
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_bingo_pay_coin_view"), this);
        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        moneyGrid = findViewById(ResUtils.getId(context, "money_gv"));
        confirmButton = findViewById(ResUtils.getId(context, "confirm_tv"));
        payTypeGroup = findViewById(ResUtils.getId(context, "pay_type_rg"));

        coinAdapter = new CoinAdapter(context);
        coinAdapter.setItems(coinValues);
        moneyGrid.setAdapter(coinAdapter);
    }

    @Override
    public void release() {
        // Cancels by the same tag that exchangeCoin's callback reports, which drops any pending
        // exchange request.
        RequestManager.cancel(tag);
    }

}
