/*
 * Item click handler for the all-type category list, with a mode chosen by the global
 * ExchangeConfig.sendType. When it is 2, a ForumScreenDialog is wired through setPutPost with the
 * clicked position and then shown. Otherwise the category at that position goes to
 * ForumPostMainActivity as the post_introduce extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;

import java.io.Serializable;

class ForumMainAllTypeItemClickListener implements AdapterView.OnItemClickListener {

    final ForumMainAllTypeActivity activity;

    ForumMainAllTypeItemClickListener(ForumMainAllTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ExchangeConfig.sendType == 2) {
            ForumScreenDialog dialog = new ForumScreenDialog(activity.mContext);
            activity.setPutPost(dialog, position);
            dialog.show();
        } else {
            Bundle bundle = new Bundle();
            // The position indexes categoryList directly, so that list must match the adapter's
            // rows. The cast needs each element to be Serializable.
            bundle.putSerializable("post_introduce", (Serializable) activity.categoryList.get(position));
            activity.showActivity(activity, ForumPostMainActivity.class, bundle);
        }
    }
}
