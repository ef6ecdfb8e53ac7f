/*
 * Receives geocoding results for the map screen. Reverse-geocode results replace the nearby-places
 * list, and forward-geocode results are only logged.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.util.Log;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

class GLocationGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final GLocationMapActivity activity;

    GLocationGeocodeListener(GLocationMapActivity gLocationMapActivity) {
        this.activity = gLocationMapActivity;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int resultCode) {
        Log.d("mm", "onGeocodeSearched");
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // The progress dialog is cancelled before checking the result, so it closes whether the
        // lookup succeeds or not.
        this.activity.cancelProgressDialog();
        // The list is replaced only when resultCode is 0. Any other code leaves the previous
        // entries on screen.
        if (resultCode == 0) {
            List<PoiItem> items = result.getRegeocodeAddress().getPois();
            this.activity.itemList.clear();
            // The list is cleared and refilled in place rather than reassigned, so the adapter
            // keeps its reference and notifyDataSetChanged() shows the new entries.
            this.activity.itemList.addAll(items);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
