/*
 * Opens the local news list screen when the news block's "more" button is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.NewsLocalActivity;

class NewsLocalClickListener implements View.OnClickListener {
    final CityNewsHolder holder;

    NewsLocalClickListener(CityNewsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // setFlags replaces any existing flags and addFlags then ORs in a second one, so both are
        // set on the intent.
        intent.setFlags(67108864);
        intent.addFlags(268435456);
        intent.setClass(holder.context, NewsLocalActivity.class);
        holder.context.startActivity(intent);
    }
}
