/*
 * Click handler for the delete action of one address row. It sends the row's address id and list
 * position to the adapter's defaultListener.deleteAddress.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.AddressBean;

class AddressDeleteListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressBean address;
    final int position;

    AddressDeleteListener(AddressListAdapter addresslistadapter, AddressBean addressbean, int i) {
        adapter = addresslistadapter;
        address = addressbean;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // getAddress_id() must hold a decimal integer, or Integer.parseInt throws
        // NumberFormatException before the delete callback runs.
        adapter.defaultListener.deleteAddress(Integer.parseInt(address.getAddress_id()), position);
    }
}
