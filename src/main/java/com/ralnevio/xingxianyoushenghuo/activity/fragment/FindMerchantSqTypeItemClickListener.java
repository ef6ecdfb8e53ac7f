/*
 * Applies a filter choice picked from a popup on the merchant find fragment. The chosen entry's
 * id, as a string, becomes sqTypeId, and its title goes on shopSqTypeTv. A progress dialog is then
 * shown, the list refreshes, and the popup closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.find.CommodityConditionAdapter;

class FindMerchantSqTypeItemClickListener implements AdapterView.OnItemClickListener{
    final FindMerchantFragment fragment;
    private CommodityConditionAdapter adapter;
    private PopupWindow popup;

    public FindMerchantSqTypeItemClickListener(FindMerchantFragment fragment,
                                                CommodityConditionAdapter adapter, PopupWindow popup) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.sqTypeId = String.valueOf(fragment.shopSqTypeList.get(position).getId());
        fragment.shopSqTypeTv.setText(fragment.shopSqTypeList.get(position).getTitle());
        // The dialog is shown before onPullToDownRefresh is called, so it is up while the reload
        // starts.
        fragment.showProgressDialog();
        fragment.onPullToDownRefresh();
        popup.dismiss();
        popup = null;
    }
}
