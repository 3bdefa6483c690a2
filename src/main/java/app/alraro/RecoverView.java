/*
 * A password recovery screen: SMS-code callbacks plus the reset outcome.
 */
package app.alraro;

public interface RecoverView extends SendCodeView {
    void onResetPwdSuccess();

    void onResetPwdFail();
}
