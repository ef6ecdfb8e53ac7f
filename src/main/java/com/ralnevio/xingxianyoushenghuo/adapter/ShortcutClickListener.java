/*
 * Handles taps on a shortcut row built by AppShortcutAdapter. The more entry opens
 * MenuItemMoreActivity. Any other shortcut is first marked clicked in the adapter's preferences,
 * and the grid is redrawn so its new badge disappears. Its URL then opens in a web view, or its
 * mapping opens when it has no URL.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.MenuItemMoreActivity;
import com.ralnevio.xingxianyoushenghuo.activity.item.home.HomeMappingNavigator;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;

class ShortcutClickListener implements View.OnClickListener {
	
	final AppShortcutEntity shortcut;
	final AppShortcutAdapter owner;

	ShortcutClickListener(AppShortcutAdapter owner, AppShortcutEntity shortcut) {
		this.owner = owner;
		this.shortcut = shortcut;
	}

	@Override
	public void onClick(View view) {
		if (shortcut.isMore()) {
			Intent intent = new Intent(owner.context, MenuItemMoreActivity.class);
			owner.context.startActivity(intent);
		} else {
			// Must run before notifyDataSetChanged, because getView reads this key to hide the
			// badge.
			owner.prefs.putInt(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", shortcut.getId()), Integer.valueOf(1));
			owner.notifyDataSetChanged();
			if (shortcut == null || shortcut.getUrl() == null || shortcut.getUrl().length() == 0) {
				HomeMappingNavigator.openAdvMapping(owner.context, shortcut.getMapping());
			} else {
				HomeMappingNavigator.openWebView(owner.context, shortcut.getUrl(), shortcut.getTitle());
			}
		}
		
	}
}
