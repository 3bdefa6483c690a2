/*
 * Fetches the pack list through AccountApi and shows it in a TextAdapter-backed list, keeping the
 * last parsed coin count to hand to the pay and open pages. The constructor subscribes to two
 * RxBus topics and then loads. release unregisters those subscriptions and cancels the requests
 * filed under this page's tag, so the subscribe and unregister calls must stay paired. A click on
 * the pay or record text or on a pack replaces the page in the container.
 */
package app.alraro;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultBingoList;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.rxbus.RxBus;

/**
 * The bingo tab: the player's coins and the packs on offer. A pack that can still be opened leads
 * to BingoOpenView, any other to its result. It follows the coin count posted on "bingo" and the
 * packs posted on "bingoOpen", and loads again each time it is shown.
 */
public class BingoPage extends BaseFloatPage implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Both the callback's getTag and RequestManager.cancel use this value, so release cancels only
     * this page's requests.
     */
    private static final String tag = "BingoPage";
    private TextView coinText;
    private View payText;
    private View recordText;
    private TextAdapter<ResultBingoList.Data> adapter;
    /**
     * The last coin count shown; it stays 0 until the first value arrives.
     */
    private int coinCount;

    public BingoPage(Context context, FloatContainerView container) {
        super(context, container);
        // BaseView's constructor has already run inflateViews, so coinText and adapter exist
        // before any event or load can use them.
        RxBus.getDefault().subscribe(this, "bingo", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String coins) {
                showCoins(coins);
            }
        });
        RxBus.getDefault().subscribe(this, "bingoOpen", new RxBus.Callback<ResultBingoList.Data>() {
            @Override
            public void onEvent(ResultBingoList.Data pack) {
                // The posted pack is not read; the list only redraws from the items it already
                // holds.
                adapter.notifyDataSetChanged();
            }
        });
        loadPacks();
    }

    private void showCoins(String coins) {
        coinCount = MoneyUtils.parseAmount(coins, 0);
        coinText.setText("我的金币：" + coinCount);
    }

    private void loadPacks() {
        AccountApi.getInstance().getBingoList(new ApiCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
                // The failure code "30011" is the only one treated as an ended login; every other
                // failure just shows the load-failed toast.
                boolean expired = "30011".equals(code);
                showToast(expired ? "登录失效，请重新登录" : "加载失败");
                if (expired) {
                    FloatManager.clear();
                    SdkCallbacks.logout();
                }
            }

            @Override
            public void onSuccess(ResultContent content) {
                // The body is cast without a check, so this relies on the bingo list call
                // returning a ResultBingoList body.
                ResultBingoList body = (ResultBingoList) content.getBody();
                showCoins(body.getCoin_num());
                // The old list is replaced as a whole rather than merged.
                adapter.items = body.getPack_list();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == payText) {
            // The pay page gets the count as last shown, which may be older than the server's
            // value.
            container.switchPage(new BingoPayCoinView(context, container, coinCount));
        } else if (v == recordText) {
            container.switchPage(new BingoConvertRecordView(context, container, 1));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResultBingoList.Data pack = adapter.getItem(position);
        // These three flags decide the page. For example, a pack with expired 0, fetched 0 and 0
        // packs left goes to the result page, which then reads "红包已领完".
        if (pack.getExpired() == 1 || pack.getRemain_pack_count() == 0 || pack.getFetched() == 1) {
            container.switchPage(new BingoResultView(context, container, pack));
        } else {
            container.switchPage(new BingoOpenView(context, container, pack, coinCount));
        }
    }

    @Override
    protected void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_bingo_view"), this);
        coinText = findViewById(ResUtils.getId(context, "coin_tv"));
        payText = findViewById(ResUtils.getId(context, "pay_tv"));
        recordText = findViewById(ResUtils.getId(context, "record_tv"));
        payText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        adapter = new TextAdapter<ResultBingoList.Data>(context, false) {
            @Override
            protected CharSequence text(ResultBingoList.Data pack) {
                // The checks run in order: expired, then fetched, then empty. A pack that is both
                // fetched and empty therefore shows "已领取".
                String state = pack.getExpired() == 1 ? "已失效" : pack.getFetched() == 1 ? "已领取"
                        : pack.getRemain_pack_count() == 0 ? "已领完" : "开红包";
                // With 10 coins required and 3 left, an openable pack reads "需10金币  剩3个  开红包".
                return "需" + pack.getRequire_coin_amount() + "金币  剩" + pack.getRemain_pack_count() + "个  " + state;
            }
        };
        ListView listView = findViewById(ResUtils.getId(context, "data_lv"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onShow() {
        loadPacks();
    }

    @Override
    protected void release() {
        RxBus.getDefault().unregister(this);
        RequestManager.cancel(tag);
    }
}
