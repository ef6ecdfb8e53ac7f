/*
 * Opens the job detail screen for the tapped list row. The job id comes from the section's
 * recruitList at the clicked position, the same list the list adapter was given.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitdetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;

class RecruitListItemClickListener implements AdapterView.OnItemClickListener {
    final HomeRecruitSection section;

    RecruitListItemClickListener(HomeRecruitSection homeRecruitSection) {
        this.section = homeRecruitSection;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        RecruitBean info = this.section.recruitList.get(position);
        RecruitdetailActivity.launcher(this.section.context, info.getId());
    }
}
