/*
 * Opens the red packet screen for the shop stored as the clicked view's tag, but only when that
 * shop's lucky count is above zero. Otherwise the click does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.RedPacketMainActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;

class FindRecommendLuckyClickListener implements View.OnClickListener{
    final FindRecommendFragment fragment;
    FindRecommendLuckyClickListener(FindRecommendFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        FindGZMerchantBean gzBean = (FindGZMerchantBean) v.getTag();
        if(gzBean.getLucky() > 0){
            Intent luckyIt = new Intent(fragment.mContext, RedPacketMainActivity.class);
            // The shop id goes under "KEY_SHOPID", which is spelled differently from the
            // "KEY_SHOP_ID" key used for the coupon screen.
            luckyIt.putExtra("KEY_SHOPID", gzBean.getShopid());
            fragment.mContext.startActivity(luckyIt);
        }
    }
}
