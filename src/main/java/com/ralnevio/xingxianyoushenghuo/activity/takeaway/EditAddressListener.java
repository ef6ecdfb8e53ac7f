/*
 * Opens TakeAwayAddAddressActivity for the tapped row, with that address as the entity extra, and
 * waits for its result.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.OnEditClickListener;

import java.io.Serializable;

class EditAddressListener implements OnEditClickListener {
    final TakeAwayAddressManagerActivity activity;

    EditAddressListener(TakeAwayAddressManagerActivity takeAwayAddressManagerActivity) {
        this.activity = takeAwayAddressManagerActivity;
    }

    @Override // com.ralnevio.xingxianyoushenghuo.adapter.takeaway.OnEditClickListener
    public void onEditClick(int position) {
        Intent intent = new Intent(this.activity, TakeAwayAddAddressActivity.class);
        // 206 is sent both as the code extra and as the request code, so the reply comes back to
        // onActivityResult tagged 206.
        intent.putExtra("code", 206);
        intent.putExtra("entity", (Serializable) this.activity.awaybeanList.get(position));
        this.activity.startActivityForResult(intent, 206);
    }
}
