/*
 * Watches its own text to show the platform's clear icon as its right drawable while it holds
 * text. A finger lifted over the right padding area counts as a tap on that icon.
 */
package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear button at its end while it holds text; a tap on the button empties it.
 */
public class ClearableEditText extends EditText implements TextWatcher {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is everything from width minus total right padding, which includes the
        // icon: with width 300 and padding 48, x ≥ 252 clears. Disabled or empty fields get normal
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && length() > 0
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including setText("") from a tap, so the icon goes away once
        // the field is empty.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, s.length() > 0 ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
