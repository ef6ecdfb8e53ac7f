/*
 * Handles the grid layout's more button by launching RecruitListActivity with the section's
 * context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitListActivity;

class RecruitGridMoreClickListener implements View.OnClickListener {
    final HomeRecruitSection section;

    RecruitGridMoreClickListener(HomeRecruitSection homeRecruitSection) {
        this.section = homeRecruitSection;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        RecruitListActivity.launcher(this.section.context);
    }
}
