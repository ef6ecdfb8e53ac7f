/*
 * Opens the publish screen from the list screen's title bar, but only when isLogined() returns
 * true. It passes the current ids as "intent.parentId" and waits for a result under
 * USED_PUBLISH_CODE.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class PublishEntryClickListener implements OnViewClickListener {
    final UsedListActivity activity;
    PublishEntryClickListener(UsedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view, Object... args) {
        if (activity.isLogined()) {
            Intent intent = new Intent(activity.mContext, UsedPublishActivity.class);
            intent.putExtra("intent.parentId", activity.ids);
            activity.startActivityForResult(intent, UsedListActivity.USED_PUBLISH_CODE);
        }
    }
}
