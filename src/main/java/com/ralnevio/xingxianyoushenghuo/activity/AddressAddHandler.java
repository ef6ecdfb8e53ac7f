/*
 * Message handler bound to an AddressAddActivity; its switch has only a default branch, so every
 * message falls through to the base Handler's handling.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

class AddressAddHandler extends Handler{
	final AddressAddActivity activity;

	AddressAddHandler(AddressAddActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			super.handleMessage(message);
		}
	}

}
