/*
 * Returns a category choice from the all-type screen to its caller and closes the screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.adapter.find.MerchantTypeListener;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType.MearchShopChildType;

class MerchantTypeSelectListener implements MerchantTypeListener {

	final FindMerchantAllTypeActivity activity;
	
	MerchantTypeSelectListener(FindMerchantAllTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChildSelected(MearchShopType parent, MearchShopChildType child) {
		// Packs the chosen parent and child as extras and sets result code 2010, which
		// FindShopMenuFragment.onActivityResult switches on; finish then delivers the result.
		Intent data = new Intent(activity, FindShopMenuFragment.class);
		data.putExtra("parent", parent);
		data.putExtra("child", child);
		activity.setResult(
				2010, data);
		activity.finish();
	}

}
