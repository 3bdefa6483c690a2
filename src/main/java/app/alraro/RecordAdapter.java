/*
 * Shows each withdrawal as a plain text row that cannot be picked.
 */
package app.alraro;

import android.content.Context;

import com.bravotec.yygamesdk.bean.result.ResultPacketRecordBody;

/**
 * The player's withdrawals.
 */
public class RecordAdapter extends TextAdapter<ResultPacketRecordBody> {

    public RecordAdapter(Context context) {
        super(context, false);
    }

    @Override
    protected CharSequence text(ResultPacketRecordBody item) {
        // For an amount of 10, the row starts with 提现10元, then two spaces and the creation time.
        return "提现" + item.getAmount() + "元  " + item.getCreate_time();
    }
}
