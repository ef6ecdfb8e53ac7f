/*
 * Handles taps on the publish screen's image grid. An empty slot opens the add-picture popup, and
 * a filled slot opens the image preview at that position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

class ForumPublishImageClickListener implements AdapterView.OnItemClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishImageClickListener(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Closing the keyboard first stops it from covering the popup or the preview.
        this.activity.closeKeyBoard();
        // an item without a local picture is the "add picture" slot
        if (StringUtils.isBlank(this.activity.imgItems.get(position).getLocalPic())) {
            this.activity.showAddPicPop();
        } else {
            this.activity.gotoShowImgs(position);
        }
    }
}
