/*
 * Opens the job detail screen for the tapped grid cell. The job id is taken from the section's
 * recruitList at the clicked position, which matches the grid adapter's data.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitdetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;

class RecruitGridItemClickListener implements AdapterView.OnItemClickListener {
    final HomeRecruitSection section;

    RecruitGridItemClickListener(HomeRecruitSection homeRecruitSection) {
        this.section = homeRecruitSection;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        RecruitBean info = this.section.recruitList.get(position);
        RecruitdetailActivity.launcher(this.section.context, info.getId());

    }
}
