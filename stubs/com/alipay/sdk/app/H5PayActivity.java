package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's web pay activity, which the SDK only names (the float stays hidden
 * over it). Billing is not rebuilt: it takes no payment.
 */
public class H5PayActivity extends Activity {
}
