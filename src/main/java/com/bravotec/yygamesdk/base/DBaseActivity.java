package com.bravotec.yygamesdk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.alraro.ResUtils;
import app.alraro.ToastUtils;

/**
 * The SDK's activities: their screens are BaseFragments in content_frg, and the back key goes to
 * the top one first.
 */
public class DBaseActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Each activity passes the application on; a repeat for the same application changes
        // nothing.
        ToastUtils.init(getApplication());
    }

    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(ResUtils.getId(this, "content_frg"));
        // Only the fragment in content_frg is asked; without one, or on false, default back
        // handling runs.
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
