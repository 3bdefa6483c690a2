/*
 * Connects a login screen to the account API and the local account store. It fetches user names
 * for the view, checks whether any account is saved on the device, and sends logins whose outcome
 * is reported back to the view. On success the account the server returns is saved with the
 * password and login type the caller gave, and then the view is told. On failure the server's code
 * picks a message and the loading indicator is hidden.
 */
package app.alraro;

import android.database.Cursor;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultGetNameList;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

import java.util.List;

public class LoginPresenter {

  private LoginView view;

  public LoginPresenter(LoginView view) {
    this.view = view;
  }

  /**
   * The tag is only handed back through getTag; a failed request shows nothing.
   */
  public void loadUserNames(final String tag) {
    AccountApi.getInstance().getUserNames(new ApiCallback() {
      @Override
      protected String getTag() {
        return tag;
      }

      @Override
      public void onSuccess(ResultContent resultContent) {
        // Assumes the response body is a ResultGetNameList; any other body type would throw
        // ClassCastException.
        ResultGetNameList nameList = (ResultGetNameList) resultContent.getBody();
        List<String> userNames = nameList.getUserNames();
        view.showUserNames(userNames);
      }

      @Override
      public void onFail(String code, String msg, boolean isNetWork) {
        //nothing to do
      }
    });
  }

  /**
   * No account saved on this device yet.
   */
  public boolean isFirstLogin() {
    // The cursor is closed in finally so it is released even if getCount throws.
    Cursor cursor = AccountDatabase.getInstance(view.getCxt()).queryAccounts();
    try {
      return cursor.getCount() == 0;
    } finally {
      cursor.close();
    }
  }

  public void login(String account, String password) {
    login(account, password, "1");
  }

  public void login(String account, String password, String loginType) {
    // Password and login type are captured by the callback because the saved record needs them
    // alongside the server's reply.
    AccountApi.getInstance().login(account, password, loginType, loginCallback(password, loginType));
  }

  /**
   * A login's answer: the account is saved with this password and login type, then the view told.
   */
  ApiCallback loginCallback(final String password, final String loginType) {
    return new ApiCallback() {
          @Override
          public void onSuccess(ResultContent resultContent) {
            ResultLoginBody resultLoginBody = (ResultLoginBody) resultContent.getBody();
            view.showMessage("登录成功");
            // Saving comes before onLoginSuccess, so the account is already stored when the view
            // is told.
            AccountDatabase.getInstance(view.getCxt())
                .saveAccount(resultLoginBody.getUid(), resultLoginBody.getUserName(), password,
                    resultLoginBody.getToken(), loginType,
                    resultLoginBody.getPhone());
            view.onLoginSuccess(resultLoginBody);
          }

          @Override
          public void onFail(String code, String msg, boolean isNetWork) {
            // Each known code selects its own message; any other code, null included, falls
            // through to the last, generic message.
            if ("30018".equals(code)) {
              view.showMessage("验证码过期或不存在 请重新获取");
            } else if ("30045".equals(code)) {
              view.showMessage("手机号码不存在 请检查您输入的手机号码");
            } else if ("30021".equals(code)) {
              view.showMessage("登录类型异常");
            } else if ("30017".equals(code)) {
              view.showMessage("验证码错误 请输入正确验证码");
            } else if ("30013".equals(code)) {
              view.showMessage("签名错误");
            } else if ("30010".equals(code)) {
              view.showMessage("请求参数错误");
            } else if ("30002".equals(code)) {
              view.showMessage("您的账户已被封,请联系客服QQ: " + GameConfig.linkQq);
            } else if ("30003".equals(code)) {
              view.showMessage("用户名不存在");
            } else if ("30001".equals(code)) {
              view.showMessage("账号或密码错误 请新重输入");
            } else {
              view.showMessage("登录失败 请检查网络");
            }
            // The success path does not call hideLoading itself.
            view.hideLoading();
          }
        };
  }
}
