/*
 * Routes a tap on a recommended shop to one of three screens, chosen by the shop's type and
 * product count, and passes the shop id in the form each screen reads.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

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

class RecommendShopClickListenerCopy implements View.OnClickListener{
    final AppRecommendedShopEntity entity;
    final HomeRecommendShopSection owner;

    RecommendShopClickListenerCopy(HomeRecommendShopSection owner, AppRecommendedShopEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // type_id 0 opens the merchant screen with the id as a string under "shop_id". Any other
        // value wraps the id in a TakeAwayOutShopBean for the two other screens.
        if (entity.getType_id() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", entity.getShopid() + "");
            ActivityLauncher.startActivity(owner.context, FindMerchantMainActivity.class, bundle);
        }else {
            TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
            shopBean.id = entity.getShopid();
            Intent intent = new Intent();
            // The product count is a string, and parseInt throws NumberFormatException unless it
            // is a decimal integer. The test is strict: a count equal to AppConfig.maxLength opens
            // the take-away shop screen, while a count above it opens the supermarket screen under
            // "marekt_data" with request code 0.
            if (Integer.parseInt(entity.getProduct_count()) > AppConfig.maxLength) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("marekt_data", shopBean);
                ActivityLauncher.startActivityWithCode(owner.context, SupermarketMainActivity.class, bundle, 0);
            } else {
                intent.putExtra("item_key", shopBean);
                intent.setClass(owner.context, TakeAwayShopMainActivity.class);
                owner.context.startActivity(intent);
            }
        }
    }
}
