/*
 * Handles a tap on a shop in the recommend fragment's liked-shop list. It clears the shop's
 * message count, then shows the shop's detail. The detail comes from the fragment's cacheMerchant
 * map when a cached entry exists, or else is requested by shop id and the logged-in user's id.
 * Last, the tapped row is marked selected in the adapter.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.adapter.find.FindLoveshopAdapter;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindLoveshopIndexBean;

class FindLoveshopItemClickListener implements AdapterView.OnItemClickListener{
    final FindRecommendFragment fragment;
    final FindLoveshopIndexBean indexBean;
    final FindLoveshopAdapter adapter;

    FindLoveshopItemClickListener(FindRecommendFragment fragment, FindLoveshopIndexBean indexBean, FindLoveshopAdapter adapter){
        this.fragment = fragment;
        this.indexBean = indexBean;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map one-to-one onto indexBean's shoplist with no header offset, so row 2 is
        // shoplist index 2.
        FindGZMerchantBean findGZMerchantBean = indexBean.getShoplist().get(position);
        findGZMerchantBean.setMsgCount(0);
        FindGZMerchantBean cacheMerchantBean = fragment.cacheMerchant.get(findGZMerchantBean.getShopid());
        if (cacheMerchantBean != null) {
            fragment.setShopDetail(cacheMerchantBean);
        } else {
            fragment.getShopDetail(findGZMerchantBean.getShopid(), fragment.mLoginBean.id, true);
        }
        adapter.setSelectedIndex(position);
    }
}
