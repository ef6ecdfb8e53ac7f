/*
 * Handles the list layout's more button by launching RecruitListActivity with the section's
 * context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.recruit.RecruitListActivity;

class RecruitListMoreClickListener implements View.OnClickListener {
    final HomeRecruitSection section;

    RecruitListMoreClickListener(HomeRecruitSection homeRecruitSection) {
        this.section = homeRecruitSection;
    }

    @Override
    public void onClick(View v) {
        RecruitListActivity.launcher(this.section.context);
    }
}
