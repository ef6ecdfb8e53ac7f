/*
 * Handles a pick in the category sort popup. It closes the popup, remembers the row so the next
 * popup opens on it, updates the category label, and reloads the list from page 0 filtered by the
 * picked category's id.
 */
package com.ralnevio.xingxianyoushenghuo.activity.recruit;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final RecruitListActivity activity;

    CategoryItemClickListener(RecruitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.myPopupWindow.dismiss();
        activity.catorySelPos = position;
        // Row 0 shows the default label instead of its own title, but its id is still used as
        // typeId below.
        if (position == 0) {
            activity.sortCatoryTv.setText(activity.defaultcatoryLabel);
        } else {
            activity.sortCatoryTv.setText(activity.sortCatoryList.get(position).getTitle());
        }
        activity.typeId = activity.sortCatoryList.get(position).getId() + "";
        activity.page = 0;
        activity.showProgressDialog();
        activity.getRecruitListData();
    }
}
