/*
 * Opens the product details screen when a cart item is tapped, passing the product id in a Bundle
 * under "prod_id_key" through ActivityLauncher.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.adapter.OnGoodsClickListener;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class CartProdClickListener implements OnGoodsClickListener {
    final CartActivity activity;

    CartProdClickListener(CartActivity cartActivity) {
        this.activity=cartActivity;
    }

    @Override
    public void onGoodsClick(String prodId) {
        Bundle bundle=new Bundle();
        // Concatenating with "" turns a null id into the text "null" rather than storing null.
        bundle.putString("prod_id_key", "" + prodId);
        ActivityLauncher.launch(this.activity.mContext, ProdDetailsActivity.class, bundle);
    }
}
