/*
 * A popup whose only content is a ListView of account names filled by setData; callers reach the
 * list through getAccountLV, for example to handle item clicks.
 */
package com.bravotec.yygamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of the account names under the account field.
 */
public class AccountPopupWindow extends PopupWindow {
    private final ListView accountLV;

    public AccountPopupWindow(Context context) {
        super(context);
        accountLV = new ListView(context);
        setContentView(accountLV);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Outside touches and focus let a tap elsewhere or the back key close the popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setData(List<String> accounts) {
        // Each call builds a new adapter over the given names, replacing whatever list was shown
        // before.
        accountLV.setAdapter(new ArrayAdapter<>(accountLV.getContext(), android.R.layout.simple_list_item_1, accounts));
    }

    public ListView getAccountLV() {
        return accountLV;
    }
}
