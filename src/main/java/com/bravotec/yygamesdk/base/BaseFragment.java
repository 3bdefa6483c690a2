package com.bravotec.yygamesdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.dialog.ProgressDialog;

import app.alraro.ResUtils;
import app.alraro.ToastUtils;

/**
 * A screen of the SDK's activities. Its view is built in the order: inflate getLayoutId(), bind the
 * views (bindViews, or initView in the screens that use that name), initData, setupViews. Its title
 * bar goes back (action 2) or closes the activity (action 4) unless setupViews gives it a listener.
 */
public abstract class BaseFragment extends Fragment implements CommonTitleBarBase.OnTitleBarListener {
    /**
     * Set in onAttach; null before it, yet showLoading, goBack and the title bar actions use it.
     */
    protected Activity activity;
    private ProgressDialog loading;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound first so initData and setupViews can use them; setupViews comes last so
        // its title bar listener replaces this fragment.
        bindViews(view);
        // A layout without title_bar, or with another view type there, gets no listener.
        View titleBar = view.findViewById(ResUtils.getId(activity, "title_bar"));
        if (titleBar instanceof CommonTitleBarBase) {
            ((CommonTitleBarBase) titleBar).setListener(this);
        }
        initData();
        setupViews();
        return view;
    }

    protected void bindViews(View view) {
        initView(view);
    }

    protected void initView(View view) {
    }

    public void initData() {
    }

    public void setupViews() {
    }

    /**
     * Whether the screen shows its title bar; each layout has one.
     */
    protected boolean shouldShowTitle() {
        return true;
    }

    /**
     * @return true when the screen handled the back key itself
     */
    protected boolean onBackPressed() {
        // DBaseActivity asks the top screen first; false lets the activity handle back as usual.
        return false;
    }

    public void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so at most one loading dialog shows.
        dismissLoading();
        loading = new ProgressDialog(activity);
        loading.setMsg(msg);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        if (action == 2) {
            goBack();
        } else if (action == 4) {
            activity.finish();
        }
    }

    /**
     * The login succeeded (SdkCallbacks.loginCallback has it): the login activity closes.
     */
    public void finishLogin(String phone) {
        activity.finish();
    }

    /**
     * Back to the screen below, or out of the activity from the first screen.
     */
    public void goBack() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
