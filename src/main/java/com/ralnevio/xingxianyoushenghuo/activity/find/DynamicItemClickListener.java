/*
 * Opens a tapped merchant dynamic item in the web view screen, titled 商家动态, reading the item from
 * the owning fragment's newsDynamicList and launching through ActivityLauncher with the fragment's
 * context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindShopNewsDynamicBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {

	final FindMerchantDynamicFragment fragment;
	
	DynamicItemClickListener(FindMerchantDynamicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The adapter position is shifted down by one before indexing newsDynamicList, so a tap at
		// position 3 reads element 2; that item's id fills the %s in the page address.
		bundle.putString("uri_key", String.format("https://www.shop-platform.example/wweb_8/dynamic.php?accid=86&id=%s", ((FindShopNewsDynamicBean) fragment.newsDynamicList
				.get(position - 1)).getId()));
		bundle.putString("name", "商家动态");
		ActivityLauncher.start(fragment.mContext,
				WebViewActivity.class, bundle);
	}

}
