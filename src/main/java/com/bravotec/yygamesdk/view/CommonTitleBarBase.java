/*
 * Builds the bar's four TextViews in code and reads each attribute by name at runtime. Each
 * button's tag holds its action number, and one onClick sends that number and the button's text to
 * the listener. The centre title has action 0 and gets no click listener.
 */
package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alraro.ScreenUtils;

/**
 * Title bar: back button on the left (action 2), title in the centre, a text button (action 3) and
 * a close button (action 4) on the right. A layout sets it with the attributes centerText,
 * rightText, showBack (default true) and showClose (default false); the listener gets the clicked
 * button's text as extra.
 */
public class CommonTitleBarBase extends RelativeLayout implements View.OnClickListener {
    private final TextView centerTextView;
    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public CommonTitleBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The back button shows unless the attribute is exactly "false", so leaving it out keeps
        // it; close needs exactly "true"; the right text shows only when non-empty.
        addButton("返回", 2, RelativeLayout.ALIGN_PARENT_LEFT, !"false".equals(attr(attrs, "showBack")));
        String rightText = attr(attrs, "rightText");
        addButton(rightText, 3, RelativeLayout.ALIGN_PARENT_RIGHT, !TextUtils.isEmpty(rightText));
        addButton("关闭", 4, RelativeLayout.ALIGN_PARENT_RIGHT, "true".equals(attr(attrs, "showClose")));
        // Added last, so it is drawn above the side buttons; its own colour and size replace
        // addButton's defaults.
        centerTextView = addButton(attr(attrs, "centerText"), 0, RelativeLayout.CENTER_IN_PARENT, true);
        centerTextView.setTextColor(Color.parseColor("#4A4A4A"));
        centerTextView.setTextSize(17);
    }

    private String attr(AttributeSet attrs, String name) {
        Context context = getContext();
        // Looks up the attribute's resource id by name in the app's package; getString returns
        // null when the layout did not set that attribute.
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
        String value = array.getString(0);
        // The TypedArray is recycled once its one value is read.
        array.recycle();
        return value;
    }

    private TextView addButton(String text, int action, int rule, boolean visible) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#00C85E"));
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dp2px(getContext(), 12);
        view.setPadding(padding, 0, padding, 0);
        view.setVisibility(visible ? VISIBLE : GONE);
        // onClick reads the action back from this tag as an Integer.
        view.setTag(action);
        // Action 0 marks the title, which stays unclickable.
        if (action != 0) {
            view.setOnClickListener(this);
        }
        // Content-width, full-height cells, so each button spans the bar's height with its text
        // centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onClicked(v, (Integer) v.getTag(), ((TextView) v).getText().toString());
        }
    }
}
