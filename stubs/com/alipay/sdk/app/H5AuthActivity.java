package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's web sign-in activity, which the SDK only names (the float stays
 * hidden over it). Sign-in is not rebuilt: it signs no one in.
 */
public class H5AuthActivity extends Activity {
}
