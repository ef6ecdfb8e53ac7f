package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.NewsLocalActivity;

/**
 * Opens the local news list.
 */
class NewsLocalClickListener implements View.OnClickListener {
    final CityNewsHolder holder;

    NewsLocalClickListener(CityNewsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
        localIntent.setFlags(67108864);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK.
        localIntent.addFlags(268435456);
        localIntent.setClass(holder.context, NewsLocalActivity.class);
        holder.context.startActivity(localIntent);
    }
}
