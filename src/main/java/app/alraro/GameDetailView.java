/*
 * Shows one game's reward details in a floating container page and lets the user claim its reward
 * or open or download the game. The constructor stores the game data and binds it at once, so the
 * view fields that inflateViews fills must already be set by then. A claim goes through AccountApi
 * under this view's tag, which release later uses to cancel pending requests. A successful claim
 * updates both the button and the shared game data.
 */
package app.alraro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultGameBody;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

/**
 * game detail view
 */
public class GameDetailView extends BaseView implements View.OnClickListener {
  private CommonTitleBarBase titleBar;
  private TextView platText;
  private TextView moneyText;
  private TextView receiveButton;
  private LinearLayout downLayout;
  private TextView downText;
  private ResultGameBody.Data gameData;
  private String logTag = GameDetailView.class.getSimpleName();
  private boolean packageInstalled = false;

  public GameDetailView(@NonNull Context context, FloatContainerView container, ResultGameBody.Data game) {
    super(context, container);
    this.gameData = game;
    bindData();
  }

  private void receiveReward() {
    showLoading("领取中...");
    AccountApi.getInstance().receiveGame(gameData.getGame_id(), new ApiCallback(){

      @Override
      protected String getTag() {
        // Tagging the request with logTag lets release cancel it through RequestManager when the
        // view goes away.
        return logTag;
      }

      @Override
      public void onFail(String code, String msg, boolean isError) {
        hideLoading();
        showToast("领取失败");
      }

      @Override
      public void onSuccess(ResultContent content) {
        hideLoading();
        // Only a body whose string form is exactly "1" counts as success; any other value is
        // handled like a failure.
        if (content.getBody().toString().equals("1")) {
          showToast("领取成功");
          // The list keeps this game, so the claim stays shown when it is opened again.
          gameData.setStatus(2);
          receiveButton.setText("已领取");
          receiveButton.setEnabled(false);
        } else {
          showToast("领取失败");
        }
      }
    });
  }

  public void bindData() {
    titleBar.getCenterTextView().setText(gameData.getName());
    platText.setText("+" + gameData.getCreate_role_reward()+"平台币");
    moneyText.setText("+" + gameData.getTotal_reward()+"元");

    // Status 1 enables the claim button, and it is the only case that attaches the click listener.
    // Status 2 shows the claimed label, and every other status shows a disabled unfinished label.
    if (gameData.getStatus() == 1) {
      receiveButton.setText("领取");
      receiveButton.setEnabled(true);
      receiveButton.setOnClickListener(this);
    } else if (gameData.getStatus() == 2) {
      receiveButton.setText("已领取");
      receiveButton.setEnabled(false);
    } else {
      receiveButton.setText("未完成");
      receiveButton.setEnabled(false);
    }

    moneyText.setText("+" + gameData.getTotal_reward()+"元");

    // When the game's package is this app's own package, the download row is hidden because there
    // is nothing to open or install.
    if (context.getPackageName().equals(gameData.getPack_name())) {
      downLayout.setVisibility(GONE);
    }else {
      // The installed check runs at bind time, and again on each tap, since the game may have
      // been installed from this page in the meantime.
      packageInstalled = MoneyUtils.isInstalled(context, gameData.getPack_name());
      downText.setText(packageInstalled ? "打开" : "下载");
      downText.setOnClickListener(this);
    }

    titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener(){

      @Override
      public void onClicked(View v, int action, String extra) {
        // Only title bar action 2 is handled, and it returns the container to its game view; other
        // actions are ignored here.
        if (action == 2) {
          container.showGame();
        }
      }
    });
  }


  @Override
  public void onClick(View v) {
    if (v == receiveButton) {
      receiveReward();
    }else if (v == downText) {
      packageInstalled = MoneyUtils.isInstalled(context, gameData.getPack_name());
      // An installed package is launched; otherwise the game's package URL is opened in a browser.
      if (packageInstalled) {
        MoneyUtils.launchApp(context, gameData.getPack_name());
      }else {
        MoneyUtils.openBrowser(context, gameData.getPack_url());
      }
    }
  }

  @Override
  public void inflateViews() {
    inflate(context, ResUtils.getLayout(context, "yy_game_detail_view"), this);
    titleBar = findViewById(ResUtils.getId(context, "title_bar"));
    platText = findViewById(ResUtils.getId(context, "plat_tv"));
    moneyText = findViewById(ResUtils.getId(context, "money_tv"));
    receiveButton = findViewById(ResUtils.getId(context, "receive_tv"));
    downLayout = findViewById(ResUtils.getId(context, "down_layout"));
    downText = findViewById(ResUtils.getId(context, "down_tv"));
  }

  @Override
  public void release() {
    RequestManager.cancel(logTag);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
