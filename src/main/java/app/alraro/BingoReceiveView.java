/*
 * Shows the list of receive records for one bingo id, with pull-to-refresh and an empty view.
 * setupViews wires the back button to return to the bingo page, attaches the adapter and triggers
 * a first refresh. Each refresh calls getBingoReceive, whose callback stops the refresh animation,
 * updates the adapter and shows or hides the empty view. Requests carry the tag field so that
 * release can cancel them.
 */
package app.alraro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bravotec.yygamesdk.bean.result.ResultBingoReceive;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.EmptyView;
import com.bravotec.yygamesdk.view.SmartRefreshView;
import com.bravotec.yygamesdk.view.smartrefresh.layout.api.RefreshLayout;
import com.bravotec.yygamesdk.view.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 领取记录
 */
public class BingoReceiveView extends BaseView {

    /**
     * Used as the request tag; release cancels the requests under it.
     */
    private String tag = "BingoReceiveView";

    private String bingoId;

    private CommonTitleBar titleBar;

    private SmartRefreshView refreshLayout;
    private ListView listView;
    private EmptyView emptyView;
    private ReceiveListAdapter adapter;


    /**
     * setupViews reads the views assigned in inflateViews, so it must stay after the super call.
     */
    public BingoReceiveView(@NonNull Context context, FloatContainerView container, String bingoId) {
        super(context, container);
        this.bingoId = bingoId;
        this.setupViews();
    }

    @Override
    public void inflateViews() {
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_bingo_receive_view"), this);
        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        refreshLayout = findViewById(ResUtils.getId(context, "refresh_layout"));
        listView = findViewById(ResUtils.getId(context, "data_lv"));
        emptyView = findViewById(ResUtils.getId(context, "empty_layout"));
    }

    private void setupViews() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int index, String text) {
                if (index == 2) {//返回
                    container.showBingo();
                }
            }
        });

        adapter = new ReceiveListAdapter(context);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                getBingoReceive();
            }
        });

        emptyView.setDataView(listView);

        // autoRefresh goes through the listener set above, so the first fetch takes the same path
        // as a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * 接口获取Bingo
     */
    private void getBingoReceive() {
        AccountApi.getInstance().getBingoReceiveList(bingoId, new ApiCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String desc, boolean isNet) {
                // On failure the adapter keeps its previous items, so the empty view appears only
                // if there were none.
                refreshLayout.complete();
                showToast("数据拉取失败");
                updateEmptyView();
            }

            @Override
            public void onSuccess(ResultContent content) {
                // complete is called first in both callbacks so the refresh indicator stops
                // whatever the result.
                refreshLayout.complete();
                ResultBingoReceive result = (ResultBingoReceive) content.getBody();
                // The fetched list replaces the adapter's items outright instead of being
                // appended.
                adapter.setItems(result.getReceive_list());
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        });
    }

    private void updateEmptyView() {
        if (adapter.isEmpty()) {
            emptyView.show();
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void release() {
        // Cancels any request still pending under tag, the same value that getTag returns to each
        // callback.
        RequestManager.cancel(tag);
    }
}
