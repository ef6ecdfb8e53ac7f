/*
 * Opens the full second-hand list screen from the "more" button of the three-column layout.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.UsedListActivity;

class UsedMoreListenerCompact implements View.OnClickListener {
    final HomeUsedHolder holder;

    UsedMoreListenerCompact(HomeUsedHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(holder.context, UsedListActivity.class);
        holder.context.startActivity(intent);
    }
}
