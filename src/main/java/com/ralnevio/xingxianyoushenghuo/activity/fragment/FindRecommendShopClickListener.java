/*
 * Opens the screen for the recommended shop given at construction when the bound view is clicked.
 * typeId 0 opens the merchant main screen with the shop id. Any other type gets a
 * TakeAwayOutShopBean from the fragment's setShopBean, then opens the takeaway shop screen, or the
 * supermarket screen when its product count exceeds AppConfig.maxLength.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class FindRecommendShopClickListener implements View.OnClickListener{
    final FindRecommendFragment fragment;
    final FindGZMerchantBean bean;

    FindRecommendShopClickListener(FindRecommendFragment fragment, FindGZMerchantBean bean){
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // This listener tests for typeId 0 to take the merchant path, while the product grid
        // listener tests for typeId 1 to take the takeaway path. As a result, a type other than 0
        // or 1 goes to the takeaway or supermarket screen here but to product detail in the grid.
        if (bean.getTypeId() == 0) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("shop_id", bean.getShopid());
            ActivityLauncher.launch(fragment.getContext(), FindMerchantMainActivity.class, bundle);
        } else {
            TakeAwayOutShopBean shopBean = fragment.setShopBean(bean);
            Intent mainIt = new Intent();
            if (Integer.parseInt(bean.getProductCount()) <= AppConfig.maxLength) {
                mainIt.putExtra("item_key", shopBean);
                mainIt.setClass(fragment.mContext, TakeAwayShopMainActivity.class);
                fragment.mContext.startActivity(mainIt);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("marekt_data", shopBean);
                ActivityLauncher.launch(fragment.mContext, SupermarketMainActivity.class, bundle, 0);
            }
        }
    }
}
