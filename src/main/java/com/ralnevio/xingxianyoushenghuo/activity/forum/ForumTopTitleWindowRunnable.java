/*
 * Builds the category popup and stores it in the fragment. Until this runs,
 * fragment.mTopTitleWindow stays null, and the title click and type select listeners skip the
 * popup. The popup's item picks are routed back through ForumTopTitleItemSelectListener.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.view.popup.ForumCategoryPopup;

class ForumTopTitleWindowRunnable implements Runnable {
    final ForumMainFragment fragment;
    final ImageView imageView;
    final RecyclerView recyclerView;

    ForumTopTitleWindowRunnable(ForumMainFragment fragment, ImageView imageView, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // The popup is sized to the whole screen from BaseApplication's screen sizes and is given
        // the arrow ImageView and the fragment's categoryList.
        fragment.mTopTitleWindow = new ForumCategoryPopup(fragment.mContext,
                BaseApplication.screenWidth,
                BaseApplication.screenHeight, imageView,
                fragment.categoryList);
        // The listener keeps a reference to this runnable so it can reach both the fragment and
        // the title strip's RecyclerView.
        fragment.mTopTitleWindow.setListener(new ForumTopTitleItemSelectListener(this));
    }
}
