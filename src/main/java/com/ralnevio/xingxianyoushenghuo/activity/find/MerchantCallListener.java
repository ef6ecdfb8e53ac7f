/*
 * Confirm callback that, once the user agrees, starts a direct ACTION_CALL using a tel: URI built
 * from the phone field of the fragment's findBusinessShop.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class MerchantCallListener implements ConfirmCallback {

	final FindMerchantIntroduceFragment fragment;
	
	MerchantCallListener(FindMerchantIntroduceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + fragment.findBusinessShop.phone));
		fragment.startActivity(intent);
	}

}
