/*
 * Lets the user withdraw red-pack money by picking one of three withdrawal ways, picking an amount
 * from a grid of sections, then submitting. The constructor stores the balance and sections before
 * setupViews fills the balance text and grid and wires the listeners, so every view must already
 * be bound. onClick checks the choice locally, then submitExtract sends it and routes the server's
 * code to a toast, a switch to the phone-binding page, or a return to the previous page.
 * selectedWay and selectedSection hold the current choice, and the balance string is passed on to
 * the record and bind pages.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPacketSection;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.ExtractWayView;

import app.alraro.ApiService;
import app.alraro.BaseView;
import app.alraro.FloatContainerView;
import app.alraro.MoneyAdapter;
import app.alraro.MoneyUtils;
import app.alraro.RequestCallback;
import app.alraro.ResUtils;

import java.util.List;

public class RedpackExtractView extends BaseView implements View.OnClickListener {

    private CommonTitleBar titleBar;

    private TextView amountView;
    private GridView moneyGrid;
    private TextView extractButton;
    /**
     * Index 0, 1 and 2 of this array are also the way codes stored in selectedWay and sent to the
     * server.
     */
    private ExtractWayView[] wayViews;

    private MoneyAdapter adapter;

    private String userAmount;
    private List<ResultPacketSection> sections;

    /**
     * -1 means no way has been picked yet; otherwise it is an index into wayViews.
     */
    private int selectedWay = -1;
    /**
     * The section string of the picked grid item. It is sent as the amount and parsed as a number
     * for the balance check, and is null when nothing is picked.
     */
    private String selectedSection;

    public RedpackExtractView(Context context, FloatContainerView container, String userAmount, List<ResultPacketSection> sections) {
        super(context, container);
        this.userAmount = userAmount;
        this.sections = sections;
        // Runs after the base constructor, which is expected to have called inflateViews, so the
        // views are already bound.
        setupViews();
    }

    /**
     * Moves the highlight from the old way to pos and clears the amount choice, so switching way
     * always makes the user pick an amount again.
     */
    private void selectWay(int pos) {
        if (selectedWay != -1) {
            wayViews[selectedWay].setSelected(false);
        }
        selectedWay = pos;
        wayViews[selectedWay].setSelected(true);

        selectedSection = null;
        // -1 tells the adapter that no item is selected, and notifyDataSetChanged redraws the grid
        // without the old highlight.
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

    private void submitExtract() {
        // The way goes out as its index text; for example, way 2 is sent as "2".
        ApiService.getInstance().extractMoney(selectedSection, String.valueOf(selectedWay), new RequestCallback() {
            @Override
            public void onFail(String responseCode, String message, boolean isNetworkErr) {
                showToast("提现失败");
            }

            @Override
            public void onSuccess(ResultContent content) {
                String responseCode = content.getHead().getResponseCode();
                // Only 00000 and 30030 reach goBack below; every other code shows its toast and
                // returns, leaving the user on this page.
                if (!"00000".equals(responseCode)) {
                    // 30023 and 30024 both open the phone-binding page, but only 30024 passes the
                    // body text as the QR image; 30023 passes null.
                    if ("30023".equals(responseCode)) {
                        showToast("未绑定手机");
                        container.switchPage(new RedpackPhoneBindView(context, container, null, userAmount, sections));
                        return;
                    } else if ("30024".equals(responseCode)) {
                        showToast("未关注公众号");
                        String qrimg = content.getBody().toString();
                        container.switchPage(new RedpackPhoneBindView(context, container, qrimg, userAmount, sections));
                        return;
                    } else if ("30025".equals(responseCode)) {
                        showToast("余额不足");
                        return;
                    } else if ("30030".equals(responseCode)) {
                        showToast("提交成功，等待审核");
                        // The body text is taken as the new balance, as in the 00000 case.
                        userAmount = content.getBody().toString();
                    } else if ("30032".equals(responseCode)) {
                        showToast("今天提现次数超过限制");
                        return;
                    } else if ("30053".equals(responseCode)) {
                        showToast("提现类型异常");
                        return;
                    } else if ("30054".equals(responseCode)) {
                        showToast("用户兑换异常");
                        return;
                    } else {
                        showToast("提现失败");
                        return;
                    }
                } else {
                    showToast("提现成功");
                    userAmount = content.getBody().toString();
                }
                container.goBack();
            }
        });
    }

    public void setupViews() {

        // An empty or null balance leaves the layout's own text in place.
        if(!TextUtils.isEmpty(userAmount)){
            amountView.setText(userAmount);
        }

        adapter = new MoneyAdapter(context);
        adapter.setData(sections);
        moneyGrid.setAdapter(adapter);

        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: 左侧返回按钮, 3: 右侧按钮
                if (action == 2) {
                    container.goBack();
                } else if(action == 3){
                    // The record page gets the current balance, which a successful withdrawal may
                    // have replaced with the server's value.
                    container.switchPage(new RedpackRecordView(context, container, userAmount, sections));
                }
            }
        });

        adapter.setOnItemSelectListener(new MoneyAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The grid position indexes sections directly, so the adapter must have been given
                // this same list.
                selectedSection = sections.get(position).getSection();
            }
        });

        // Index order must match inflateViews: 0 is the wechat_view slot, 1 plat, 2 coin.
        wayViews[0].setWayImage(ResUtils.getDrawable(context, "yy_icon_redpack_extract_alipay"));
        wayViews[1].setWayImage(ResUtils.getDrawable(context, "yy_icon_redpack_extract_give"));
        wayViews[2].setWayImage(ResUtils.getDrawable(context, "yy_icon_redpack_extract_coin"));

        extractButton.setOnClickListener(this);
        // One listener serves all four clickable views, and onClick tells them apart by identity.
        for (int i = 0; i < wayViews.length; i++) {
            wayViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == wayViews[0]) {
            // Clicking the way already chosen returns early, so the amount the user picked is not
            // wiped.
            if (selectedWay == 0) {
                return;
            }
            selectWay(0);
        } else if (v == wayViews[1]) {
            if (selectedWay == 1) {
                return;
            }
            selectWay(1);
        } else if (v == wayViews[2]) {
            if (selectedWay == 2) {
                return;
            }
            selectWay(2);
        } else if (v == extractButton) {

            if (selectedWay == -1) {
                showToast("请选择提现方式");
                return;
            }

            if (TextUtils.isEmpty(selectedSection)) {
                showToast("请选择提现金额");
                return;
            }

            // Example: an amount of "10" against a balance of "5.5" gives 5.5 < 10, so the request
            // is never sent; equal values pass the check.
            float selectedAmount = MoneyUtils.parseFloat(selectedSection, 0f);
            float userMoney = MoneyUtils.parseFloat(userAmount, -1f);
            if (userMoney < selectedAmount) {
                showToast("余额不足");
                return;
            }

            submitExtract();
        }
    }

    @Override
    public void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_redpack_extract_view"), this);

        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        amountView = findViewById(ResUtils.getId(context, "user_amount_tv"));

        moneyGrid = findViewById(ResUtils.getId(context, "money_gv"));

        extractButton = findViewById(ResUtils.getId(context, "extract_tv"));

        // setupViews and onClick index this array directly, so it must hold exactly three bound
        // views.
        wayViews = new ExtractWayView[3];
        wayViews[0] = findViewById(ResUtils.getId(context, "wechat_view"));
        wayViews[1] = findViewById(ResUtils.getId(context, "plat_view"));
        wayViews[2] = findViewById(ResUtils.getId(context, "coin_view"));
    }

    @Override
    public void release() {

    }

}
