/*
 * Handles a tap on either post-menu entry by its view id, then always closes the menu window.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSearchPostActivity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;

class ForumPostMenuClickListener implements View.OnClickListener {

    final ForumPostMenu menu;

    public ForumPostMenuClickListener(ForumPostMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_post:// 搜索帖子
                // Started with the menu's context.
                ActivityLauncher.launch(menu.context, ForumSearchPostActivity.class);
                break;
            case R.id.tv_send_post://发帖
                // Sending is left to the OnSendPostListener; if none is set, the tap only closes
                // the menu.
                if (menu.listener != null) {
                    menu.listener.onSendPost();
                }
                break;
            default:
                break;
        }
        // Runs for every id, including ones that match no case.
        menu.popupWindow.dismiss();
    }
}
