package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ForumMainPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ForumMainFragment fragment;

    ForumMainPullListener(ForumMainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedText(fragment.mContext));
        fragment.mPage = 0;
        if (ExchangeConfig.sendType == 2) {
            fragment.getBBsList();
        } else {
            fragment.getBBsindex();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getBBsList();
    }
}
