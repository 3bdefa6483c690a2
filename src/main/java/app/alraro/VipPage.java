/*
 * Lists the VIP cards and reacts to the user's pay, claim and rule actions on them. A VipPresenter
 * loads the list and submits claims, calling back into this page. Loaded cards are copied into the
 * list shared with VipCardAdapter, and the seven-day and thirty-day prices and IDs from the last
 * load are passed on to the pay page. The constructor runs initContent, which uses the views set
 * by inflateViews and ends by starting the first load.
 */
package app.alraro;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.bravotec.yygamesdk.bean.result.ResultVipBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.view.LoadRetryView;

import java.util.ArrayList;
import java.util.List;

public class VipPage extends BaseView implements View.OnClickListener, VipCallback{
  private LoadRetryView loadRetryView;
  private ListView listView;
  private VipCardAdapter adapter;
  private List<ResultVipBody> cards;
  private ResultCallback presenter;
  private String sevenDayPrice = "";
  private String thirtyDayPrice = "";
  private String sevenDayCardId = "";
  private String thirtyDayCardId = "";

  public VipPage(Context context, FloatContainerView container) {
    super(context, container);
    this.initContent();
  }

  public void initContent() {
    cards = new ArrayList<>();
    adapter = new VipCardAdapter(context);
    adapter.setCards(cards);
    // The adapter holds this same list object, so onVipListLoaded refills it in place rather than
    // replacing it.
    listView.setAdapter(adapter);
    loadRetryView.setRetryListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {
        loadRetryView.showLoading();
        // presenter is assigned later in initContent, but before the load starts, so it is set by
        // the time a retry tap can happen.
        presenter.loadVipList();
      }
    });
    adapter.setListener(new VipCardAdapter.OnVipActionListener(){

      @Override
      public void onPay(int index) {
        // Both card IDs and prices come from the last loaded list and stay empty strings until a
        // card of that type has loaded; the tapped card's type is passed along with them.
        container.switchPage(new VipPayPage(context, container, sevenDayCardId, sevenDayPrice, thirtyDayCardId, thirtyDayPrice, cards.get(index).getCardType()));
      }

      @Override
      public void onReceive(int index) {
        showLoading("领取中...");
        presenter.submitVipCode(cards.get(index).getCardId());
      }

      @Override
      public void onRule() {
        container.switchPage(new VipRulePage(context, container));
      }
    });
    presenter = new VipPresenter(this);
    loadRetryView.showLoading();
    presenter.loadVipList();
  }

  @Override
  public void onVipCodeSubmitted() {
    hideLoading();
    showToast("领取成功");
    // Reloads the list after a claim so that the claimed state and the buttons refresh.
    presenter.loadVipList();
  }

  public Context getCxt() {
    return context;
  }

  @Override
  public void onVipListFailed(String code) {
    // Code "30011" ends the session: the floating views are cleared and the SDK logout callback
    // runs. Any other code shows the retry view.
    if ("30011".equals(code)) {
      showToast("登录失效，请重新登录");
      FloatManager.clear();
      SdkCallbacks.logout();
    } else {
      loadRetryView.showError();
    }
  }

  @Override
  public void onVipCodeFailed(String error) {
    hideLoading();
    // Only codes "50001" and "50002" get specific messages; anything else shows a generic failure.
    if ("50001".equals(error)) {
      error = "今日已领取";
    }else if ("50002".equals(error)) {
      error = "无效会员卡";
    }else {
      error = "领取失败";
    }
    showToast(error);
  }

  @Override
  public void onVipListLoaded(List<ResultVipBody> cards) {
    // The parameter shadows the field: this.cards is the adapter's list, while the loop below
    // reads the incoming list. If several cards share a type, the last one's price and ID win.
    this.cards.clear();
    this.cards.addAll(cards);
    adapter.notifyDataSetChanged();
    for (int i=0; i<cards.size(); i++){
      ResultVipBody card = cards.get(i);
      if (card.getCardType().equals("1")) {
        sevenDayPrice = cards.get(i).getRealPrice();
        sevenDayCardId = cards.get(i).getCardId();
      }else if(card.getCardType().equals("2")) {
        thirtyDayPrice = cards.get(i).getRealPrice();
        thirtyDayCardId = cards.get(i).getCardId();
      }
    }
    loadRetryView.hide();
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void inflateViews() {
    inflate(context, ResUtils.getLayout(context, "yy_vip_view"), this);
    loadRetryView = findViewById(ResUtils.getId(context, "load_layout"));
    listView = findViewById(ResUtils.getId(context, "data_lv"));
  }

  @Override
  public void release() {
    // The guard covers a release that runs before initContent has assigned the presenter.
    if (presenter != null) {
      presenter.cancel();
    }
  }
}
