/*
 * Opens a tapped search result shop, choosing the screen by product count.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final TakeAwaySearchResultActivity takeAwaySearchResultActivity;
	SearchResultItemClickListener(TakeAwaySearchResultActivity activity) {
		takeAwaySearchResultActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Row positions are one ahead of hotSearchBeanList, so row 1 is index 0.
		TakeAwayOutShopBean outShopBean = takeAwaySearchResultActivity.hotSearchBeanList
				.get(position - 1);
		Bundle bundle = new Bundle();
		// The limit is inclusive. A shop with exactly AppConfig.maxLength products opens the
		// takeaway shop page with key "item_key", while one more opens the supermarket page.
		if (outShopBean.prod_count <= AppConfig.maxLength) {
			bundle.putSerializable("item_key", outShopBean);
			ActivityLauncher.startActivity(takeAwaySearchResultActivity,
					TakeAwayShopMainActivity.class, bundle);
		} else {
			// The supermarket screen is handed the bean under the key "marekt_data", spelled as it
			// stands.
			bundle.putSerializable("marekt_data", outShopBean);
			ActivityLauncher.startActivity(takeAwaySearchResultActivity,
					SupermarketMainActivity.class, bundle);
		}

	}
}
