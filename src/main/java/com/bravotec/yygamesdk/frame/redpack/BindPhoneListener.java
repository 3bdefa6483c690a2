/*
 * Callbacks a phone-binding screen receives from BindPhonePresenter.
 */
package com.bravotec.yygamesdk.frame.redpack;

public interface BindPhoneListener {


    void onBindSuccess();

    void onBindFailed();

    void onCodeSent();

    void onCodeFailed();

    void showMessage(String text);
}
