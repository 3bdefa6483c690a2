package app.alraro;

import android.content.Context;

import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

import java.util.List;

/**
 * LoginPresenter's view. The login activity asks its presenter only isFirstLogin, so everything
 * but the context has an empty default.
 */
public interface LoginView {
    /**
     * The only method without a default. The presenter needs it to reach the account database.
     */
    Context getCxt();

    default void showUserNames(List<String> userNames) {
    }

    default void showMessage(String msg) {
    }

    default void onLoginSuccess(ResultLoginBody body) {
    }

    default void hideLoading() {
    }
}
