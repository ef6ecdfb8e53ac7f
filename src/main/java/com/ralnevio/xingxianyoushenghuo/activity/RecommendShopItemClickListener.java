/*
 * Opens the right screen when a recommended shop row is tapped. Entries with type_id 0 go to the
 * merchant home page. All others are converted to a TakeAwayOutShopBean and open the takeaway shop
 * screen, or, when the product count is above AppConfig.maxLength, the supermarket screen for a
 * result.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class RecommendShopItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendShopListActivity activity;

    RecommendShopItemClickListener(RecommendShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, final long id) {
            // The click position is offset by one from mCShopLists, so position 1 reads entry 0.
            final AppRecommendedShopEntity entity = activity.mCShopLists
                    .get(position - 1);
            if (entity.getType_id() == 0) {
                /** 进入商家主页面 **/
                Bundle bundle = new Bundle();
                // The shop id is sent as a string under "shop_id".
                bundle.putString("shop_id", entity.getShopid() + "");
                ActivityLauncher.startActivity(activity.mContext,
                        FindMerchantMainActivity.class, bundle);
            } else {
                /** 进入外卖页面 **/
                TakeAwayOutShopBean shopBean = activity.setShopBean(entity);
                Intent intent = new Intent();
                // A product count equal to maxLength still uses the takeaway screen. For example,
                // if maxLength were 50, 50 products open TakeAwayShopMainActivity and 51 open
                // SupermarketMainActivity.
                if (entity.getProd_count() <= AppConfig.maxLength) {
                    intent.putExtra("item_key", shopBean);
                    intent.setClass(activity.mContext,
                            TakeAwayShopMainActivity.class);
                    activity.mContext.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    // The supermarket screen receives the same bean under a different key,
                    // "marekt_data", and is started with request code 0.
                    bundle.putSerializable("marekt_data", shopBean);
                    ActivityLauncher.startActivityForResult(activity.mContext,
                            SupermarketMainActivity.class, bundle,
                            0);

                }
            }
    }
}
