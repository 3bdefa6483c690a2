/*
 * Shows one red packet to open: when the user holds fewer coins than the packet requires it shows
 * a lack panel and a recharge button, otherwise a grid for choosing a trap number and an open
 * button. Clicking open sends the chosen number through AccountApi.openBingo. On success, or on an
 * expired or exhausted packet, the shared bingoData is updated and posted on RxBus under the
 * "bingoOpen" tag, and the container switches to BingoResultView. bindViews reads widgets that
 * only inflateViews assigns, so inflateViews must have run before it.
 */
package app.alraro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultBingoList;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.rxbus.RxBus;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

/**
 * 开红包页面
 */
public class BingoOpenView extends BaseView implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private LinearLayout thunderLayout;
    private GridView thunderGrid;
    private ThunderAdapter thunderAdapter;
    private TextView hitTrapRateText;
    private LinearLayout lackLayout;
    private TextView lockText;
    private TextView openButton;

    /**
     * Shared with RxBus subscribers and BingoResultView; the open flow changes it in place before
     * posting it.
     */
    private ResultBingoList.Data bingoData;
    private int coinCount = 0;

    /**
     * bindViews runs here, after the constructor has stored bingoData and coinCount, because its
     * coin check needs both.
     */
    public BingoOpenView(Context context, FloatContainerView container,
                         ResultBingoList.Data bingoData, int coinCount) {
        super(context, container);
        this.bingoData = bingoData;
        this.coinCount = coinCount;

        bindViews();
    }

    public void bindViews() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 from the title bar goes back to the bingo list through the container;
                // other actions are ignored.
                if (action == 2) {
                    container.showBingo();
                }
            }
        });

        // Example: a required amount of 50 with coinCount 30 takes the lack branch and the button
        // reads 充值 (recharge); with coinCount 50 or more the trap grid is shown and the button
        // reads 开红包 (open packet).
        if (bingoData.getRequire_coin_amount() > coinCount) {
            thunderLayout.setVisibility(View.GONE);
            lackLayout.setVisibility(View.VISIBLE);
            lockText.setText("*需要先冻结账户中当前抢到的金币*" + bingoData.getHit_trap_rate() + "的金币数量作为雷金");
            openButton.setText("充值");
        } else {
            thunderLayout.setVisibility(View.VISIBLE);
            lackLayout.setVisibility(View.GONE);
            hitTrapRateText.setText("若中雷会将抢到的金币*" + bingoData.getHit_trap_rate() + "倍贡献给红包主人！");

            // thunderAdapter is created only in this branch, and onClick reads it only under the
            // same coin check.
            thunderAdapter = new ThunderAdapter(context);
            thunderGrid.setAdapter(thunderAdapter);
            openButton.setText("开红包");
        }

        openButton.setOnClickListener(this);
    }

    @Override
    public void release() {

    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isValidClick rejects are dropped before anything else runs.
        if (!ClickUtils.isValidClick(v)) return;

        if (v == openButton) {
            // The same comparison as in bindViews picks the action: the recharge page, or opening
            // the packet with the selected number.
            if (bingoData.getRequire_coin_amount() > coinCount) {
                container.switchPage(new BingoPayCoinView(context, container, coinCount));
            } else {
                // An empty selection shows a prompt and sends nothing; otherwise the selected
                // number becomes the rand argument of openPacket.
                if (TextUtils.isEmpty(thunderAdapter.getSelectedNumber())) {
                    showToast("请选择雷号");
                    return;
                }

                openPacket(thunderAdapter.getSelectedNumber());
            }
        }
    }

    /**
     * showLoading is paired with a hideLoading at the start of both callbacks, so the indicator
     * clears on every reply path.
     */
    private void openPacket(String rand) {
        showLoading("加载中...");
        AccountApi.getInstance().openBingo(bingoData.getPack_id(), rand, new ApiCallback() {
            @Override
            public void onFail(String code, String msg, boolean isNetError) {
                hideLoading();

                // Expired and exhausted packets still end on the result page, with bingoData
                // updated and posted first.
                if ("30088".equals(code)) {            // 红包已失效
                    showToast("红包已失效");
                    bingoData.setExpired(1);
                    RxBus.getDefault().post(bingoData, "bingoOpen");
                    container.switchPage(new BingoResultView(context, container, bingoData));
                } else if ("30090".equals(code)) {      // 红包已领完
                    showToast("红包已领完");
                    bingoData.setRemain_pack_count(0);
                    RxBus.getDefault().post(bingoData, "bingoOpen");
                    container.switchPage(new BingoResultView(context, container, bingoData));
                } else if ("30091".equals(code)) {      // 雷号异常
                    showToast("雷号异常");
                } else if ("30092".equals(code)) {      // 金币不足
                    showToast("金币不足");
                } else if ("30098".equals(code)) {      // 已领取过该红包
                    showToast("已领取过该红包");

                    // An already-fetched packet is marked fetched and posted, then the view
                    // returns to the bingo list instead of the result page.
                    bingoData.setFetched(1);
                    RxBus.getDefault().post(bingoData, "bingoOpen");
                    container.showBingo();
                } else {
                    showToast("开红包失败");
                }
            }

            @Override
            public void onSuccess(ResultContent content) {
                hideLoading();

                // The body is cast to ParamMap and each amount is read as a string and parsed by
                // MoneyUtils.parseAmount with 0 as the default; the trap rate is kept as the raw
                // string.
                ParamMap map = (ParamMap) content.getBody();
                // 拆包结果
                bingoData.setHit_trap(MoneyUtils.parseAmount((String) map.get("hit_trap"), 0));
                bingoData.setRandom_coin(MoneyUtils.parseAmount((String) map.get("random_coin"), 0));
                bingoData.setHit_trap_coin(MoneyUtils.parseAmount((String) map.get("hit_trap_coin"), 0));
                bingoData.setHit_trap_rate((String) map.get("hit_trap_rate"));       // 贡献给主人的金币比例
                bingoData.setFetched(1);                                    // 设置为已领取红包的状态

                // Posting before the page switch hands the updated data to "bingoOpen"
                // subscribers, and the same object is then shown by BingoResultView.
                RxBus.getDefault().post(bingoData, "bingoOpen");
                container.switchPage(new BingoResultView(context, container, bingoData));
            }
        });
    }

    @Override
    public void inflateViews() {
        // Inflates the layout into this view and resolves each widget id by name through ResUtils;
        // these assignments are what bindViews depends on.
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_bingo_open_view"), this);
        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        thunderLayout = findViewById(ResUtils.getId(context, "thunder_layout"));
        thunderGrid = findViewById(ResUtils.getId(context, "thunder_gv"));
        hitTrapRateText = findViewById(ResUtils.getId(context, "hit_trap_rate_tv"));
        lackLayout = findViewById(ResUtils.getId(context, "lack_layout"));
        lockText = findViewById(ResUtils.getId(context, "lock_tv"));
        openButton = findViewById(ResUtils.getId(context, "open_tv"));
    }
}
