/*
 * Opens the news detail screen for whichever headline is currently shown, passing its id as a
 * string under "intent.detailId".
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.NewsdetailsActivity;

class NewsDetailClickListener implements View.OnClickListener {
    final CityNewsHolder holder;

    NewsDetailClickListener(CityNewsHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(holder.context,NewsdetailsActivity.class);
        // showingNew picks which item to open; if that item is null, the click does nothing and no
        // activity starts.
        if (holder.showingNew) {
            if (holder.homeResult.getmNewsNew() != null) {
                intent.putExtra("intent.detailId",String.valueOf(holder.homeResult.getmNewsNew().getId()));
                holder.context.startActivity(intent);
            }

        } else {
            if (holder.homeResult.getmHotNew() != null) {
                intent.putExtra("intent.detailId",String.valueOf(holder.homeResult.getmHotNew().getId()));
                holder.context.startActivity(intent);
            }
        }
    }
}
