package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsAdBean;

import java.util.List;

class ForumBBsAdClickListener implements View.OnClickListener {
    final ForumMainFragment fragment;
    private List<ForumBBsAdBean> mappingList;
    private int position;

    public ForumBBsAdClickListener(ForumMainFragment mainFragment, int adPosition, List adList) {
        fragment = mainFragment;
        this.position = adPosition;
        this.mappingList = adList;
    }

    @Override
    public void onClick(View v) {
        HomeMappingNavigator.openAdvMapping(fragment.mContext, this.mappingList.get(this.position).getMapping());
    }
}
