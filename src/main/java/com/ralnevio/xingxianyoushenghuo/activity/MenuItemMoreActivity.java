/*
 * Takes the shortcut list from the application's cached home result and shows it in a three-column
 * grid sized to the screen width. A tap is handed to MenuItemMoreClickListener. If the home result
 * or its shortcut list is missing, the grid is simply empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.GridView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.AppShortcutAdapter2;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppShortcutEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多快捷菜单: every shortcut of the system info in a three-column grid, opened from the home
 * page's "more" entry.
 */
public class MenuItemMoreActivity extends BaseActivity {

	@BindView(id = R.id.menumore_gridview)
	private GridView mGridView;

	/**
	 * This field is never null after initData: it is either the home result's own list or a new
	 * empty one.
	 */
	List<AppShortcutEntity> mShortcuts;

	AppShortcutAdapter2 adapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_menumore);
	}

	@Override
	public void initData() {
		super.initData();
		HomeResultBean homeResult = mAppcation.getHomeResult();
		// Both the home result and its shortcut list are checked, so a home page that has not
		// loaded yet gives an empty grid instead of a crash.
		if (homeResult != null && homeResult.getmShortcuts() != null) {
			mShortcuts = homeResult.getmShortcuts();
		} else {
			mShortcuts = new ArrayList<AppShortcutEntity>();
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildMenuListBar(mActivity);
		// The full display width in pixels is passed as the grid width, together with the column
		// count 3; the layout is expected to let the grid span the screen.
		int gridWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;
		adapter = new AppShortcutAdapter2(mContext, mShortcuts, gridWidth, 3);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new MenuItemMoreClickListener(this));
	}
}
