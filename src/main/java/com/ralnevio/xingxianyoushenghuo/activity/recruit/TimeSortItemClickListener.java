/*
 * Handles a pick in the time sort popup. It closes the popup, remembers the row for the next
 * opening, updates the time label, and reloads from page 0 using the picked option's id as the
 * time filter.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.view.View;
import android.widget.AdapterView;

class TimeSortItemClickListener implements AdapterView.OnItemClickListener {

    final RecruitListActivity activity;

    TimeSortItemClickListener(RecruitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.myPopupWindow.dismiss();
        activity.timeSelPos = position;
        // Row 0 keeps the default label, but its id is still sent as the time value below.
        if (position == 0) {
            activity.sortTimetTv.setText(activity.defaultTimeLabel);
        } else {
            activity.sortTimetTv.setText(activity.sortTimeList.get(position).getName());
        }
        activity.time = activity.sortTimeList.get(position).getId();
        activity.page = 0;
        activity.showProgressDialog();
        activity.getRecruitListData();
    }
}
