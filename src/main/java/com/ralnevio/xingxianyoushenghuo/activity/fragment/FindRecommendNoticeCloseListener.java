/*
 * Closes a shop's notice on the recommend fragment by clearing the notice on its bean and hiding
 * the given notice view.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;

class FindRecommendNoticeCloseListener implements View.OnClickListener{

    final FindRecommendFragment fragment;
    final FindGZMerchantBean bean;
    final View view;

    FindRecommendNoticeCloseListener(FindRecommendFragment fragment, FindGZMerchantBean bean, View view){
        this.fragment = fragment;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        bean.setNotice(null);
        // The view to hide is fixed at construction and is not taken from the clicked view v.
        view.setVisibility(View.GONE);
    }
}
