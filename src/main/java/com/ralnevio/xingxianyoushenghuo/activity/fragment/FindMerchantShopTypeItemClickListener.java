/*
 * Applies a shop category picked from a popup on the merchant find fragment. The category title
 * goes on the shop type label, and its id becomes both the fragment's orderId and the adapter's
 * selection. A progress dialog is then shown, the list is refreshed from the top, and the popup
 * closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.find.SelectableConditionAdapter;

class FindMerchantShopTypeItemClickListener implements AdapterView.OnItemClickListener{
    final FindMerchantFragment fragment;
    private SelectableConditionAdapter adapter;
    private PopupWindow popup;

    public FindMerchantShopTypeItemClickListener(FindMerchantFragment fragment,
                                                  SelectableConditionAdapter adapter, PopupWindow popup) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.shopTypeItem.setText(fragment.mShopCategoryList.get(position).getTitle());
        // The id is stored as a string, so for example id 7 becomes "7", and the adapter is
        // matched against that same string.
        fragment.orderId = String.valueOf(fragment.mShopCategoryList.get(position).getId());
        adapter.setSelectedId(fragment.orderId);
        fragment.showProgressDialog();
        fragment.onPullToDownRefresh();
        popup.dismiss();
        popup = null;
    }
}
