/*
 * Opens the screen for a tapped top shop in the recommend fragment's liked-shop area. A shop with
 * type_id 0 goes to the merchant main screen by shop id. Every other shop is wrapped in a
 * TakeAwayOutShopBean and goes to either the takeaway shop screen or the supermarket screen,
 * chosen by comparing its product count with AppConfig.maxLength.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.find.FindLoveshopIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class FindLoveshopTopShopClickListener implements AdapterView.OnItemClickListener{
    final FindRecommendFragment fragment;
    final FindLoveshopIndexBean indexBean;

    FindLoveshopTopShopClickListener(FindRecommendFragment fragment, FindLoveshopIndexBean indexBean){
        this.fragment = fragment;
        this.indexBean = indexBean;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppRecommendedShopEntity recommendedShopEntity = indexBean.getTopshoplist().get(position);
        if (recommendedShopEntity.getType_id() == 0) {
            Bundle bundle = new Bundle();
            // The numeric shop id is sent as a string under "shop_id".
            bundle.putString("shop_id", "" + recommendedShopEntity.getShopid());
            ActivityLauncher.launch(fragment.getContext(), FindMerchantMainActivity.class, bundle);
        } else {
            TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
            // Only the id is filled in on this bean, and every other field keeps its default.
            shopBean.id = recommendedShopEntity.getShopid();
            Intent mainIt = new Intent();
            // getProduct_count is a string parsed here, so a non-numeric value throws
            // NumberFormatException. If maxLength were 50, a count of 50 would open the takeaway
            // screen and a count of 51 the supermarket screen.
            if (Integer.parseInt(recommendedShopEntity.getProduct_count()) <= AppConfig.maxLength) {
                mainIt.putExtra("item_key", shopBean);
                mainIt.setClass(fragment.mContext, TakeAwayShopMainActivity.class);
                fragment.mContext.startActivity(mainIt);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("marekt_data", shopBean);
                // The supermarket screen receives the bean under the "marekt_data" key and is
                // started through ActivityLauncher with an extra 0 argument.
                ActivityLauncher.launch(fragment.mContext, SupermarketMainActivity.class, bundle, 0);
            }
        }
    }
}
