/*
 * Shows the VIP rules text from GameConfig.memberCardTips under a 会员规则 title, and the title bar's
 * action 2 goes back to the VIP page.
 */
package app.alraro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

/**
 * The VIP rules: init's memberCardTips, which InitView keeps in GameConfig.memberCardTips.
 */
public class VipRulePage extends BaseView {

    public VipRulePage(Context context, FloatContainerView container) {
        super(context, container);
    }

    /**
     * The tips are read only when the views are inflated, so a later change to
     * GameConfig.memberCardTips doesn't reach a page already built. A null value leaves the text
     * view empty.
     */
    @Override
    protected void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_float_text_view"), this);
        CommonTitleBarBase titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        titleBar.getCenterTextView().setText("会员规则");
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    container.showVip();
                }
            }
        });
        ((TextView) findViewById(ResUtils.getId(context, "text_tv"))).setText(GameConfig.memberCardTips);
    }
}
