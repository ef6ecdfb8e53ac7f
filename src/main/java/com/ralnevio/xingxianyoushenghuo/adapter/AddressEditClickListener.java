/*
 * Forwards a tap on one address row's edit control to the adapter's checkListener.updateAddress,
 * passing the address this listener was built with.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.AddressBean;

/**
 * Hands the clicked address to the adapter's listener for editing.
 */
class AddressEditClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressBean address;

    AddressEditClickListener(AddressListAdapter adapter, AddressBean address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // checkListener is read at click time, not when the listener is built.
        adapter.checkListener.updateAddress(address);
    }
}
