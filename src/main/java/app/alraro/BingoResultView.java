/*
 * Fills the shared float text layout with one message chosen from the pack's flags and coin
 * fields. It also shows a button that opens the pack's receive records by pack id. Action 2 on the
 * title bar takes the container back to the bingo tab.
 */
package app.alraro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultBingoList;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

/**
 * What became of a bingo pack: expired, all taken, or what the player got from it; from here the
 * pack's receive records.
 */
public class BingoResultView extends BaseView {

    /**
     * The parameters are final because the title bar and button listeners use them after the
     * constructor returns.
     */
    public BingoResultView(final Context context, final FloatContainerView container, final ResultBingoList.Data data) {
        super(context, container);
        // These lookups work because BaseView's constructor has already inflated the layout.
        CommonTitleBarBase titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        titleBar.getCenterTextView().setText("红包结果");
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    container.showBingo();
                }
            }
        });
        TextView text = findViewById(ResUtils.getId(context, "text_tv"));
        // Expired is checked first, so an expired pack never shows coin results. A pack that is
        // not fetched and reaches this page is reported as all taken.
        if (data.getExpired() == 1) {
            text.setText("红包已失效");
        } else if (data.getFetched() != 1) {
            text.setText("红包已领完");
        } else if (data.getRandom_coin() == 0) {
            text.setText("已领取过该红包");
        } else if (data.getHit_trap() == 1) {
            text.setText("踩雷了！抢到" + data.getRandom_coin() + "金币，按" + data.getHit_trap_rate() + "倍贡献"
                    + data.getHit_trap_coin() + "金币给红包主人");
        } else {
            text.setText("抢到" + data.getRandom_coin() + "金币");
        }
        View button = findViewById(ResUtils.getId(context, "button_tv"));
        button.setVisibility(VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.switchPage(new BingoReceiveView(context, container, data.getPack_id()));
            }
        });
    }

    @Override
    protected void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_float_text_view"), this);
    }
}
