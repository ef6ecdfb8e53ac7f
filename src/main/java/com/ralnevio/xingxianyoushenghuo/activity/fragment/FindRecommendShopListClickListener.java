/*
 * Opens the full recommended shop list screen on click, using the recommend fragment's context and
 * passing no extras.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.RecommendShopListActivity;

class FindRecommendShopListClickListener implements View.OnClickListener{
    final FindRecommendFragment fragment;
    FindRecommendShopListClickListener(FindRecommendFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.mContext, RecommendShopListActivity.class);
        // The clicked view itself is never read.
        fragment.mContext.startActivity(intent);
    }
}
