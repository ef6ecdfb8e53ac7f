/*
 * Callback for a subcategory picked in the category list. It receives both the parent type and the
 * chosen child type.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.find;

import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType.MearchShopChildType;

public interface MerchantTypeListener {

	public void onChildSelected(MearchShopType pType,MearchShopChildType cType);
}
