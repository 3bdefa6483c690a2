/*
 * Draws one tab: a bold centred title above a thin orange indicator bar that shows only while the
 * tab is selected. setSelected swaps the bar's visibility and the title colour, and setTabText
 * sets the title and sizes the bar to a share of the text width.
 */
package com.bravotec.yygamesdk.frame.redpack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alraro.ResUtils;
import app.alraro.ScreenUtils;

public class RedpackTabView extends LinearLayout {

    private TextView titleText;
    private View indicatorView;

    public RedpackTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedpackTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleText = new TextView(context);
        // A height of 0 with weight 1 lets the title take all the height the bar does not use.
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1);
        titleText.setLayoutParams(titleTextParams);

        titleText.setTextColor(Color.parseColor("#4A4A4A"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.sp2px(context, 15));
        titleText.getPaint().setFakeBoldText(true);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText);

        indicatorView = new View(context);
        // This width is a placeholder until setTabText replaces the params with one based on the
        // text.
        LinearLayout.LayoutParams indicatorViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp2px(context, 2.5f));
        indicatorView.setLayoutParams(indicatorViewParams);
        indicatorView.setBackgroundResource(ResUtils.getDrawable(context, "yy_shape_orange_corner_dp2_bg"));
        // INVISIBLE rather than GONE keeps the bar's 2.5dp of height reserved, so selecting a tab
        // does not shift the title.
        indicatorView.setVisibility(View.INVISIBLE);
        addView(indicatorView);
    }

    @Override
    public void setSelected(boolean isSelect) {
        super.setSelected(isSelect);
        if (isSelect) {
            indicatorView.setVisibility(View.VISIBLE);
            titleText.setTextColor(Color.parseColor("#FFA146"));
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
            titleText.setTextColor(Color.parseColor("#4A4A4A"));
        }
    }

    public void setTabText(String text) {
        titleText.setText(text);
        // A fresh Paint set to the title's pixel size measures the text width without waiting for
        // a layout pass.
        Paint paint = new Paint();
        paint.setTextSize(titleText.getTextSize());
        float textWidth = paint.measureText(text);
        // The bar is 70% of the text width, truncated; for example, text measuring 61px gives
        // 42.7, so the bar is 42px wide.
        int indicatorWidth = (int) (textWidth * 0.7f);
        LinearLayout.LayoutParams indicatorViewParams = new LinearLayout.LayoutParams(indicatorWidth,
                ScreenUtils.dp2px(getContext(), 2.5f));
        indicatorView.setLayoutParams(indicatorViewParams);
    }

}
