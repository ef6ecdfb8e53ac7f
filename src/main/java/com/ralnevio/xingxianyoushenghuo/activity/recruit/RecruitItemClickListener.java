/*
 * Opens the detail screen for the tapped row of the recruit list and passes it the record's id.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;

class RecruitItemClickListener implements AdapterView.OnItemClickListener {

    final RecruitListActivity activity;

    RecruitItemClickListener(RecruitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the data list: tapping position 1 opens houseInfoList
        // index 0.
        RecruitBean bean = activity.houseInfoList.get(position - 1);
        RecruitdetailActivity.launcher(activity, bean.getId());
    }
}
