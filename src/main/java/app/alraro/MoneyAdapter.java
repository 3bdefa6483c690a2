/*
 * Lists withdrawal amount sections as text through TextAdapter.
 */
package app.alraro;

import android.content.Context;

import com.bravotec.yygamesdk.bean.result.ResultPacketSection;

/**
 * The withdrawal amounts; none is picked at first.
 */
public class MoneyAdapter extends TextAdapter<ResultPacketSection> {

    public MoneyAdapter(Context context) {
        super(context, true);
    }

    /**
     * Passes the listener to TextAdapter's own setter; OnItemSelectListener adds nothing to
     * OnItemSelectedListener.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        setOnItemSelectedListener(listener);
    }

    @Override
    protected CharSequence text(ResultPacketSection item) {
        // A section of 50 shows as "50元".
        return item.getSection() + "元";
    }

    public interface OnItemSelectListener extends OnItemSelectedListener {
    }
}
