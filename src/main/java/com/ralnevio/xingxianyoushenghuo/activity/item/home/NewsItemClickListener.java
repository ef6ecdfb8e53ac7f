/*
 * Opens the detail screen for a tapped row of the city-news list, passing the item's id as a
 * string under "intent.detailId".
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.NewsdetailsActivity;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final CityNewsHolder holder;

    NewsItemClickListener(CityNewsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // position indexes newsList directly, the same list given to the adapter, so rows and list
        // entries must stay in line.
        NewsBean news = holder.newsList.get(position);
        Intent intent = new Intent();
        intent.setClass(holder.context, NewsdetailsActivity.class);
        intent.putExtra("intent.detailId", String.valueOf(news.getId()));
        holder.context.startActivity(intent);
    }

}
