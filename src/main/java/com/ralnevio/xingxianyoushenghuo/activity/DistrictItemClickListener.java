/*
 * Applies a district chosen in the list screen's popup. The popup closes, the chosen position,
 * label and district id are stored on the activity, and the list reloads from page 0 behind a
 * progress dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class DistrictItemClickListener implements AdapterView.OnItemClickListener{
    final UsedListActivity activity;
    DistrictItemClickListener(UsedListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.myPopupWindow.dismiss();
        activity.districtPos = position;
        activity.used_sort_address_tv.setText(activity.districtList.get(position).getName());
        activity.district_id = activity.districtList.get(position).getId();
        activity.page = 0;
        activity.showProgressDialog();
        activity.getUsedListData();
    }
}
