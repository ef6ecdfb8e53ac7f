package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

/**
 * Opens the tapped news item of the supermarket in a web view, as DynamicItemClickListener does
 * for the takeaway shop; position 0 is the list's header.
 */
class DynamicItemClickListener2 implements AdapterView.OnItemClickListener {
	final SupermarketDynamicActivity activity;

	DynamicItemClickListener2(SupermarketDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle mBundle = new Bundle();
		// The list's header takes position 0, so the row at position n shows item n - 1 of
		// newsDynamicList, and that item's id goes into the page's query string.
		mBundle.putString("uri_key", String.format("https://www.shopvendor.example/wweb_8/dynamic.php?accid=86&id=%s",
				this.activity.newsDynamicList.get(position - 1).getId()));
		mBundle.putString("name", "商家详情");
		ActivityLauncher.startActivity(this.activity.mContext, WebViewActivity.class, mBundle);
	}
}
