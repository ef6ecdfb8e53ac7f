/*
 * Handles taps in the full shortcut grid, but only when the network is available. It marks the
 * shortcut as clicked in the platform preferences and refreshes the adapter. It then opens the
 * shortcut's URL in a web view, or, when there is no URL, follows its mapping and closes this
 * screen if that returns true.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;

/**
 * 快捷方式点击事件
 */
class MenuItemMoreClickListener implements AdapterView.OnItemClickListener {

    final MenuItemMoreActivity activity;

    MenuItemMoreClickListener(MenuItemMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, final long id) {

        if (activity.isNetwork()) {
            AppShortcutEntity item = activity.mShortcuts.get(position);
            // The key embeds the shortcut id; for example, id 12 gives
            // APP_PLATEFORM_INFO_SHORT_CLICK_12 with the value 1.
            activity.mPlateformPreference.put(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", item.getId()), 1);
            activity.adapter.notifyDataSetChanged();
            if (item != null && item.getUrl() != null && item.getUrl().length() != 0) {
                HomeMappingNavigator.openWebView(activity.mContext, item.getUrl(), item.getTitle());
            } else {
                if (HomeMappingNavigator.openShortcutMapping(activity.mContext, item.getMapping())) {
                    activity.finish();
                }
            }
        }
    }
}
