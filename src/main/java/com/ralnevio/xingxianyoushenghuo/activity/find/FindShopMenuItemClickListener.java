/*
 * Opens the product details screen for the tapped grid item of the fragment's product list. Items
 * whose panic_buy is 2 are sent with the "normal_come" tag, and every other value with
 * "nowbuy_come".
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;

class FindShopMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final FindShopMenuFragment fragment;

	FindShopMenuItemClickListener(FindShopMenuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (fragment.mFindProdList.get(position).panic_buy == 2){
			Intent intent = new Intent(fragment.mContext,ProdDetailsActivity.class);
			// This branch converts the id with String.valueOf before putting it in the extra,
			// while the other branch puts the id field as it is.
			intent.putExtra("prod_id_key", String.valueOf(fragment.mFindProdList.get(position).id));
			intent.putExtra("come_in","normal_come");
			fragment.startActivity(intent);
		}else{
			Intent intent = new Intent(fragment.mContext,ProdDetailsActivity.class);
			intent.putExtra("prod_id_key", fragment.mFindProdList.get(position).id);
			intent.putExtra("come_in","nowbuy_come");
			fragment.startActivity(intent);
		}
	}
}
