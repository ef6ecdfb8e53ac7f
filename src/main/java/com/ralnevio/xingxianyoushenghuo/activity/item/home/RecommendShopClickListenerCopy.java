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
 * Same routing as RecommendShopClickListener: type 0 opens the merchant page, any other type opens
 * a takeaway shop page.
 */
class RecommendShopClickListenerCopy implements View.OnClickListener{
    final AppRecommendedShopEntity entity;
    final HomeRecommendShopSection owner;

    RecommendShopClickListenerCopy(HomeRecommendShopSection owner, AppRecommendedShopEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View paramView) {
        if (entity.getType_id() == 0) {
            Bundle localBundle = new Bundle();
            localBundle.putString("shop_id", entity.getShopid() + "");
            ActivityLauncher.startActivity(owner.context, FindMerchantMainActivity.class, localBundle);
        }else {
            TakeAwayOutShopBean localTakeAwayOutShopBean = new TakeAwayOutShopBean();
            localTakeAwayOutShopBean.id = entity.getShopid();
            Intent localIntent = new Intent();
            // Throws NumberFormatException when the product count is not an integer string.
            if (Integer.parseInt(entity.getProduct_count()) > AppConfig.maxLength) {
                Bundle localBundle = new Bundle();
                // The key "marekt_data" must match the key the supermarket page reads.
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
