package com.bravotec.yygamesdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.alraro.ResUtils;

/**
 * A dialog on one of the SDK's layouts, with the ids title_tv, msg_tv, cancel_tv (index 0) and
 * confirm_tv (index 1) where it has them; a button press tells the listener and closes the dialog.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {
    private DialogOnBtnClickListener listener;

    /**
     * layout is a layout resource name, resolved through ResUtils.
     */
    public BaseDialog(Context context, String layout) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtils.getLayout(context, layout));
        // A transparent window background, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A layout may lack either button; the missing one is skipped.
        for (String button : new String[]{"cancel_tv", "confirm_tv"}) {
            View view = findView(button);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected TextView findView(String id) {
        return findViewById(ResUtils.getId(getContext(), id));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The layout must have title_tv, or this throws NullPointerException.
        findView("title_tv").setText(title);
    }

    public void setMsg(String msg) {
        findView("msg_tv").setText(msg);
    }

    public void setOnBtnClickListener(DialogOnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs. Confirm reports 1, and the only other wired
        // view, cancel, reports 0.
        dismiss();
        if (listener != null) {
            listener.onBtnClick(v == findView("confirm_tv") ? 1 : 0);
        }
    }
}
