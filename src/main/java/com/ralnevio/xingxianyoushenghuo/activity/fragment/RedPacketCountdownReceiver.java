/*
 * Updates a red packet fragment's countdown on each broadcast it receives. It reads the remaining
 * time from the application's integer cache, splits it into hours, minutes and seconds on the
 * fragment, and always posts message 0 to the fragment's handler. In the final ten seconds it may
 * post message 1 first, depending on the cached RedCountTime entry.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.cache.AppCacheStore;
import com.ralnevio.xingxianyoushenghuo.core.utils.CountdownTimeUtils;
import com.ralnevio.xingxianyoushenghuo.data.red.RedCountTime;
import com.ralnevio.xingxianyoushenghuo.enums.CountTimeType;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;

import java.util.HashMap;

public class RedPacketCountdownReceiver extends BroadcastReceiver {
    final RedPacketAdFragment fragment;

    public RedPacketCountdownReceiver(RedPacketAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        HashMap<String, Integer> intCache = BaseApplication.getInstance().intCache;
        // The key joins the red packet count type value with the planned item's id. The cached
        // entry's id is checked against the same key below.
        String fagshipKey = HtmlTextUtils.concat(CountTimeType.REDPACKET.getValue(), fragment.plannedEntity.id);
        if (intCache.containsKey(fagshipKey)) {
            int counttime = intCache.get(fagshipKey);
            fragment.mLeft_Hour = CountdownTimeUtils.getHours(counttime);
            fragment.mLeft_min = CountdownTimeUtils.getMinutes(counttime);
            fragment.mLeft_sec = CountdownTimeUtils.getSeconds(counttime);
            RedCountTime entity = (RedCountTime) AppCacheStore
                    .get("CAHCE_RED_COUNT");
            // in the last ten seconds, show the red packet dialog once
            if (fragment.mLeft_Hour == 0 && fragment.mLeft_min == 0 && fragment.mLeft_sec <= 10) {
                // The old isRedShow is copied to the fragment before it is set to true on the
                // returned entry. With no matching entry, isShowDialog keeps its previous value.
                if (null != entity && entity.id.equals(fagshipKey)) {
                    fragment.isShowDialog = entity.isRedShow;
                    entity.isRedShow = true;
                }
                if (!fragment.isShowDialog) {
                    fragment.mHandler.sendEmptyMessage(1);
                }
            }
        } else {
            // With no cached time, the countdown shows zero and message 1 is never sent.
            fragment.mLeft_Hour = 0;
            fragment.mLeft_min = 0;
            fragment.mLeft_sec = 0;
        }
        // Message 1, when sent, is queued before this one on the same handler, so it is handled
        // first.
        fragment.mHandler.sendEmptyMessage(0);
    }
}
