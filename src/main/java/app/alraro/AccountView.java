/*
 * Callbacks that the saved-account logic uses to reach its screen: the context and request tag it
 * needs, a toast, and one method for each outcome of password login and token login.
 */
package app.alraro;

import android.content.Context;

import com.bravotec.yygamesdk.bean.AccountInfo;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

/**
 * AccountRepository's view: the saved-account screen.
 */
public interface AccountView {
    Context getCxt();

    String getRequestTag();

    void showToast(String msg);

    void onWrongPassword(String account);

    void onLoginFail();

    void onLoginSuccess(ResultLoginBody body);

    void onTokenInvalid(String phone);

    void onTokenLoginFail();

    void onTokenLoginSuccess(AccountInfo account);
}
