/*
 * Opens the second-hand item detail screen for a tapped cell of the three-column grid, passing the
 * item's id as a string under "intent.detailId".
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.UsedDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;

class UsedItemClickListenerCompact implements AdapterView.OnItemClickListener {
    final HomeUsedHolder holder;

    UsedItemClickListenerCompact(HomeUsedHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // position indexes usedList directly, the same list the adapter displays.
        UsedListItemBean item = holder.usedList.get(position);
        Intent intent = new Intent();
        intent.setClass(holder.context, UsedDetailActivity.class);
        intent.putExtra("intent.detailId", String.valueOf(item.getId()));
        holder.context.startActivity(intent);
    }
}
