/*
 * When the title bar's more button is clicked, asks the detail activity to show its extra items,
 * passing its title bar layout; the extra click arguments are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

/**
 * 更多按钮的点击事件
 */
class OneShoppingMoreClickListener implements OnMoreClickListener {
    final OneShoppingDetailActivity activity;

    OneShoppingMoreClickListener(OneShoppingDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view, Object... objs) {
		// 显示菜单
		activity.showMoreItem(activity.titleBarLayout);
    }

}
