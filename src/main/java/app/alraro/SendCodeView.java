package app.alraro;

/**
 * A screen that asks the server to send an SMS code (PhoneLoginPresenter.sendCode).
 */
public interface SendCodeView {
    void onSendCodeSuccess();

    void onSendCodeFail();

    /**
     * Shows the server's message, or the fallback text on failure.
     */
    void showMessage(String msg);
}
