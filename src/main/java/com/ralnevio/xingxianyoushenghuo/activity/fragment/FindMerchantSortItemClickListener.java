/*
 * Applies a sort order picked from a popup on the merchant find fragment. The tapped position
 * itself becomes orderType, the adapter marks that position selected, and the label shows the
 * matching conType text. A refresh then runs and the popup closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantSortAdapter;

class FindMerchantSortItemClickListener implements AdapterView.OnItemClickListener{
    final FindMerchantFragment fragment;
    private PopupWindow popup;
    private FindMerchantSortAdapter adapter;

    public FindMerchantSortItemClickListener(FindMerchantFragment fragment,
                                              FindMerchantSortAdapter adapter, PopupWindow popup) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.orderType = position;
        adapter.setSelectedPosition(position);
        // conType is indexed by the same position as the popup list, so it needs an entry for
        // every row in that list.
        fragment.shopSoftItem.setText(fragment.conType[position]);
        fragment.showProgressDialog();
        fragment.onPullToDownRefresh();
        popup.dismiss();
        popup = null;
    }
}
