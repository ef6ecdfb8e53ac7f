/*
 * Lets the user edit a list of forum cost items and return them to the calling screen. The caller
 * passes items under DATA_LIST. initData reads them, then initWidget copies them into a working
 * list that the adapter shows, with a footer row and per-row delete buttons routed through
 * widgetClick. returnBack checks the working list and, if it is complete, returns it with result
 * code 110 and closes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumCostListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishCostSetActivity extends BaseActivity {
	@BindView(id = R.id.cost_list)
	private ListView listView;
	@BindView(id = R.id.cost_main)
	LinearLayout mainView;

	ForumCostListAdapter costListAdapter;
	/**
	 * Working list shared with the adapter, so in-place removals show after notifyDataSetChanged.
	 */
	List<ForumCostItem> costItems;

	public final static String DATA_LIST = "DATA_LIST";
	public final static String RESULT_DATA = "RESULT_DATA";
	public final static int COSTSET_RESULT_OK = 110;
	private List<ForumCostItem> datacostItems;

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_publish_costset);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.forum_publish_cost_item_delete:
			// Each delete button's tag holds the item for its row, and remove drops the first
			// equal element.
			deleteItem((ForumCostItem) v.getTag());
			break;
		default:
			break;
		}
	}

	private void deleteItem(ForumCostItem item) {
		costItems.remove(item);
		costListAdapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
		super.initData();
		// This is null when the intent has no extra under DATA_LIST.
		datacostItems = getIntent().getParcelableArrayListExtra(DATA_LIST);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initListView();
	}

	private void initListView() {
		costItems = new ArrayList<ForumCostItem>();
		if (datacostItems != null && !datacostItems.isEmpty()) {
			costItems.addAll(datacostItems);
		} else {
			ForumCostItem item = new ForumCostItem();
			costItems.add(item);
		}

		View footerView = LayoutInflater.from(this).inflate(R.layout.forum_publish_vote_choices_footview, null);
		footerView.setOnClickListener(new AddCostItemClickListener(this));
		// The footer is added before setAdapter, as older ListView versions require.
		listView.addFooterView(footerView);
		costListAdapter = new ForumCostListAdapter(this, costItems, null);
		// Delete clicks in rows come back to this activity's widgetClick.
		costListAdapter.setDeleteClickListener(this);
		listView.setAdapter(costListAdapter);
	}

	private void initTitleBar() {
		// Making the container focusable lets returnBack move focus onto it.
		mainView.setFocusable(true);
		mainView.setFocusableInTouchMode(true);
		TopBarFactory.buildGradeSettingBar(mActivity).setRightCallback(new TitleBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	final void returnBack() {
		boolean isok = true;
		mainView.requestFocus();
		// The first item only needs a cost; every further item needs both cost and count.
		for (int i = 0; i < costItems.size(); i++) {
			ForumCostItem item = costItems.get(i);
			// For example, an item with cost "5" and an empty count passes only at index 0.
			if (i == 0) {
				if (StringUtils.isEmpty(item.getCost())) {
					isok = false;
					break;
				}
			} else {
				if (StringUtils.isEmpty(item.getCost()) || StringUtils.isEmpty(item.getCount())) {
					isok = false;
					break;
				}
			}
		}

		if (!isok) {
			ViewInject.toast("信息填写不完整，请完善");
		} else {
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// The cast holds because initListView always builds an ArrayList, and this key matches
			// RESULT_DATA.
			data.putParcelableArrayListExtra("RESULT_DATA", (ArrayList<? extends Parcelable>) costItems);
			setResult(COSTSET_RESULT_OK, data);
			finish();
		}
	}
}
