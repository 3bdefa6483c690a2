package com.bravotec.yygamesdk.frame.user;

/**
 * The notice that the real-name submission is under review.
 */
public class AuthingFragment extends AuthYoungFragment {

    @Override
    protected String getNotice() {
        // The text alone differs from the minor's notice.
        return "您的实名认证信息正在审核中，请耐心等待。";
    }
}
