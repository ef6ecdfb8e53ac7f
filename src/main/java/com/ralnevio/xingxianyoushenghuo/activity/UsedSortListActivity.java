/*
 * Shows the home result's used-goods sort categories in a list, padding each category's
 * subcategories with placeholder entries to a multiple of three before the adapter is set.
 * initData builds the list first, then initWidget sets up the title bar, whose right button goes
 * to UsedSortAddClickListener, and the list view.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.UsedSortListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

public class UsedSortListActivity extends BaseActivity{
	private LoginBean mLoginBean;
	@BindView(id=R.id.used_sort_list_listview)
	private ListView mListView;
	private List<AppUsedSortEntity> usedSortList = new ArrayList<AppUsedSortEntity>();
	
	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_used_sort_list);
	}

	@Override
	public void initData() {
		// When there is no home result, the list stays empty and the adapter gets no rows.
		if (mAppcation.getHomeResult() != null) {
			usedSortList = new ArrayList<AppUsedSortEntity>();
			for (AppUsedSortEntity sortEntity : mAppcation.getHomeResult()
					.getUsedSortList()) {
				usedSortList.add(new AppUsedSortEntity(sortEntity));
			}
		}
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		TopBarFactory.buildTongchengBar(mActivity).setRightCallback(new UsedSortAddClickListener(UsedSortListActivity.this));
	}
	
	private void initViews(){
		// 补齐子分类，使其数量为3的倍数
		for (AppUsedSortEntity sortEntity : usedSortList) {
			if(sortEntity.getSub().size()%3 != 0){
				// The bound is re-read after each add, so a list of 4 grows to 5 (4%3=1), then
				// 5%3=2 allows a second add to 6, where the loop ends; a list of 5 gets one add.
				for (int i = 0; i< sortEntity.getSub().size()%3; i++) {
					UsedSecondSortEntity placeholder = new UsedSecondSortEntity();
					sortEntity.getSub().add(placeholder);
				}
			}
		}
		UsedSortListAdapter usedSortListAdapter = new UsedSortListAdapter(mContext, usedSortList);
		mListView.setAdapter(usedSortListAdapter);
	}
	/**
	 * Reads the stored login under APP_USER_KEY; when none is stored it opens LoginActivity and
	 * returns false, otherwise it returns true.
	 */
	final boolean isLogined() {
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			this.showActivity(UsedSortListActivity.this, LoginActivity.class);
			return false;
		}
		return true;
	} 
}
