/*
 * Opens ProdDetailsActivity for a tapped search result, passing the product id and an entry tag.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final FindMerchantShopSearchActivity activity;
	
	SearchItemClickListener(FindMerchantShopSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted down by one before reading mProdList, so position 1 is the first
		// product. A panic_buy of 2 sends "normal_come"; any other value sends "nowbuy_come".
		if (activity.mProdList.get(position - 1).panic_buy == 2) {
			Intent intent = new Intent(activity.mContext,
					ProdDetailsActivity.class);
			intent.putExtra("prod_id_key",
					activity.mProdList.get(position - 1).id);
			intent.putExtra("come_in", "normal_come");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity.mContext,
					ProdDetailsActivity.class);
			intent.putExtra("prod_id_key",
					activity.mProdList.get(position - 1).id);
			intent.putExtra("come_in", "nowbuy_come");
			activity.startActivity(intent);
		}
	}

}
