/*
 * A floating page that shows a paged list of games in a pull-to-refresh ListView. initViews uses
 * refreshView and listView straight away, so inflateViews must have set them before it runs. A
 * refresh asks for the first page with "0", and load-more passes the cursor returned by the last
 * response. Tapping a row switches the container to a GameDetailView for that game. The scroll
 * position is saved when scrolling stops and restored whenever the page is shown again after a
 * successful load.
 */
package app.alraro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultGameBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.view.SmartRefreshView;
import com.bravotec.yygamesdk.view.smartrefresh.layout.api.RefreshLayout;
import com.bravotec.yygamesdk.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GamePage extends BaseFloatPage implements View.OnClickListener {
    /**
     * Returned as the game-list request's tag and passed to RequestManager.cancel in release and
     * onShow.
     */
    private String tag = GamePage.class.getSimpleName();
    public GamePage(@NonNull Context context, FloatContainerView containerView) {
        super(context, containerView);
        initViews();
    }

    private SmartRefreshView refreshView;
    private ListView listView;
    private GameListAdapter adapter;
    private List<ResultGameBody.Data> gameList;
    /**
     * Cursor taken from the last successful response and sent by load-more to fetch the next page.
     */
    private String oldGameId;

    public void initViews() {
        gameList = new ArrayList<>();
        adapter = new GameListAdapter(context);
        adapter.setGames(gameList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            // Saved only when scrolling comes to rest; onShow restores it with
                            // setSelection.
                            scrollPosition = listView.getFirstVisiblePosition();
                        }
                    }

                    @Override
                    public void onScroll(
                            AbsListView view,
                            int firstVisibleItem,
                            int visibleItemCount,
                            int totalItemCount
                    ) {
                    }
                }
        );

        refreshView.setOnRefreshLoadMoreListener(
                new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // "0" requests the first page, and onSuccess also treats "0" as the signal
                        // to clear the existing rows.
                        loadGames("0");
                    }

                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        loadGames(oldGameId);
                    }
                }
        );

        adapter.setOnItemClickListener(
                new GameListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes gameList, the same list handed to the adapter through
                        // setGames.
                        container.switchPage(
                                new GameDetailView(
                                        context,
                                        container,
                                        gameList.get(position)
                                )
                        );
                    }
                }
        );
        refreshView.autoRefresh();
    }

    /**
     * The parameter shadows the field. The callback reads this argument, while the field is
     * overwritten with the new cursor on success.
     */
    public void loadGames(final String oldGameId) {
        AccountApi.getInstance().getGameList(
                oldGameId,
                new ApiCallback() {
                    @Override
                    protected String getTag() {
                        return tag;
                    }

                    @Override
                    public void onFail(String code, String msg, boolean isNetError) {
                        // Called on failure as well as on success, so the refresh view is
                        // completed however the request ends.
                        refreshView.complete();
                        // For code 30011 the page shows a re-login message, clears the floating
                        // windows and reports logout through SdkCallbacks. Any other failure only
                        // shows a load-failed toast.
                        if ("30011".equals(code)) {
                            showToast("登录失效，请重新登录");
                            FloatManager.clear();
                            SdkCallbacks.logout();
                        } else {
                            showToast("加载失败");
                        }
                    }

                    @Override
                    public void onSuccess(ResultContent content) {
                        refreshView.complete();
                        // A refresh replaces the rows and a load-more appends to them. This
                        // compares the argument rather than the field updated below, so for
                        // example a refresh with "0" clears the list even though a new cursor
                        // arrives in the same response.
                        if (oldGameId.equals("0")) {
                            gameList.clear();
                        }
                        ResultGameBody body = (ResultGameBody) content.getBody();
                        List<ResultGameBody.Data> data_list = body.getGame_list();
                        GamePage.this.oldGameId = body.getOld_game_id();
                        // A page of 20 or more rows is treated as full. For example, 20 rows keeps
                        // load-more on, while 13 rows turns it off because no further page is
                        // expected.
                        if (data_list.size() < 20) {
                            refreshView.setEnableLoadMore(false);
                        } else {
                            refreshView.setEnableLoadMore(true);
                        }
                        gameList.addAll(data_list);
                        adapter.notifyDataSetChanged();
                        // Marks that data has arrived, so onShow restores the scroll position
                        // instead of reloading.
                        loadedOnce = true;
                    }
                }
        );
    }

    private int scrollPosition = 0;
    private boolean loadedOnce = false;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void inflateViews() {
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_game_view"), this);
        refreshView = findViewById(ResUtils.getId(context, "refresh_layout"));
        listView = findViewById(ResUtils.getId(context, "data_lv"));
    }

    @Override
    public void release() {
        // Cancels pending game-list requests by this page's tag.
        RequestManager.cancel(tag);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Until a load has succeeded, any pending request is cancelled and a fresh refresh is
        // started. After that, the list only scrolls back to the saved position.
        if (!loadedOnce) {
            RequestManager.cancel(tag);
            refreshView.autoRefresh();
        } else {
            listView.setSelection(scrollPosition);
        }
    }
}
