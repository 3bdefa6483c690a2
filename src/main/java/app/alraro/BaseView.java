package app.alraro;

import android.content.Context;
import android.widget.FrameLayout;

import com.bravotec.yygamesdk.view.dialog.ProgressDialog;

/**
 * A page of the float panel. The constructor stores the context and the panel, then inflates the
 * page (inflateViews); destroy() releases it (release). The panel resumes and pauses the pages it
 * keeps.
 */
public abstract class BaseView extends FrameLayout {
    protected Context context;
    protected FloatContainerView container;
    private ProgressDialog loading;

    /**
     * Runs inflateViews before a subclass's own field initializers, so fields set in inflateViews
     * must have no initializer or they are overwritten once this returns.
     */
    public BaseView(Context context, FloatContainerView container) {
        super(context);
        this.context = context;
        this.container = container;
        inflateViews();
    }

    protected abstract void inflateViews();

    protected void release() {
    }

    public void destroy() {
        // The dialog is dismissed before release(), so a page that goes away leaves no dialog on
        // screen.
        hideLoading();
        release();
    }

    public void resume() {
        onStart();
    }

    public void pause() {
        onStop();
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showLoading(String msg) {
        // At most one dialog per page: a new message replaces the one shown.
        hideLoading();
        loading = new ProgressDialog(context);
        loading.setMsg(msg);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
