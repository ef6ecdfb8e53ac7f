/*
 * Opens the product detail screen when a row of the list-style group-purchase block is tapped,
 * which is the layout for tabType 2. The product at that position in the section's prodList
 * supplies its id, which is put into a Bundle under "prod_id_key" and handed to ActivityLauncher.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class ProdListItemClickListener implements AdapterView.OnItemClickListener {
	final HomeGroupPurchaseSection section;

	ProdListItemClickListener(HomeGroupPurchaseSection homeGroupPurchaseSection) {
		this.section = homeGroupPurchaseSection;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FindProdListBean prod = section.prodList.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("prod_id_key", prod.id);
		ActivityLauncher.startActivity(section.context, ProdDetailsActivity.class, bundle);
	}
}
