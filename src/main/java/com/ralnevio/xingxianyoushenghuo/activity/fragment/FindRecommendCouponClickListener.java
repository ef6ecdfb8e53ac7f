/*
 * Opens the coupon screen for the shop whose FindGZMerchantBean is stored as the clicked view's
 * tag. This happens only when that shop has coupons and the user is logged in.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.MineCouponActivity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;

class FindRecommendCouponClickListener implements View.OnClickListener {
    final FindRecommendFragment fragment;
    FindRecommendCouponClickListener(FindRecommendFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        FindGZMerchantBean gzBean = (FindGZMerchantBean) v.getTag();
        // A coupon count of 0 or less, or a logged-out user, makes the click do nothing at all.
        if(gzBean.getCoupon() > 0){
            if (fragment.isLogin()) {
                Intent couponIt = new Intent(fragment.mContext, MineCouponActivity.class);
                couponIt.putExtra("KEY_SHOP_ID", gzBean.getShopid());
                couponIt.putExtra("KEY_TYPE", 0);
                fragment.startActivity(couponIt);
            }
        }
    }
}
