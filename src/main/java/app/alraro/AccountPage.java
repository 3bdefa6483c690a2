/*
 * Shows the logged-in user's name and four clickable items. Recharge, phone binding and coin
 * records each swap the panel to a freshly built page, while the VIP item asks the container to
 * select its VIP tab. The VIP item is hidden when GameConfig.isMemberEnabled is false.
 */
package app.alraro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;

/**
 * The account tab: the player's account, and the ways to recharge, bind a phone, see the coin
 * records and open the VIP tab.
 */
public class AccountPage extends BaseView implements View.OnClickListener {
    private View payText, bindPhoneText, coinRecordText, vipText;

    public AccountPage(Context context, FloatContainerView container) {
        super(context, container);
    }

    @Override
    protected void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_account_view"), this);
        ((TextView) findViewById(ResUtils.getId(context, "user_name_tv"))).setText("账号：" + GameConfig.getUser().getUserName());
        payText = item("pay_tv");
        bindPhoneText = item("bind_phone_tv");
        coinRecordText = item("coin_record_tv");
        vipText = item("vip_tv");
        vipText.setVisibility(GameConfig.isMemberEnabled ? VISIBLE : GONE);
    }

    /**
     * Finds the view by its resource name and makes this page its listener, so onClick can tell
     * the items apart by identity.
     */
    private View item(String id) {
        View view = findViewById(ResUtils.getId(context, id));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == payText) {
            container.switchPage(new PaymentView(context, container));
        } else if (v == bindPhoneText) {
            container.switchPage(new PhoneBindView(context, container));
        } else if (v == coinRecordText) {
            container.switchPage(new BingoConvertRecordView(context, container, 2));
        } else if (v == vipText) {
            container.clickVipTab();
        }
    }
}
