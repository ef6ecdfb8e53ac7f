/*
 * Handles taps in the address manager list: an entry flagged isRange is refused with a toast, and
 * any other entry is returned to the caller before the manager closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;

import java.io.Serializable;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final TakeAwayAddressManagerActivity activity;

    AddressItemClickListener(TakeAwayAddressManagerActivity takeAwayAddressManagerActivity) {
        this.activity = takeAwayAddressManagerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A set isRange flag blocks the choice; the toast asks for an address inside the delivery
        // area and the screen stays open.
        if (this.activity.awaybeanList.get(position).isRange) {
            ViewInject.toast("不在配送范围内,请选择配送范围内的地址!");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("entity", (Serializable) this.activity.awaybeanList.get(position));
        this.activity.setResult(501, intent);
        this.activity.finish();
    }
}
