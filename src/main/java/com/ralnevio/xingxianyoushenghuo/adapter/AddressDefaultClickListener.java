/*
 * Click handler for one address row that passes the address id, parsed as an int, to the adapter's
 * edit listener, but only while the address's default flag is "0".
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.AddressBean;

class AddressDefaultClickListener implements View.OnClickListener {
    final AddressBean address;
    final AddressListAdapter owner;

    AddressDefaultClickListener(AddressListAdapter adapter, AddressBean bean) {
        this.owner = adapter;
        this.address = bean;
    }

    @Override
    public void onClick(View v) {
        if (this.address.getDefault_flag().equals("0")) {
            this.owner.editListener.checkDefault(Integer.parseInt(this.address.getAddress_id()));
        }
    }
}
