/*
 * Shows each receipt of a bingo pack as one text row that cannot be picked.
 */
package app.alraro;

import android.content.Context;

import com.bravotec.yygamesdk.bean.result.ResultBingoReceive;

import java.util.List;

/**
 * Who opened a bingo pack and what each got.
 */
public class ReceiveListAdapter extends TextAdapter<ResultBingoReceive.Data> {

    public ReceiveListAdapter(Context context) {
        super(context, false);
    }

    /**
     * Like setData, this replaces the list without refreshing, so the caller must call
     * notifyDataSetChanged.
     */
    public void setItems(List<ResultBingoReceive.Data> items) {
        this.items = items;
    }

    @Override
    protected CharSequence text(ResultBingoReceive.Data item) {
        // A row reads the name, then the coins followed by 金币, then the time, with two spaces
        // between the fields.
        return item.getUser_name() + "  " + item.getCoin() + "金币  " + item.getCreate_time();
    }
}
