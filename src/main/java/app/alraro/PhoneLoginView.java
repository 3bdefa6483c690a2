package app.alraro;

/**
 * The phone login screen: an SMS code, then a login by code or password.
 */
public interface PhoneLoginView extends LoginView, SendCodeView {
    /**
     * The one showMessage serves both the login and the send-code messages.
     */
    @Override
    void showMessage(String msg);

    void onLoginFail();
}
