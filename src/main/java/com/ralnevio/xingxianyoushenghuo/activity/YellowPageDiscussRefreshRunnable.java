package com.ralnevio.xingxianyoushenghuo.activity;

class YellowPageDiscussRefreshRunnable implements Runnable {
    final YellowPageDiscussActivity activity;

    YellowPageDiscussRefreshRunnable(YellowPageDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Run as a Runnable so the call reaches the refresh layout after it is ready.
        activity.mRefreshLayout.setRefreshing();
        // The pull-to-refresh library (2.1.1) calls no refresh listener on setRefreshing().
        activity.onDownToRefresh();
    }
}
