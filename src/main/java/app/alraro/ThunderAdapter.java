package app.alraro;

import android.content.Context;

import java.util.Arrays;

/**
 * The trap numbers 0 to 9, one of which the player picks before opening a bingo pack.
 */
public class ThunderAdapter extends TextAdapter<String> {

    /**
     * Index i holds the text of i, so the selected position is also the number picked, e.g. 7
     * gives "7".
     */
    public ThunderAdapter(Context context) {
        super(context, true);
        items = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
    }

    /**
     * The picked number, or "" before one is picked.
     */
    public String getSelectedNumber() {
        return selected < 0 ? "" : items.get(selected);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
