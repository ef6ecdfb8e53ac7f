/*
 * Task that builds the forum index's ForumPostMenu sized to BaseApplication.screenWidth. It stores
 * the menu as the fragment's moduleWindow and attaches an IndexForumModuleCallback.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.view.popup.ForumPostMenu;

class IndexForumModuleRunnable implements Runnable {

    final IndexForumNewFragment fragment;

    IndexForumModuleRunnable(IndexForumNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.moduleWindow = new ForumPostMenu(fragment.mContext, BaseApplication.screenWidth);
        // The callback holds this runnable and uses it later to reach the fragment.
        fragment.moduleWindow.setListener(new IndexForumModuleCallback(this));
    }
}
