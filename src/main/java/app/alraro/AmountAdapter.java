package app.alraro;

import android.content.Context;

/**
 * PaymentView's amounts; it starts on 500元, the fifth.
 */
public class AmountAdapter extends TextAdapter<String> {

    public AmountAdapter(Context context) {
        super(context, true);
        // Index 4 is the fifth item, so the list needs at least five amounts.
        selected = 4;
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
