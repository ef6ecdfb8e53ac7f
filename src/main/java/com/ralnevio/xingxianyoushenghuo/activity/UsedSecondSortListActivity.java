/*
 * Shows the subcategories of one second-hand category so the user can pick one. initData reads the
 * parent category from the intent. initViews finds that category by id in the home result held by
 * the application, keeps only its subcategories that have a real id, and binds them to the list.
 * Taps are handled by SortItemClickListener, which is given this activity. Without a parent
 * category the title bar switches to a category-select bar and the list stays empty.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseVillageAdapter2;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手子类分类选择
 */
public class UsedSecondSortListActivity extends BaseActivity {
	/**
	 * Intent extra key for the parent category that initData reads; the value must be a serialized
	 * AppUsedSortEntity.
	 */
	public static final String TYPE_OBJ = "sortEntity";
	//分类key
	public static final String TYPE_ID = "sortEntityIDs";
	//分类返回值
	public static final int TYPE_CODE = 200;

	@BindView(id = R.id.provice_list)
	private ListView mListView;

	private HouseVillageAdapter2 secondSortListAdapter;

	/**
	 * Holds only the filtered subcategories, and this is the same list the adapter displays.
	 */
	List<UsedSecondSortEntity> secondSortList = null;
	private AppUsedSortEntity sortEntity;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_house_choose);
	}

	@Override
	public void initData() {
		sortEntity = (AppUsedSortEntity) getIntent().getSerializableExtra(
				TYPE_OBJ);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		// A passed category titles the back bar with its own title; otherwise a generic
		// category-select bar is built.
		if (sortEntity != null) {
			TopBarFactory.buildTitleBackBar(this,
					sortEntity.getTitle());
		} else {
			TopBarFactory.buildCategorySelectBar(mActivity);
		}
	}

	private void initViews() {
		secondSortList = new ArrayList<UsedSecondSortEntity>();
		List<AppUsedSortEntity> appUsedSorts = mAppcation.getHomeResult()
				.getUsedSortList();

		// This starts as an empty list, so when no parent is given or no id matches, the filter
		// loop below adds nothing and the list shows no rows.
		List<UsedSecondSortEntity> sortEntitys = new ArrayList<UsedSecondSortEntity>();
		if (sortEntity != null) {
			for (AppUsedSortEntity sortType : appUsedSorts) {
				// Ids are compared with equals, and break keeps the first match: for a parent id
				// "5", the sub list of the first home entry whose id is "5" is used.
				if (sortEntity.getId().equals(sortType.getId())) {
					sortEntitys = sortType.getSub();
					break;
				}
			}
		}
		if (!sortEntitys.isEmpty()) {
			for (UsedSecondSortEntity village : sortEntitys) {
				// Placeholder ids are dropped: for subcategory ids "0", "12" and "", only "12" is
				// shown.
				if (!StringUtils.isEmpty(village.getId())
						&& !"0".equals(village.getId())) {
					secondSortList.add(village);
				}
			}
		}

		secondSortListAdapter = new HouseVillageAdapter2(mContext,
				secondSortList);
		mListView.setAdapter(secondSortListAdapter);

		mListView
				.setOnItemClickListener(new SortItemClickListener(this));
	}

}
