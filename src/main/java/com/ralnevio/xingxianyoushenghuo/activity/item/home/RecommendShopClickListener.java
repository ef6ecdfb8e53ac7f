package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

/**
 * Routes a recommended shop by type: type 0 opens the merchant page, any other type opens a
 * takeaway shop page.
 */
class RecommendShopClickListener implements View.OnClickListener{
    final AppRecommendedShopEntity entity;
    final HomeRecommendShopSection owner;

    RecommendShopClickListener(HomeRecommendShopSection owner, AppRecommendedShopEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View paramView) {
        if (entity.getType_id() == 0) {
            Bundle localBundle = new Bundle();
            // The shop id is sent as a String under "shop_id".
            localBundle.putString("shop_id", entity.getShopid() + "");
            ActivityLauncher.startActivity(owner.context, FindMerchantMainActivity.class, localBundle);
        }else {
            TakeAwayOutShopBean localTakeAwayOutShopBean = new TakeAwayOutShopBean();
            localTakeAwayOutShopBean.id = entity.getShopid();
            Intent localIntent = new Intent();
            // getProduct_count must parse as an int, or NumberFormatException is thrown. Shops
            // above AppConfig.maxLength open the supermarket page, which is started with request
            // code 0.
            if (Integer.parseInt(entity.getProduct_count()) > AppConfig.maxLength) {
                Bundle localBundle = new Bundle();
                // The key is spelled "marekt_data"; the receiving side must read that exact key.
                localBundle.putSerializable("marekt_data", localTakeAwayOutShopBean);
                ActivityLauncher.startActivityWithCode((Context) owner.context, SupermarketMainActivity.class, localBundle, 0);
            } else {
                localIntent.putExtra("item_key", localTakeAwayOutShopBean);
                localIntent.setClass(owner.context, TakeAwayShopMainActivity.class);
                owner.context.startActivity(localIntent);
            }
        }
    }
}
