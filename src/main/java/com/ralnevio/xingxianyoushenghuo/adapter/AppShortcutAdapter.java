/*
 * Binds a list of shortcut entities to grid rows, each with a square icon, an optional name and a
 * small badge. Sizes come from the screen width once per inflated row and are kept with the child
 * views in a ShortcutHolder on the row tag. The badge shows only while an entity is marked new and
 * no click for its id is stored in the platform preferences. ShortcutClickListener, created for
 * each bound row, writes that flag through the package-private context and prefs fields shared
 * here.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.AppPreferences;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;

import java.util.List;

public class AppShortcutAdapter extends BaseAdapter {
	
	/**
	 * Package-private because ShortcutClickListener reads it to start activities.
	 */
	Context context;
	private List<AppShortcutEntity> shortcuts;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	/**
	 * Shared with ShortcutClickListener, which writes the click flags that getView reads back.
	 */
	AppPreferences prefs;
	
	public AppShortcutAdapter(Context context, List<AppShortcutEntity> shortcuts) {
		this.context = context;
		this.shortcuts = shortcuts;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader();
		this.prefs = BaseApplication.getInstance().getPlatformPreference(context);
	}

	@Override
	public int getCount() {
		return shortcuts.size();
	}

	@SuppressLint("inflateParams")
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		
		final AppShortcutEntity entity = shortcuts.get(position);
		ShortcutHolder holder = null;
		if (itemView == null) {
			holder = new ShortcutHolder();
			itemView = inflater.inflate(R.layout.csl_item_index_menu, null);
			holder.iconView = (ImageView) itemView.findViewById(R.id.item_menu);
			holder.flagView = (ImageView) itemView.findViewById(R.id.item_menu_flag);
			holder.nameView = (TextView) itemView.findViewById(R.id.tv_menu_name);
			
			// Sizing runs only for newly inflated rows, and reused rows keep it. On a 1080 px wide
			// screen the icon is 270 px square and the badge is 90 by 44 px (90*28/57, truncated).
			// The name is 90 px tall with 36 px text.
			int displayMetricsWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
			int coverWidth = displayMetricsWidth / 4;
			
			holder.iconView.getLayoutParams().width = coverWidth;
			holder.iconView.getLayoutParams().height = coverWidth;
			
			int flagWidth = (int) (coverWidth / 3.0f);
			
			int flagHeight = (flagWidth * 28) / 57;
			holder.flagView.getLayoutParams().width = flagWidth;
			holder.flagView.getLayoutParams().height = flagHeight;
			
			int menuNameHeight = (int) (coverWidth / 3.0f);
			holder.nameView.getLayoutParams().height = menuNameHeight;
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuNameHeight * 2.0f / 5);
			itemView.setTag(holder);
		} else {
			holder = (ShortcutHolder) itemView.getTag();
		}
		
		// The key includes the entity id. A missing key reads as 0, meaning the shortcut was never
		// clicked.
		int os_flag = prefs.getInt(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", entity.getId()), 0);
		if(entity.getNew_flag() == 1 && os_flag == 0) {
			holder.flagView.setVisibility(View.VISIBLE);
		} else {
			holder.flagView.setVisibility(View.GONE);
		}
		
		// Clearing first stops a reused row from keeping its previous icon until the loader sets
		// the new one.
		holder.iconView.setImageBitmap(null);
		this.imageLoader.display(holder.iconView, entity.getImageUrl());
		
		// The more entry uses its own visibility switch and label instead of show_name and title.
		if(entity.isMore()) {
			if(entity.getIndex_set_more_show() == 1 ) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(entity.getIndex_set_more_name());
			} else {
				holder.nameView.setVisibility(View.GONE);
			}
		} else {
			if(entity.getShow_name() == 1 ) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(entity.getTitle());
			} else {
				holder.nameView.setVisibility(View.GONE);
			}
		}
		
		itemView.setOnClickListener(new ShortcutClickListener(this, entity));
		return itemView;
		
	}

	@Override
	public Object getItem(int position) {
		return shortcuts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
