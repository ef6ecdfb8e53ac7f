/*
 * Menu screen with two rows: one opens MyUsedActivity and the other opens MyHouseActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 我的发布页面（二手房 二手物品）
 * 
 */
public class MyIssueActivity extends BaseActivity {

	/**
	 * click = true routes taps on these rows to widgetClick.
	 */
	@BindView(id = R.id.my_used_item, click = true)
	private RelativeLayout myUsedItem;
	@BindView(id = R.id.my_house_item, click = true)
	private RelativeLayout myHouseItem;

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildIssueBar(this);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.app_my_issue_layout);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Dispatches on the tapped view id; any other id does nothing.
		switch (v.getId()) {
			case R.id.my_used_item:// 我的二手
				showActivity(this, MyUsedActivity.class);
				break;
			case R.id.my_house_item:// 二手房
				showActivity(this, MyHouseActivity.class);
				break;
			default:
				break;
		}
	}
}
