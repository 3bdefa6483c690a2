/*
 * Turns each coin change record into one list line: the remark, the coin amount followed by 金币,
 * then the creation time, joined by two spaces.
 */
package app.alraro;

import android.content.Context;

import com.bravotec.yygamesdk.bean.result.ResultBingoConvertBody;

/**
 * The coin change records.
 */
public class BingoConvertRecordAdapter extends TextAdapter<ResultBingoConvertBody.Data> {

    public BingoConvertRecordAdapter(Context context) {
        super(context, false);
    }

    @Override
    protected CharSequence text(ResultBingoConvertBody.Data item) {
        // With remark "R", coin 5 and time T, this gives "R  5金币  T".
        return item.getRemark() + "  " + item.getCoin() + "金币  " + item.getCreate_time();
    }
}
