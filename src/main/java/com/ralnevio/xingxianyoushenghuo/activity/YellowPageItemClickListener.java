/*
 * Every row of the detail page's list opens the comment page through goToDiscuss; the position and
 * id of the tapped row are not used.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 黄页详情页面列表项点击响应监听器，进入评论页面
 */
class YellowPageItemClickListener implements AdapterView.OnItemClickListener {
    final YellowPageDetailActivity activity;

    YellowPageItemClickListener(YellowPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.goToDiscuss();
    }
}
