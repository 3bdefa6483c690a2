/*
 * List adapter that shows red-packet reward tiers, one row per task. Each row shows the reward
 * amount, the recharge condition, and an action button whose label, look and clickability follow
 * the task's receive state. State 2 enables a claim button that passes the row position to
 * OnOperateListener. State 3 shows claimed, and every other state shows unfinished; both are
 * disabled. Rows are reused through a ViewHolder stored in each view's tag, and setTasks swaps the
 * whole list reference.
 */
package app.alraro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultPacketTask;

import java.util.List;

/**
 * 红包档位任务列表
 */

public class RedPackTaskAdapter extends BaseAdapter {
    private Context context;

    /**
     * Null until setTasks is called; getCount then reports 0, so the list shows no rows.
     */
    private List<ResultPacketTask> tasks;

    private OnOperateListener listener;

    public void setListener(OnOperateListener listener) {
        this.listener = listener;
    }

    public RedPackTaskAdapter(Context context) {
        this.context = context;

    }

    public void setTasks(List<ResultPacketTask> data) {
        this.tasks = data;
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }


    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResUtils.getLayout(context, "yy_redpack_grade_item"), null);
            // A holder is built only for a newly inflated row and kept in its tag, so id lookups
            // happen once per row view.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultPacketTask packetTask = tasks.get(position);
        // For example, a reward amount of 5 shows "+5元".
        holder.moneyText.setText("+" + packetTask.getReward_amount() + "元");
        String task_over_value = packetTask.getTask_over_value();
        // A positive day count ties the target to days since character creation. For example, 7
        // days and "100" give "创角7天累充达到100元"; zero or fewer gives the any-time wording.
        if (packetTask.getDays() > 0) {
            holder.tipText.setText("创角" + packetTask.getDays() + "天累充达到" + task_over_value + "元");
        } else {
            holder.tipText.setText("任意时间累充达到" + task_over_value + "元");
        }
        if (packetTask.getReceiveState() == 2) {
            //待领取
            holder.operateText.setText("领取");
            holder.operateText.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(true);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
            holder.operateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after rows are bound still
                    // works, and a null listener makes the click do nothing.
                    if (listener != null)
                        listener.onOperate(position);
                }
            });
        } else if (packetTask.getReceiveState() == 3) {
            //已领取
            holder.operateText.setText("已领取");
            holder.operateText.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_trans_corner_dp10_bg"));
            holder.operateText.setEnabled(false);
            holder.operateText.setTextColor(Color.parseColor("#A4A4A4"));
            // The listener must be cleared here because a reused row may still carry one from an
            // earlier state-2 task.
            holder.operateText.setOnClickListener(null);
        } else {
            //未完成
            holder.operateText.setText("未完成");
            holder.operateText.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(false);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
            holder.operateText.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Inner (non-static) so it can use the adapter's context to resolve view ids by name.
     */
    class ViewHolder {
        TextView moneyText;
        TextView tipText;
        TextView operateText;

        public ViewHolder(View view) {
            moneyText = view.findViewById(ResUtils.getId(context, "money_tv"));
            tipText = view.findViewById(ResUtils.getId(context, "tip_tv"));
            operateText = view.findViewById(ResUtils.getId(context, "operate_tv"));

        }
    }

    /**
     * Receives the position of the row whose claim button was tapped.
     */
    public interface OnOperateListener {
        void onOperate(int position);
    }
}
