/*
 * Lets the player pick the 7-day or 30-day VIP card and a pay method, then opens the web pay page
 * for that choice. The constructor uses the buttons straight after super(...), so inflateViews has
 * to have bound them by then. It labels the buttons with their prices and checks the 7-day one
 * only when cardType is "1"; any other value checks the 30-day one. The confirm click builds a
 * jsonData query from the checked card's price and id and switches the container to an
 * AccountPayWebView. Action 2 on the title bar returns to the VIP page.
 */
package app.alraro;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.bravotec.yygamesdk.view.CommonTitleBarBase;

/**
 * Buys the 7-day or the 30-day VIP card, the one of cardType picked first, on the web pay page
 * of Alipay or WeChat.
 */
public class VipPayPage extends BaseView implements View.OnClickListener {
    private RadioButton sevenButton;
    private RadioButton thirtyButton;
    private RadioButton zfbButton;
    private final String sevenCardId, sevenPrice, thirtyCardId, thirtyPrice;

    public VipPayPage(Context context, FloatContainerView container, String sevenCardId, String sevenPrice,
                      String thirtyCardId, String thirtyPrice, String cardType) {
        super(context, container);
        this.sevenCardId = sevenCardId;
        this.sevenPrice = sevenPrice;
        this.thirtyCardId = thirtyCardId;
        this.thirtyPrice = thirtyPrice;
        sevenButton.setText("7天会员 ¥" + sevenPrice);
        thirtyButton.setText("30天会员 ¥" + thirtyPrice);
        ("1".equals(cardType) ? sevenButton : thirtyButton).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Only the 7-day button is read; when it isn't checked, the 30-day card's price and id are
        // used.
        boolean seven = sevenButton.isChecked();
        String price = seven ? sevenPrice : thirtyPrice;
        String query = "?jsonData=" + JsonUtils.encode(AccountApi.body("amount", price, "cardId", seven ? sevenCardId : thirtyCardId));
        // When zfb_rb is checked, the page opens PayPages.url(1) with a null title; otherwise it
        // opens PayPages.url(2) titled 微信支付.
        boolean zfb = zfbButton.isChecked();
        container.switchPage(new AccountPayWebView(context, container, zfb ? null : "微信支付", PayPages.url(zfb ? 1 : 2) + query));
    }

    @Override
    protected void inflateViews() {
        inflate(context, ResUtils.getLayout(context, "yy_vip_pay_view"), this);
        sevenButton = findViewById(ResUtils.getId(context, "seven_rb"));
        thirtyButton = findViewById(ResUtils.getId(context, "thirty_rb"));
        zfbButton = findViewById(ResUtils.getId(context, "zfb_rb"));
        findViewById(ResUtils.getId(context, "confirm_tv")).setOnClickListener(this);
        CommonTitleBarBase titleBar = findViewById(ResUtils.getId(context, "title_bar"));
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    container.showVip();
                }
            }
        });
    }
}
