/*
 * Shows a paged list of coin-change records inside a floating container, with pull-to-refresh and
 * load-more. inflateViews binds the title bar, refresh layout and list from the layout, then
 * initViews wires the adapter and listeners and starts an automatic refresh, which calls
 * loadRecords("0"). Load-more passes the id of the last record held, and loadRecords either
 * replaces or extends the shared convertRecords list before telling the adapter to redraw. Every
 * request carries the shared tag, which release uses to cancel them.
 */
package app.alraro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bravotec.yygamesdk.bean.result.ResultBingoConvertBody;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.SmartRefreshView;
import com.bravotec.yygamesdk.view.smartrefresh.layout.api.RefreshLayout;
import com.bravotec.yygamesdk.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BingoConvertRecordView extends BaseView {
    private CommonTitleBar titleBar;
    private SmartRefreshView refreshView;
    private ListView dataList;
    private BingoConvertRecordAdapter adapter;
    /**
     * Static, so every instance of this view registers requests under the same tag, and release on
     * any instance cancels all of them.
     */
    private static String tag = "BingoConvertRecordView";
    private List<ResultBingoConvertBody.Data> convertRecords;
    /**
     * Picks the screen the title bar's action 2 returns to: 2 goes to the account screen, any
     * other value to the bingo screen.
     */
    private int mode = 1;

    public BingoConvertRecordView(@NonNull Context context, FloatContainerView container, int mode) {
        super(context, container);
        this.mode = mode;
    }

    /**
     * "0" asks for the first page, and its result replaces the list. Any other id appends the
     * returned records to the list. Only an appended page can switch off further load-more; the
     * first page never sets that flag.
     */
    private void loadRecords(final String lastId) {
        AccountApi.getInstance().getCoinChangeRecords("0", lastId, new ApiCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isRequestError) {
                // complete() ends the refresh or load-more indicator on both outcomes, so the user
                // can pull again after a failure.
                refreshView.complete();
                showToast("加载失败");
            }

            @Override
            public void onSuccess(ResultContent result) {
                refreshView.complete();
                ResultBingoConvertBody body = (ResultBingoConvertBody) result.getBody();
                if (lastId.equals("0")) {
                    convertRecords.clear();
                } else {
                    // A short page means the end was reached. For example, 13 records on a later
                    // page turn load-more off, while 20 keep it on.
                    if (body.getCoin_change_log_list().size() < 20) {
                        refreshView.setNoMoreData(true);
                    }
                }
                convertRecords.addAll(body.getCoin_change_log_list());
                adapter.setData(convertRecords);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 is handled; every other title bar action is ignored.
                if (action == 2) {
                    if (mode == 2) {
                        container.showAccount();
                    } else {
                        container.showBingo();
                    }
                }
            }
        });
        adapter = new BingoConvertRecordAdapter(context);
        // The adapter holds this same list instance, so the clear and addAll calls in loadRecords
        // change what it shows once notifyDataSetChanged runs.
        convertRecords = new ArrayList<>();
        adapter.setData(convertRecords);
        dataList.setAdapter(adapter);
        refreshView.setEnableLoadMore(true);
        // Load-more is not offered while the records do not fill the list.
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
        refreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                String lastId = "0";
                // With no records yet, lastId stays "0", so a load-more then behaves like a
                // refresh and replaces the list.
                if (convertRecords.size() > 0) {
                    lastId = convertRecords.get(convertRecords.size() - 1).getId();
                }
                loadRecords(lastId);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadRecords("0");
            }
        });
        // Starts the first load as soon as the views are bound, which goes through onRefresh.
        refreshView.autoRefresh();
    }

    @Override
    public void inflateViews() {
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_bingo_record_view"), this);
        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        refreshView = findViewById(ResUtils.getId(context, "refresh_layout"));
        dataList = findViewById(ResUtils.getId(context, "data_lv"));
        initViews();
    }

    @Override
    public void release() {
        // Cancels pending requests registered under the shared tag.
        RequestManager.cancel(tag);
    }
}
