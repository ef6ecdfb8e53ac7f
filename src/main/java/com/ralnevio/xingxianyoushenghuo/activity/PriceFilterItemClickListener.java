/*
 * Applies a price range picked in the list screen's popup. It stores the position and that entry's
 * min and max bounds, then reloads the list from page 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.R;

class PriceFilterItemClickListener implements AdapterView.OnItemClickListener{
    final UsedListActivity activity;
    PriceFilterItemClickListener(UsedListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.myPopupWindow.dismiss();
        activity.pricePos = position;
        // Row 0 shows the default price label from resources instead of its own title. Its bounds
        // are still copied below, like those of any other row.
        if(position==0){
            activity.used_sort_price_tv.setText(activity.getString(R.string.used_list_price));
        }else{
            activity.used_sort_price_tv.setText(activity.priceList.get(position).getTitle());
        }
        activity.maxPrice = activity.priceList.get(position).getMaxRent();
        activity.minPrice = activity.priceList.get(position).getMinRent();
        activity.page = 0;
        activity.showProgressDialog();
        activity.getUsedListData();
    }
}
