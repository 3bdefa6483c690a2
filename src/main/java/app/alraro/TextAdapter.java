/*
 * Subclasses only turn an item into text. getView reuses or builds a padded TextView; in pickable
 * mode it keeps the pick in the shared selected index, redraws the list on a tap, then calls the
 * listener.
 */
package app.alraro;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list or grid whose rows are a text each, made from its items by text(item). Where rows can be
 * picked, a tap picks one, tells the listener, and the picked row shows green.
 */
public abstract class TextAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * Subclasses may assign items directly; null counts as an empty list.
     */
    protected List<T> items;
    /**
     * -1 means nothing is picked. This is a position, so it does not follow an item when the data
     * changes.
     */
    protected int selected = -1;
    private final boolean pickable;
    private OnItemSelectedListener listener;

    TextAdapter(Context context, boolean pickable) {
        this.context = context;
        this.pickable = pickable;
    }

    public void setData(List<T> data) {
        // This does not refresh the view; the caller must call notifyDataSetChanged.
        items = data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Only marks the row for the next redraw; the listener is not called.
        selected = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int padding = ScreenUtils.dp2px(context, 10);
            view.setPadding(padding, padding, padding, padding);
            // Pickable rows centre their text both ways; other rows centre it only vertically.
            view.setGravity(pickable ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        }
        view.setText(text(items.get(position)));
        // Colour and background are set on every bind, because a recycled view may still look like
        // a picked row.
        view.setTextColor(position == selected ? Color.WHITE : Color.parseColor("#4A4A4A"));
        if (pickable) {
            view.setBackgroundResource(ResUtils.getDrawable(context,
                    position == selected ? "yy_shape_green_corner_dp5_bg" : "yy_shape_gray_corner_dp5_border"));
            // A new listener on each bind captures this row's position, so a reused view never
            // reports its earlier row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    // Redraws every row so the old pick loses its green background before the
                    // listener hears of the new one.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
        }
        return view;
    }

    protected abstract CharSequence text(T item);

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
