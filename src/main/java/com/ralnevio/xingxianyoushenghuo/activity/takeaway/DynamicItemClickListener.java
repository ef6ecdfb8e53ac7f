/*
 * Opens a shop news item from the dynamic feed in the in-app web view, titled as merchant details,
 * with the item's id placed in the page address.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final TakeAwayDynamicFragment fragment;

    DynamicItemClickListener(TakeAwayDynamicFragment takeAwayDynamicFragment) {
        this.fragment = takeAwayDynamicFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        // The list position is reduced by one before indexing newsDynamicList, so row 1 opens item
        // 0.
        mBundle.putString("uri_key", String.format("https://www.shopvendor.example/wweb_8/dynamic.php?accid=86&id=%s", this.fragment.newsDynamicList.get(position - 1).getId()));
        mBundle.putString("name", "商家详情");
        ActivityLauncher.startActivity(this.fragment.mContext, WebViewActivity.class, mBundle);
    }
}
