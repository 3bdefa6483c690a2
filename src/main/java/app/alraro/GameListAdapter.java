/*
 * Adapter for a list of game rows. Each row shows an icon loaded by ImageLoader with a placeholder
 * and error image, the name, the player count with a 万 suffix, the size in M, the total reward and
 * a random star rating. Its enter button reports the row position to an OnItemClickListener. Rows
 * reuse inflated views through a ViewHolder kept in the view's tag.
 */
package app.alraro;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultGameBody;

import java.util.List;
import java.util.Random;

public class GameListAdapter extends BaseAdapter {

    /**
     * May be null until setGames is called; getCount treats null as an empty list.
     */
    private List<ResultGameBody.Data> games;
    private Context context;
    private Random random;

    public GameListAdapter(Context context) {
        this.context = context;
        this.random = new Random();
    }

    public void setGames(List<ResultGameBody.Data> games) {
        this.games = games;
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated only when no recycled view is passed in; the holder stored as the tag
        // lets recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    ResUtils.getLayout(context, "yy_game_item"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResultGameBody.Data data = games.get(position);

        ImageLoader.with(context)
                .load(data.getIcon_url())
                .setErrorId(ImagePlaceholder.resId)
                .setPlaceholderId(ImagePlaceholder.resId)
                .into(holder.icon);

        holder.name.setText(data.getName());
        holder.players.setText(data.getUser_count() + "万");
        holder.size.setText(data.getPack_size() + "M");
        holder.reward.setText(String.valueOf(data.getTotal_reward()));

        // 随机5分或4.5份的好评
        int starCount = random.nextInt(2) + 4;
        if (starCount > 4) {
            holder.star.setText("★★★★★");
        } else {
            holder.star.setText(Html.fromHtml("★★★★<font color='#C8C8C8'>★</font>"));
        }

        // The listener is set again on every bind, so a recycled row reports its current position;
        // with no listener set, clicks do nothing.
        holder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView players;
        TextView size;
        TextView reward;
        TextView star;
        TextView enter;

        /**
         * As an inner class the holder uses the adapter's context to resolve each id by name
         * through ResUtils.
         */
        public ViewHolder(View itemView) {
            icon = itemView.findViewById(ResUtils.getId(context, "game_iv"));
            name = itemView.findViewById(ResUtils.getId(context, "name_tv"));
            players = itemView.findViewById(ResUtils.getId(context, "player_tv"));
            size = itemView.findViewById(ResUtils.getId(context, "size_tv"));
            reward = itemView.findViewById(ResUtils.getId(context, "award_tv"));
            star = itemView.findViewById(ResUtils.getId(context, "star_tv"));
            enter = itemView.findViewById(ResUtils.getId(context, "enter_tv"));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
