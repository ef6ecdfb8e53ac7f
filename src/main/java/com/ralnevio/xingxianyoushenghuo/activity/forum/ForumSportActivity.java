/*
 * Lists the town's activity posts with three filters and paging. initData copies boards and tags
 * from the home result and preselects the tag whose id came as KEY_TAGID. initWidget sets up the
 * list and its listeners, posts a task to the decor view and loads page one. Every load sends
 * mPage together with the board, tag and time filters held in typeId, actTag and endType.
 * dispatchNetResponse clears the list on page 0, appends each page, advances mPage on a full page
 * and switches pull-up on or off.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.CategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPostListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumScreenAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.TagAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.CommonPopItem;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.enums.ForumSportTimeType;
import com.ralnevio.xingxianyoushenghuo.listener.BbsAvatarClickListener;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The town's activities, filtered by board, time range and tag (each from a drop-down under its
 * tab); the title bar's button publishes one. A tag to start with may come as "KEY_TAGID".
 */
public class ForumSportActivity extends BaseActivity {

	public static final String KEY_TAGID = "KEY_TAGID";

	@BindView(id = R.id.forum_sport_lv)
	private PullToRefreshListView mPullListView;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	@BindView(id = R.id.forum_sport_filter_ll)
	private LinearLayout filterLayout;
	@BindView(id = R.id.forum_sport_type_tv, click = true)
	TextView sprotTypeTv;
	@BindView(id = R.id.forum_sport_time_tv, click = true)
	TextView sportTimeTv;
	@BindView(id = R.id.forum_sport_label_tv, click = true)
	TextView sportLableTv;

	/**
	 * The adapter's backing list. dispatchNetResponse clears and refills it in place, so it must
	 * not be replaced after initWidget.
	 */
	List<ForumBBsListBean> forumBBsList;
	private ForumPostListAdapter mPostAdapter;
	List<AppForumCategoryEntity> categoryList;
	List<CommonPopItem> tagItemList;
	/** Never built here: publishing goes straight to the activity publishing screen. */
	ForumScreenDialog screenTypeDialog;

	private PopupWindow typePopwindow;
	private PopupWindow timePopwindow;
	PopupWindow flagPopwindow;

	/** The board filtered by, 0 all. */
	int typeId = 0;
	/** The tag filtered by, 0 any. */
	int actTag = 0;
	/**
	 * The row of actTag in tagItemList. initWidget reads that row's title for the tag tab.
	 */
	int actTagPosition = 0;
	/** The time range filtered by (ForumSportTimeType's endType), 0 any. */
	int endType = 0;
	/**
	 * The next page to request, counted from 0. Every full reload sets it back to 0, and only a
	 * full page in dispatchNetResponse raises it.
	 */
	private int mPage = 0;

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_sport_activity);
	}

	@Override
	public void initData() {
		super.initData();
		categoryList = new ArrayList<AppForumCategoryEntity>();
		tagItemList = new ArrayList<CommonPopItem>();
		// The home result may lack either list. The list then stays empty and its drop-down shows
		// no rows.
		if (mAppcation.getHomeResult().getmForumCategory() != null) {
			categoryList.addAll(mAppcation.getHomeResult().getmForumCategory());
		}
		if (mAppcation.getHomeResult().getAccTag() != null) {
			tagItemList.addAll(mAppcation.getHomeResult().getAccTag());
		}
		String tagId = getIntent().getStringExtra(KEY_TAGID);
		// Ids are compared as strings. If no tag matches, actTag stays 0 (any) and the tab keeps
		// its label. If ids repeat, the last match wins.
		if (tagId != null) {
			for (int i = 0; i < tagItemList.size(); i++) {
				if (String.valueOf(tagItemList.get(i).getId()).equals(tagId)) {
					actTag = tagItemList.get(i).getId();
					actTagPosition = i;
				}
			}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildActivityBar(this).setRightCallback(new ForumSportPostClickListener(this));
		// This runs only when a tag was preselected, and in that case actTagPosition was set in
		// the same step as actTag.
		if (actTag != 0) {
			sportLableTv.setText(tagItemList.get(actTagPosition).getTitle());
		}
		forumBBsList = new ArrayList<ForumBBsListBean>();
		// Thumbnail width for the post rows is a third of the screen less 30 dp. For example,
		// (1080 - 90) / 3 = 330 px at density 3.
		int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 30.0F)) / 3;
		mPostAdapter = new ForumPostListAdapter(mContext, forumBBsList, width, mPullListView, false);
		mPostAdapter.setShowSource(true);
		mPullListView.getRefreshableView().setAdapter(mPostAdapter);
		// Pull-up stays off until a full page arrives.
		mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullListView.setOnRefreshListener(new ForumSportPullListener(this));
		mPostAdapter.setItemClickListener(new ForumSportItemClickListener(this));
		final ForumSportUserClickListener userListener = new ForumSportUserClickListener(this);
		mPostAdapter.setVoteChoiceListener(new BbsAvatarClickListener() {
			@Override
			public void onAvatarClick(int position) {
				userListener.onUserClick(position);
			}
		});
		// The task is posted to run after the current layout pass.
		getWindow().getDecorView().post(new ForumSportWindowsRunnable(this));
		getBBsListThread();
	}

	/**
	 * Loads the first page for the filters set.
	 */
	final void getBBsListThread() {
		// Resetting to page 0 makes the reply replace the list. This shows the progress dialog;
		// pullDownThread does not, since the pull header is already showing.
		mPage = 0;
		showProgressDialog();
		ForumRequestHelper.bbsforumSportList(this, mPage, typeId, actTag, endType);
	}

	final void pullDownThread() {
		mPage = 0;
		ForumRequestHelper.bbsforumSportList(this, mPage, typeId, actTag, endType);
	}

	/**
	 * Keeps mPage, which the last full page advanced, so this asks for the following page.
	 */
	final void pullUpThread() {
		ForumRequestHelper.bbsforumSportList(this, mPage, typeId, actTag, endType);
	}

	final void sportTypeWindow() {
		// Each call builds a new window and adapter with row 0 selected and overwrites
		// typePopwindow.
		CategoryAdapter adapter = new CategoryAdapter(categoryList, 0);
		typePopwindow = buildFilterWindow();
		ListView listView = (ListView) typePopwindow.getContentView().findViewById(R.id.item_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ForumSportCategoryItemClickListener(this, adapter, typePopwindow));
	}

	final void timeTypeWindow() {
		List<String> names = new ArrayList<String>();
		for (ForumSportTimeType type : ForumSportTimeType.values()) {
			names.add(type.getTitle());
		}
		// The row order follows ForumSportTimeType's declaration order.
		ForumScreenAdapter adapter = new ForumScreenAdapter(names, 0);
		timePopwindow = buildFilterWindow();
		ListView listView = (ListView) timePopwindow.getContentView().findViewById(R.id.item_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ForumSportTimeItemClickListener(this, adapter, timePopwindow));
	}

	final void flagTypeWindow(int position) {
		// position is the row the adapter marks as selected.
		TagAdapter adapter = new TagAdapter(tagItemList, position);
		flagPopwindow = buildFilterWindow();
		ListView listView = (ListView) flagPopwindow.getContentView().findViewById(R.id.item_list);
		listView.setAdapter(adapter);
		// Unlike the board and time lists, the tag listener is not given its window.
		listView.setOnItemClickListener(new ForumSportTagItemClickListener(this, adapter));
	}

	/**
	 * A drop-down list over a shade; a tap on the shade closes it.
	 */
	private PopupWindow buildFilterWindow() {
		View content = LayoutInflater.from(mContext).inflate(R.layout.csl_find_commodity_condition_list, null);
		PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// With focusable and outside-touchable set, back presses and outside taps close the
		// window. The background is ColorDrawable(0), which is fully transparent.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// The window fills the screen, so this shade area catches taps below the list.
		content.findViewById(R.id.shadeow_ll).setOnClickListener(new ForumSportPopupDismissListener(this, window));
		return window;
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.forum_sport_type_tv:
				showFilter(typePopwindow);
				break;
			case R.id.forum_sport_time_tv:
				showFilter(timePopwindow);
				break;
			case R.id.forum_sport_label_tv:
				showFilter(flagPopwindow);
				break;
			default:
				break;
		}
	}

	/**
	 * A tab tapped before its window is built does nothing. The list drops below the whole filter
	 * row, not below the tapped tab.
	 */
	private void showFilter(PopupWindow window) {
		if (window != null) {
			window.showAsDropDown(filterLayout);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// This runs for every reply, including other tags and failures, so the dialog and the
		// refresh header do not stay up.
		cancelProgressDialog();
		mPullListView.onRefreshComplete();
		// Only replies tagged 16386 with status "500" are handled.
		if (tag != 16386 || !"500".equals(status)) {
			return;
		}
		List<ForumBBsListBean> list = (List<ForumBBsListBean>) result;
		if (mPage == 0) {
			forumBBsList.clear();
		}
		if (list == null || list.isEmpty()) {
			// An empty later page keeps the rows already shown and only turns pull-up off.
			if (mPage == 0) {
				ListNoDataHelper.setEmptyState(mPullListView, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
			}
			mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			ListNoDataHelper.setEmptyState(mPullListView, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);
			forumBBsList.addAll(list);
			// Example: a first reply of 10 rows sets mPage to 1 and allows pull-up. A later reply
			// of 4 rows appends them, leaves mPage as it is and turns pull-up off.
			if (list.size() >= 10) {
				mPage++;
				mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		mPostAdapter.notifyDataSetChanged();
	}
}
