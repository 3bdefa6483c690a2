/*
 * Fills a list of red-packet level tasks, one row per task, showing the reward amount, the level
 * target and a claim button. getView reuses rows through a ViewHolder. It sets the button's text,
 * background, colour, enabled state and listener in every branch, so a recycled row never keeps
 * the previous task's look. Only tasks in receive state 2 get a click listener, which reports the
 * row position to the OnReceiveClickListener.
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

public class RedPackGradeAdapter extends BaseAdapter {

    private Context context;
    private List<ResultPacketTask> items;
    private OnReceiveClickListener clickListener;

    public RedPackGradeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ResultPacketTask> items) {
        this.items = items;
    }

    public void setOnReceiveClickListener(OnReceiveClickListener l) {
        this.clickListener = l;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View cv = convertView;
        // A row and holder are inflated only when no recycled view is given; otherwise the holder
        // stored in the tag is reused.
        if (cv == null) {
            cv = LayoutInflater.from(parent.getContext()).inflate(ResUtils.getLayout(context, "yy_redpack_grade_item"), null);
            holder = new ViewHolder(cv);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) cv.getTag();
        }
        ResultPacketTask task = items.get(position);
        //金额
        holder.moneyText.setText("+" + task.getReward_amount() + "元");
        // The target arrives as text, and everything from the first dot is cut. For example,
        // "30.00" becomes "30" and "45" stays "45".
        String target = task.getTask_over_value();
        // 小数点截断
        if (target.indexOf(".") != -1) {
            target = target.substring(0, target.indexOf("."));
        }
        // 提示内容
        if (task.getDays() > 0) {
            holder.tipText.setText("创角" + task.getDays() + "天内等级达到" + target + "级");
        } else {
            holder.tipText.setText("任意时间等级达到" + target + "级");
        }
        // 领取状态
        if (task.getReceiveState() == 2) {
            holder.operateText.setText("领取");
            holder.operateText.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(true);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
            // position is final so the listener can read it. The listener is checked for null at
            // click time, so it may be set after rows are drawn.
            holder.operateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onReceiveClick(position);
                    }
                }
            });
        } else if (task.getReceiveState() == 3) {
            holder.operateText.setText("已领取");
            holder.operateText.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_trans_corner_dp10_bg"));
            holder.operateText.setEnabled(false);
            holder.operateText.setTextColor(Color.parseColor("#A4A4A4"));
            // The listener is cleared in the other states because a recycled row may still hold
            // one from a claimable task.
            holder.operateText.setOnClickListener(null);
        } else {
            holder.operateText.setText("未完成");
            holder.operateText.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_dp25_selector"));
            holder.operateText.setEnabled(false);
            holder.operateText.setTextColor(Color.parseColor("#ffffff"));
            holder.operateText.setOnClickListener(null);
        }
        return cv;
    }

    public interface OnReceiveClickListener {
        void onReceiveClick(int position);
    }

    /**
     * Inner rather than static so it can use the adapter's context to look up view ids.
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
}
