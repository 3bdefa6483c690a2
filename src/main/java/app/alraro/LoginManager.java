package app.alraro;

import android.app.Activity;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.AuthBusBean;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.rxbus.RxBus;

/**
 * SdkCallbacks.loginCallback: every login success records the user in GameConfig, tells the game
 * and then the service ("type_login_succ" on "auth").
 */
public class LoginManager implements LoginResultCallback<ResultLoginBody> {
    /**
     * Built eagerly. Every screen shares this one instance.
     */
    private static final LoginManager INSTANCE = new LoginManager();
    /**
     * Only the latest game callback is kept. A later setCallback replaces it.
     */
    private LoginResultCallback<ResultLoginBody> callback;
    private Activity loginActivity;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The game's login callback, given to YyGame.login.
     */
    public void setCallback(LoginResultCallback<ResultLoginBody> callback) {
        this.callback = callback;
    }

    /**
     * The login activity now open, which finishLogin closes.
     */
    public void setLoginActivity(Activity activity) {
        loginActivity = activity;
    }

    @Override
    public void onSuccess(ResultLoginBody user) {
        // Recorded before the game is told, so the game's callback already finds the user in
        // GameConfig.
        GameConfig.setUser(user);
        if (callback != null) {
            callback.onSuccess(user);
        }
        // Posted even when no game callback is set.
        RxBus.getDefault().post(new AuthBusBean("type_login_succ"), "auth");
    }

    @Override
    public void onFail(String msg) {
        // A failure posts nothing to the bus.
        if (callback != null) {
            callback.onFail(msg);
        }
    }

    /**
     * The player closed the real-name page that the game requires: the login ends and the page
     * closes.
     */
    public void finishLogin() {
        // The logout runs even when no login activity has been recorded.
        SdkCallbacks.logout();
        if (loginActivity != null) {
            loginActivity.finish();
        }
    }
}
