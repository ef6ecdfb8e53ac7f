/*
 * Turns a tap on an address row into the picked result, but only when mIntentComeIn is 1; in any
 * other mode the tap does nothing here.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.AddressBean;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressManagerActivity activity;

    AddressItemClickListener(AddressManagerActivity addressManagerActivity) {
        activity = addressManagerActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.mIntentComeIn == 1) {
            // position indexes mAddressList directly, so the list must line up with the adapter
            // rows.
            AddressBean addressBean = activity.mAddressList.get(position);
            activity.setResults(addressBean);
            activity.onBackPressed();
        }
    }
}
