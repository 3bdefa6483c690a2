/*
 * Lists the user's past withdrawals, with an empty-state view when there are none. inflateViews
 * binds the views and adapter, then setupListeners wires the back action and starts loading, so
 * records are requested as soon as the layout exists. The back action opens a fresh withdrawal
 * page with the balance and sections this page was given. release cancels any pending load through
 * the shared tag.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultPacketSection;
import com.bravotec.yygamesdk.view.CommonTitleBar;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.EmptyView;

import app.alraro.ApiCallback;
import app.alraro.ApiService;
import app.alraro.BaseView;
import app.alraro.FloatContainerView;
import app.alraro.RecordAdapter;
import app.alraro.RequestManager;
import app.alraro.ResUtils;

import java.util.List;

public class RedpackRecordView extends BaseView {

    private CommonTitleBar titleBar;
    private ListView listView;
    private RecordAdapter adapter;
    private EmptyView emptyView;

    private String amount;
    private List<ResultPacketSection> sections;

    /**
     * The tag is static, so every instance uses the same one, and release in any instance passes
     * that shared tag to RequestManager.cancel.
     */
    private static String tag = RedpackRecordView.class.getSimpleName();

    public RedpackRecordView(Context context, FloatContainerView container, String amount, List<ResultPacketSection> sections) {
        super(context, container);
        this.amount = amount;
        this.sections = sections;
    }

    /**
     * Runs after both success and failure. On failure the adapter keeps whatever it already held,
     * so the empty view shows only if nothing was ever loaded.
     */
    private void updateEmptyState() {
        if (adapter.isEmpty()) {
            emptyView.show();
        } else {
            emptyView.hide();
        }
    }

    private void loadRecords() {
        ApiService.getInstance().getExtractRecords(new ApiCallback() {

            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String responseCode, String message, boolean isNetworkErr) {
                showToast("获取失败");
                updateEmptyState();
            }

            @Override
            public void onSuccess(ResultContent body) {
                // The body is taken as a raw List and handed to the adapter unchecked; its element
                // type is whatever the API layer parsed.
                List recordList = (List) body.getBody();
                adapter.setData(recordList);
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });
    }

    public void setupListeners() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: 左侧返回按钮
                if (action == 2) {
                    // A new withdrawal page is built here instead of going back, and amount and
                    // sections are read when the action fires, not when the listener is set.
                    container.switchPage(new RedpackExtractView(context, container, amount, sections));
                }
            }
        });

        loadRecords();
    }

    @Override
    public void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_redpack_record_view"), this);

        titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        listView = findViewById(ResUtils.getId(context, "data_lv"));
        emptyView = findViewById(ResUtils.getId(context, "empty_layout"));

        adapter = new RecordAdapter(context);
        listView.setAdapter(adapter);

        // Called from inflateViews, so records load as soon as the views exist.
        setupListeners();
    }

    @Override
    public void release() {
        RequestManager.cancel(tag);
    }

}
