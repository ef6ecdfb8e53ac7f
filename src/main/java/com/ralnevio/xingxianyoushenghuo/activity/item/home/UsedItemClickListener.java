package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.UsedDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;

/**
 * Opens the detail page of the tapped item; the position indexes holder.usedList.
 */
class UsedItemClickListener implements AdapterView.OnItemClickListener {
    final HomeUsedHolder holder;

    UsedItemClickListener(HomeUsedHolder paramHolder) {
        holder = paramHolder;
    }

    @Override
    public void onItemClick(
            AdapterView<?> paramAdapterView,
            View paramView,
            int paramInt,
            long paramLong) {
        UsedListItemBean localUsedListItemBean = holder.usedList.get(paramInt);
        Intent localIntent = new Intent();
        localIntent.setClass(holder.context, UsedDetailActivity.class);
        // The id is passed as a String under "intent.detailId".
        localIntent.putExtra("intent.detailId", String.valueOf(localUsedListItemBean.getId()));
        holder.context.startActivity(localIntent);
    }
}
