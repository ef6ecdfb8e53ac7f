/*
 * Uses a tapped nearby place's title as the chosen address on the map screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

class GLocationPoiClickListener implements AdapterView.OnItemClickListener {
    final GLocationMapActivity activity;

    GLocationPoiClickListener(GLocationMapActivity gLocationMapActivity) {
        this.activity = gLocationMapActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PoiItem poi = this.activity.itemList.get(position);
        // A null list entry passes null to getAddressSuccess instead of failing here.
        this.activity.getAddressSuccess(poi != null ? poi.getTitle() : null);
    }
}
