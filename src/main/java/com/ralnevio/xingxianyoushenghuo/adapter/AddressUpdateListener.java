/*
 * Callback that receives an address bean whose data should be updated.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import com.ralnevio.xingxianyoushenghuo.data.AddressBean;

public abstract interface AddressUpdateListener {
	public abstract void updateAddress(AddressBean bean);
}
