package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.NewsdetailsActivity;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;

/**
 * Opens the tapped news item; the position indexes holder.newsList.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final CityNewsHolder holder;

    NewsItemClickListener(CityNewsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(
            AdapterView<?> paramAdapterView,
            View paramView,
            int paramInt,
            long paramLong) {
        NewsBean localNewsBean = holder.newsList.get(paramInt);
        Intent localIntent = new Intent();
        localIntent.setClass(holder.context, NewsdetailsActivity.class);
        localIntent.putExtra("intent.detailId", String.valueOf(localNewsBean.getId()));
        holder.context.startActivity(localIntent);
    }

}
