/*
 * Reads saved accounts from AccountDatabase through AccountCursor and runs the two login paths, by
 * password and by stored token, through AccountApi. Each path reports to the AccountView given at
 * construction: a toast first, then a success or failure callback. A successful login writes the
 * account back to the database before the view's success callback runs. Both API callbacks ask the
 * view for the request tag, so requests carry whatever tag the view returns at that moment.
 */
package app.alraro;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.AccountInfo;
import com.bravotec.yygamesdk.bean.result.ResultCheckTokenBody;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Account数据仓库
 */
public class AccountRepository {
    private AccountView view;

    public AccountRepository(AccountView view) {
        this.view = view;
    }

    /**
     * Walks every row the database query returns, from first to past-the-last, and converts each
     * one to an AccountInfo. The finally block closes the cursor even if a conversion throws.
     */
    public List<AccountInfo> getAllAccounts() {
        List<AccountInfo> result = new ArrayList<>();
        AccountCursor cursor = new AccountCursor(AccountDatabase.getInstance(GameConfig.appContext).queryAccounts());
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                result.add(cursor.toAccountInfo());
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the first row the query yields, using the view's context rather than
     * GameConfig.appContext. No row check is made before toAccountInfo is called.
     */
    public AccountInfo getLastAccount() {
        AccountCursor cursor = new AccountCursor(AccountDatabase.getInstance(view.getCxt()).queryAccounts());
        cursor.moveToFirst();
        AccountInfo info = cursor.toAccountInfo();
        cursor.close();
        return info;
    }

    public void loginWithPassword(final AccountInfo account) {
        AccountApi.getInstance().login(account.getAccount(), account.getPwd(), account.getLoginType(), new ApiCallback() {
            @Override
            protected String getTag() {
                return view.getRequestTag();
            }

            @Override
            public void onFail(String errorCode, String errorMsg, boolean isNetError) {
                // Each known error code gets its own toast, and unknown codes fall back to a
                // network message. Every branch except "30001" then reaches the single onLoginFail
                // call below.
                if ("30018".equals(errorCode)) {
                    view.showToast("验证码过期或不存在 请重新获取");
                } else if ("30045".equals(errorCode)) {
                    view.showToast("手机号码不存在 请检查您输入的手机号码");
                } else if ("30021".equals(errorCode)) {
                    view.showToast("登录类型异常");
                } else if ("30017".equals(errorCode)) {
                    view.showToast("验证码错误 请输入正确验证码");
                } else if ("30013".equals(errorCode)) {
                    view.showToast("签名错误");
                } else if ("30010".equals(errorCode)) {
                    view.showToast("请求参数错误");
                } else if ("30002".equals(errorCode)) {
                    view.showToast("您的账户已被封,请联系客服QQ: " + GameConfig.linkQq);
                } else if ("30003".equals(errorCode)) {
                    view.showToast("用户名不存在");
                } else if ("30001".equals(errorCode)) {
                    // This code also tells the view which account name had the wrong password. It
                    // calls onLoginFail itself and then returns, so the shared onLoginFail call is
                    // not reached a second time.
                    view.showToast("账号或密码错误 请新重输入");
                    view.onWrongPassword(account.getAccount());
                    view.onLoginFail();
                    return;
                } else {
                    view.showToast("登录失败 请检查网络");
                }
                view.onLoginFail();
            }

            @Override
            public void onSuccess(ResultContent content) {
                // The body is cast to ResultLoginBody, so a successful login response has to carry
                // that type.
                ResultLoginBody body = (ResultLoginBody) content.getBody();
                view.showToast("登录成功");
                // 保存帐号信息到数据库中
                AccountDatabase.getInstance(view.getCxt()).saveAccount(body.getUid(), body.getUserName(), account.getPwd(), body.getToken(), account.getLoginType(), body.getPhone());
                view.onLoginSuccess(body);
            }
        });
    }

    public void loginWithToken(final AccountInfo account) {
        AccountApi.getInstance().checkToken(account.getUid(), account.getToken(), new ApiCallback() {
            @Override
            protected String getTag() {
                return view.getRequestTag();
            }

            @Override
            public void onFail(String errorCode, String errorMsg, boolean isNetError) {
                // Only "30059" and "30011" call onTokenInvalid, with the account's phone. Every
                // branch, including the ban toast, ends in onTokenLoginFail.
                if ("30002".equals(errorCode)) {
                    view.showToast("您的账户已被封,请联系客服QQ: " + GameConfig.linkQq);
                } else if ("30059".equals(errorCode)
                        || "30011".equals(errorCode)) {
                    view.onTokenInvalid(account.getPhone());
                } else {
                    view.showToast("登录失败 请检查网络");
                }
                view.onTokenLoginFail();
            }

            @Override
            public void onSuccess(ResultContent content) {
                ResultCheckTokenBody body = (ResultCheckTokenBody) content.getBody();
                view.showToast("登录成功");
                // The renewed token is written into the caller's AccountInfo, so the saved row and
                // the object passed to onTokenLoginSuccess both carry the new token.
                account.setToken(body.getToken());
                // The token check answers the whole user, who is the one logged in now.
                GameConfig.setUser(body);
                //保存帐号信息到数据库中
                AccountDatabase
                        .getInstance(view.getCxt())
                        .saveAccount(account.getUid(), account.getAccount(), account.getPwd(), account.getToken(), account.getLoginType(), account.getPhone());
                view.onTokenLoginSuccess(account);
            }
        });
    }
}
