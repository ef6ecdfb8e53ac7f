/*
 * Loads this supermarket's saved cart rows and copies each row's count onto the matching product.
 * It then signals mHandler with message 0. The shop id is converted to text for the query.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;

import java.util.List;

class ShopcartLoadRunnable implements Runnable {
	final SupermarketMainActivity supermarketMainActivity;
	ShopcartLoadRunnable(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}

	@Override
	public void run() {
		List<TakeawayShopCartEntity> list = TakeawayShopcartDB
				.getInstance(supermarketMainActivity.mContext).queryAll(
						supermarketMainActivity.shopBean.id + "");
		// The list is cleared before reloading, so rows removed from the database do not linger; a
		// null query result leaves it empty.
		supermarketMainActivity.mShopCartBeanList.clear();
		if (list != null) {
			supermarketMainActivity.mShopCartBeanList.addAll(list);
		}
		if (supermarketMainActivity.mShopCartBeanList != null
				&& supermarketMainActivity.mShopCartBeanList.size() > 0
				&& supermarketMainActivity.shopProdBeanList.size() > 0) {
			// Each cart row is compared with each product, with match on prodId equal to getI. If
			// cart row "12" has count 3, the product whose getI is "12" gets count 3.
			for (int i = 0; i < supermarketMainActivity.mShopCartBeanList
					.size(); i++)
				for (int j = 0; j < supermarketMainActivity.shopProdBeanList
						.size(); j++) {
					// Products with no matching row keep their current count. If two rows share a
					// prodId, the later row's count wins.
					if (supermarketMainActivity.mShopCartBeanList.get(i)
							.getProdId()
							.equals(supermarketMainActivity.shopProdBeanList.get(j)
									.getI())) {
						supermarketMainActivity.shopProdBeanList.get(j).setShopcartCount(
								supermarketMainActivity.mShopCartBeanList.get(i)
										.getShopCarCount());
					}
				}
		}
		// The message is sent even when nothing matched, so the screen still refreshes.
		supermarketMainActivity.mHandler.sendEmptyMessage(0);
	}
}
