package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's pay result holder (its obfuscated name kept): it builds result
 * strings and keeps the last one set. Billing is not rebuilt: it never makes a paid result.
 */
public final class k {
    private static volatile String result;

    /** Keeps {@code payResult} as the outcome of the pay page. */
    public static void c(String payResult) {
        result = payResult;
    }

    public static String b(int status, String memo, String payResult) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + payResult + "}";
    }

    /** The result of a payment the user left: unpaid. */
    public static String f() {
        return b(l.CANCELED.a(), l.CANCELED.b(), "");
    }
}
