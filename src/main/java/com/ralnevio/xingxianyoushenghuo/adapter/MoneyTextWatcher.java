/*
 * Writes an editable row's text into its InputMoneyEntity after each change, then reports the row
 * position to the adapter's listener.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralnevio.xingxianyoushenghuo.data.oneshopping.InputMoneyEntity;

class MoneyTextWatcher implements TextWatcher{

    final InputMoneyAdapter adapter;
    /**
     * The entity captured when the row was bound. The adapter detaches this watcher before binding
     * the row to another position.
     */
    final InputMoneyEntity entity;
    final int position;

    MoneyTextWatcher(InputMoneyAdapter adapter,InputMoneyEntity entity,int position){
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field stores "0" rather than an empty string, so money holds text after any
        // edit.
        if (TextUtils.isEmpty(s.toString())) {
            entity.money = "0";
        } else {
            entity.money = s.toString();
        }
        adapter.listener.onPositionChanged(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
