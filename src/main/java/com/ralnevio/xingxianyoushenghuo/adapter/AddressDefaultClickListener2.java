/*
 * Asks the owning adapter's edit listener to make the clicked address the default.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.AddressBean;

class AddressDefaultClickListener2 implements View.OnClickListener {
	final AddressListAdapter adapter;
	final AddressBean address;

	AddressDefaultClickListener2(AddressListAdapter _adapter, AddressBean _address) {
		this.adapter=_adapter;
		this.address = _address;
	}
	@Override
	public void onClick(View v) {
		// Fires only when default_flag is exactly "0"; a non-numeric address_id throws when
		// parsed.
		if(address.getDefault_flag().equals("0")){
			adapter.editListener.checkDefault(Integer.parseInt(address.getAddress_id()));
		}
			
	}

}
