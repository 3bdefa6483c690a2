/*
 * Binds a one-game GameListAdapter row whose icon_url points at the rule's server, then checks
 * what the row's game_iv ends up showing. bindAndAwait first checks that the icon starts as the
 * drawable built from ImagePlaceholder.resId, then waits until the view holds a different drawable
 * object. The two tests differ only in the icon path, one that loads and one that fails.
 */
package app.alraro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravotec.yygamesdk.bean.result.ResultGameBody;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.util.Collections;

import standin.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class GameListAdapterTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** Binds one row to a game with this icon path; returns its game_iv, once it shows more than the placeholder. */
    private ImageView bindAndAwait(String iconPath) {
        // Gson sets only name and icon_url; the URL is the server's base URL followed by the given
        // path.
        ResultGameBody.Data game = new Gson().fromJson("{\"name\":\"Game 1\",\"icon_url\":\""
                + standIn.getServer().getBaseUrl() + iconPath + "\"}", ResultGameBody.Data.class);
        GameListAdapter adapter = new GameListAdapter(RuntimeEnvironment.getApplication());
        adapter.setGames(Collections.singletonList(game));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ImageView icon = adapter.getView(0, null, parent)
                .findViewById(ResUtils.getId(parent.getContext(), "game_iv"));
        Drawable placeholder = icon.getDrawable();
        assertEquals(ImagePlaceholder.resId, shadowOf(placeholder).getCreatedFromResId());
        // The wait compares drawable objects, not resources, so a new placeholder set after a
        // failed load also ends it.
        standIn.await(() -> icon.getDrawable() != placeholder);
        return icon;
    }

    @Test
    public void rowEndsWithTheIconTheServerServes() {
        ImageView icon = bindAndAwait("icon/game1.png");
        int pixel = ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(10, 10);
        // java.awt.Color.getRGB packs alpha 0xFF with the RGB bytes, the same ARGB int layout that
        // Bitmap.getPixel returns, so the two compare directly.
        assertEquals(Color.getHSBColor(1 / 25f, 0.7f, 0.9f).getRGB(), pixel);
    }

    @Test
    public void rowWhoseIconFailsEndsWithTheErrorPlaceholder() {
        ImageView icon = bindAndAwait("icon/none.png");
        // Same resource as at bind time, but a new drawable, since the wait needed a different
        // object.
        assertEquals(ImagePlaceholder.resId, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
