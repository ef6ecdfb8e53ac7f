/*
 * Applies a category chosen from the publish screen's category popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class ForumPublishSortClickListener implements AdapterView.OnItemClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishSortClickListener(ForumPublishPostActivity forumPublishPostActivity) {
        this.activity = forumPublishPostActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.dismissPopupWindow();
        // Stores both the index and the item: the index marks the selection, and the item is later
        // sent with the post. The label shows the item's title.
        this.activity.selectedPos = position;
        this.activity.forumSort = this.activity.forumSorts.get(position);
        this.activity.tv_sort.setText(this.activity.forumSort.getTitle());
    }
}
