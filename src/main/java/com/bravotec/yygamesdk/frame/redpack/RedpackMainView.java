/*
 * Shows the red-packet task page, where a grade list and a cumulative-recharge list share one
 * ListView and the selected tab decides which adapter it shows. inflateViews binds the views,
 * creates a RedpackTaskPresenter with this view as its listener, and calls setupTabs. setupTabs
 * asks for task data only when the user has a game server id. The answer arrives in onTaskLoaded,
 * which keeps the body in taskBody. Claim clicks read rows from that body by list position,
 * onReceived marks the claimed row in the same body, and release cancels the presenter's requests.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultPacketBody;

import app.alraro.BaseView;
import app.alraro.MoneyUtils;
import app.alraro.FloatContainerView;
import app.alraro.RedPackGradeAdapter;
import app.alraro.RedPackTaskAdapter;
import app.alraro.ResUtils;

/**
 * 红包任务页面
 */
public class RedpackMainView extends BaseView implements View.OnClickListener, RedpackTaskListener {

    private TextView redpacketDesTv;
    private TextView gameEnterTv;
    private TextView extractTv;
    private TextView userAmountTv;
    private TextView taskNameTv;
    private TextView taskDaysTv;
    private TextView totalMoneyTv;
    private TextView roleNameTv;
    private TextView roleLevelTv;
    private RedpackTabView gradeTab;
    private RedpackTabView rechargeTab;
    private ListView dataList;
    private TextView moreGameTv;

    private RedPackGradeAdapter gradeAdapter;
    private RedPackTaskAdapter rechargeAdapter;

    private RedpackTaskPresenter presenter;

    /**
     * Holds the body from onTaskLoaded and is null until then. Both claim listeners and onReceived
     * index its two lists with adapter positions, so those lists and the adapters' rows must stay
     * in the same order.
     */
    private ResultPacketBody taskBody;

    /**
     * Presenter and tab setup happen in inflateViews, which the base constructor runs, so nothing
     * else is needed here.
     */
    public RedpackMainView(Context context, FloatContainerView container) {
        super(context, container);
    }

    /**
     * The grade tab starts selected with its adapter attached. After that, onClick keeps the tab
     * selection and the attached adapter in step.
     */
    public void setupTabs() {
        gradeTab.setTabText("等级红包");
        rechargeTab.setTabText("累充红包");
        gradeTab.setSelected(true);
        gradeAdapter = new RedPackGradeAdapter(context);
        rechargeAdapter = new RedPackTaskAdapter(context);
        dataList.setAdapter(gradeAdapter);

        //判断是否已经选择区服
        //无区服时，不能领取任务红包
        if (TextUtils.isEmpty(GameConfig.getUser().getGameServerId())) {
            gameEnterTv.setVisibility(VISIBLE);
        } else {
            gameEnterTv.setVisibility(GONE);
            presenter.loadTaskInfo();
        }

        // With no URL configured, the more-games entry stays hidden and gets no click listener, so
        // its branch in onClick is reachable only when a URL exists.
        if (TextUtils.isEmpty(GameConfig.moreGameUrl)) {
            moreGameTv.setVisibility(GONE);
        } else {
            moreGameTv.setVisibility(VISIBLE);
            moreGameTv.setOnClickListener(this);
        }

        redpacketDesTv.setOnClickListener(this);
        extractTv.setOnClickListener(this);
        gradeTab.setOnClickListener(this);
        rechargeTab.setOnClickListener(this);
        gradeAdapter.setOnReceiveClickListener(new RedPackGradeAdapter.OnReceiveClickListener() {
            @Override
            public void onReceiveClick(int position) {
                showLoading("加载中...");
                // Sends "grade", the row position and that row's task_detail_id. onReceived takes
                // a type and position in the same form to pick which row to mark.
                presenter.receivePrize("grade", position, taskBody.getLvTaskDetailList().get(position).getTask_detail_id());

            }
        });
        rechargeAdapter.setListener(new RedPackTaskAdapter.OnOperateListener() {
            @Override
            public void onOperate(int position) {

                // Works like the grade case but with type "recharge". onReceived treats any type
                // other than "grade" as the recharge list.
                presenter.receivePrize("recharge", position, taskBody.getPayTaskDetailList().get(position).getTask_detail_id());
            }
        });
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onTaskLoaded(ResultPacketBody body) {
        taskBody = body;
        // Amounts are shown with a space and the unit, e.g. "12.5 元", while onReceived later
        // writes the userAmount string as it comes.
        userAmountTv.setText(body.getUserAmount() + " 元");
        taskNameTv.setText(body.getTaskName());
        taskDaysTv.setText("剩余：" + body.getDays() + " 天");
        totalMoneyTv.setText("+" + body.getTotalMoney() + " 元");
        roleNameTv.setText(GameConfig.getUser().getRoleName());
        roleLevelTv.setText(GameConfig.getUser().getRoleLev());

        // Both adapters are refreshed, even though only one is attached, so switching tabs later
        // shows current data without another request.
        gradeAdapter.setItems(body.getLvTaskDetailList());
        gradeAdapter.notifyDataSetChanged();
        rechargeAdapter.setTasks(body.getPayTaskDetailList());
        rechargeAdapter.notifyDataSetChanged();
    }

    public Context getCxt() {
        return context;
    }

    @Override
    public void onTaskLoadFailed() {
    }

    @Override
    public void onReceived(String type, int position, String userAmount) {
        // Updates both the label and taskBody, so an extract page opened afterwards gets the new
        // balance.
        hideLoading();
        userAmountTv.setText(userAmount);
        taskBody.setUserAmount(userAmount);
        if ("grade".equals(type)) {
            // Receive state 3 is written into the claimed row in place and the adapter is redrawn;
            // nothing is reloaded.
            taskBody.getLvTaskDetailList().get(position).setReceiveState(3);
            gradeAdapter.notifyDataSetChanged();
        } else {
            taskBody.getPayTaskDetailList().get(position).setReceiveState(3);
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveFailed() {
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity. The final else catches any other view, and in the
        // shown code that is rechargeTab, since only these five views get this listener.
        if (v == redpacketDesTv) {
            container.switchPage(new RedpackDescView(context, container));
        } else if (v == extractTv) {
            // Before task data has loaded, the extract page opens with a null balance and a null
            // section list.
            if (taskBody != null) {
                container.switchPage(new RedpackExtractView(context, container, taskBody.getUserAmount(), taskBody.getSectionList()));
            } else {
                container.switchPage(new RedpackExtractView(context, container, null, null));
            }
        } else if (v == moreGameTv) {
            MoneyUtils.openBrowser(context, GameConfig.moreGameUrl);
        } else if (v == gradeTab) {
            // Clicking the tab that is already selected returns early, so the ListView is not
            // given the same adapter again.
            if (gradeTab.isSelected()) {
                return;
            }
            gradeTab.setSelected(true);
            rechargeTab.setSelected(false);
            dataList.setAdapter(gradeAdapter);
        } else {
            if (rechargeTab.isSelected()) {
                return;
            }
            gradeTab.setSelected(false);
            rechargeTab.setSelected(true);
            dataList.setAdapter(rechargeAdapter);
        }
    }

    @Override
    public void inflateViews() {
        // The layout and every view id are looked up by name at run time through ResUtils.
        FrameLayout.inflate(context, ResUtils.getLayout(context, "yy_redpack_view"), this);

        redpacketDesTv = findViewById(ResUtils.getId(context, "redpacket_des_tv"));
        gameEnterTv = findViewById(ResUtils.getId(context, "game_enter_tv"));
        extractTv = findViewById(ResUtils.getId(context, "extract_tv"));
        userAmountTv = findViewById(ResUtils.getId(context, "user_amount_tv"));
        taskNameTv = findViewById(ResUtils.getId(context, "task_name_tv"));
        moreGameTv = findViewById(ResUtils.getId(context, "more_game_tv"));
        taskDaysTv = findViewById(ResUtils.getId(context, "task_days_tv"));
        totalMoneyTv = findViewById(ResUtils.getId(context, "total_money_tv"));
        roleNameTv = findViewById(ResUtils.getId(context, "role_name"));
        roleLevelTv = findViewById(ResUtils.getId(context, "role_level_tv"));
        gradeTab = findViewById(ResUtils.getId(context, "grade_tab"));
        rechargeTab = findViewById(ResUtils.getId(context, "recharge_tab"));
        dataList = findViewById(ResUtils.getId(context, "data_lv"));

        // The presenter has to exist before setupTabs runs, because setupTabs may call
        // loadTaskInfo and its claim listeners call receivePrize.
        presenter = new RedpackTaskPresenter(this);

        setupTabs();
    }

    @Override
    public void release() {
        presenter.cancelRequests();
    }
}
