package app.alraro;

import android.content.Context;

import java.util.List;

/**
 * PaymentView's amounts; it starts on 500元, the fifth.
 */
public class AmountAdapter extends TextAdapter<String> {

    public AmountAdapter(Context context) {
        super(context, true);
        selected = 4;
    }

    public void setData(List<String> data) {
        items = data;
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
