/*
 * Adapts a list of amount strings for a list view. Each row shows the amount with "元" and a coin
 * count, and one row is highlighted as selected. Tapping a row tells the listener, moves the
 * selection and redraws every row.
 */
package app.alraro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CoinAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedIndex = 0;

    public CoinAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the list. Rows change on the next notifyDataSetChanged.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a row only when there is no recycled view. The holder is kept in the view's tag
        // so that lookups by name happen once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    ResUtils.getLayout(context, "yy_bingo_pay_coin_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.moneyText.setText(items.get(i) + "元");
        // Coins are the parsed amount times 1000. An amount that parses to 6 shows 6 × 1000, and a
        // string that fails to parse falls back to 0.
        holder.coinText.setText(String.valueOf(MoneyUtils.parseAmount(items.get(i), 0) * 1000));
        // Both branches set every colour and background, so a recycled view never keeps the look
        // of its previous row.
        if (selectedIndex == i) {
            holder.moneyText.setTextColor(Color.parseColor("#ffffff"));
            holder.coinText.setTextColor(Color.parseColor("#ffffff"));
            holder.itemLayout.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_green_corner_dp5_bg"));
        } else {
            holder.moneyText.setTextColor(Color.parseColor("#999999"));
            holder.coinText.setTextColor(Color.parseColor("#999999"));
            holder.itemLayout.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_gray_corner_dp5_border"));
        }
        final int index = i;
        // A new listener is set on every bind, so a recycled view always reports the index of the
        // row it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(index);
                }
                // The listener is called before selectedIndex changes. The redraw then moves the
                // highlight.
                selectedIndex = index;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public interface OnSelectListener {
        void onSelected(int position);
    }

    /**
     * An inner class, so it can resolve view ids through the adapter's context.
     */
    class ViewHolder {
        LinearLayout itemLayout;
        TextView moneyText;
        TextView coinText;

        public ViewHolder(View view) {
            itemLayout = view.findViewById(ResUtils.getId(context, "item_layout"));
            moneyText = view.findViewById(ResUtils.getId(context, "money_tv"));
            coinText = view.findViewById(ResUtils.getId(context, "coin_tv"));
        }
    }
}
