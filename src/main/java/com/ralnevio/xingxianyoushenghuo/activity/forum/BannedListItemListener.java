package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.data.forum.FourmBannedListBean;
import com.ralnevio.xingxianyoushenghuo.listener.OnBannedItemClickListener;

class BannedListItemListener implements OnBannedItemClickListener {
    final ForumBannedListActivity bannedActivity;

    BannedListItemListener(ForumBannedListActivity bannedListActivity) {
        bannedActivity = bannedListActivity;
    }

    @Override
    public void onItemClick(int pos) {
        bannedActivity.mPosition = pos;
        FourmBannedListBean bannedListBean = bannedActivity.bannedListBeanList.get(pos);
        bannedActivity.adminForBid(bannedListBean.userid, 0);
    }
}
