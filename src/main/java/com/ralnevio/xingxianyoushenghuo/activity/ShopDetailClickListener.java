/*
 * Opens the merchant main page for the product's shop, passing the shop id under "shop_id" in a
 * Bundle. It does nothing while the product details are still null.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class ShopDetailClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    ShopDetailClickListener(ProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mProdShopDetailsEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", activity.mProdShopDetailsEntity.getShopid());
            ActivityLauncher.startActivity(activity.mContext, FindMerchantMainActivity.class, bundle);
        }
    }
}
