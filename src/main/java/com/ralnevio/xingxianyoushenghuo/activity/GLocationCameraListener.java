/*
 * Watches the map camera and triggers a reverse-geocode lookup once each camera move has finished.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

class GLocationCameraListener implements AMap.OnCameraChangeListener {
    final GLocationMapActivity activity;

    GLocationCameraListener(GLocationMapActivity gLocationMapActivity) {
        this.activity = gLocationMapActivity;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // look up the address under the screen center once the map stops moving
        this.activity.point = this.activity.mAMap.getProjection().fromScreenLocation(this.activity.centerPoint);
        this.activity.getAddress(this.activity.point.latitude, this.activity.point.longitude);
    }
}
