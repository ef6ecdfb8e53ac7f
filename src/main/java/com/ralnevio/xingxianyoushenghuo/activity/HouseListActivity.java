/*
 * Lists rental houses page by page with pull-to-refresh, plus three filter popups for rent, room
 * type and source. Loading posts a HouseListLoadTask, and dispatchNetResponse handles its reply
 * (code 524289). A reply for page 0 replaces houseInfoList, while later pages are appended to it;
 * the adapter shares this list. initLayout then chooses between the list and the empty state, and
 * decides whether pull-up paging stays enabled by advancing page. A successful return from the
 * publish screen resets page to 0 and reloads.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseListAdapter2;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseRentAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseSortAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseRentEntity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseSortEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.SortPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseActivity {
	/** 页数 */
	int page = 0;

	/**
	 * 此处显示所以数据列表
	 */
	// 数据显示表格
	@BindView(id = R.id.house_listview)
	private PullToRefreshListView mPullToRefreshList;

	private ListView mListView;

	// 数据显示adapter
	private HouseListAdapter2 houseInfoAdapter;

	/**
	 * Created once in initViews and handed to the adapter; replies clear it or append to it rather
	 * than replacing it.
	 */
	ArrayList<HouseListItemBean> houseInfoList;

	// 加载状态
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;

	/**
	 * 此处为顶部列表组件
	 */

	// 价格
	@BindView(click = true, id = R.id.house_sort_money_rl)
	private RelativeLayout house_sort_money_rl;

	@BindView(id = R.id.house_sort_rent_tv)
	TextView house_sort_rent_tv;

	// 房型
	@BindView(click = true, id = R.id.house_sort_room_type_rl)
	private RelativeLayout house_sort_room_type_rl;

	@BindView(id = R.id.house_sort_room_tv)
	TextView house_sort_room_tv;

	// 分类
	@BindView(click = true, id = R.id.house_sort_from_rl)
	private RelativeLayout house_sort_from_rl;

	@BindView(id = R.id.house_sort_from_tv)
	TextView house_sort_from_tv;

	@BindView(id = R.id.house_divider)
	private View house_divider;

	private LoginBean mLoginBean;

	List<HouseSortEntity> roomList;
	int roomTypeSelPos;

	List<HouseRentEntity> rentList;
	List<HouseSortEntity> fromList;
	HouseRentAdapter rentListAdapter;
	HouseSortAdapter sortAdapter;
	SortPopupWindow myPopupWindow;
	/**
	 * Selected row indexes, passed to the adapters and popups so the current choice is shown as
	 * selected.
	 */
	int fromPos, rentSelPos;
	String maxRent, minRent, room, hall, identity;
	String defaultRentLabel, defaultRoomLabel, defaultFromLabel;

	public static final int HOUSE_PUBLISH_CODE = 100;
	public static final int PARSE_RENT_CODE = 101;
	public static final int PARSE_ROOM_CODE = 102;
	public static final int PARSE_FROM_CODE = 103;
	/**
	 * Pending messages and callbacks on this handler are removed in onDestroy.
	 */
	Handler mHandler = new HouseListHandler(this);

	final void getHouseListData() {
		Handler handler = new Handler();
		handler.post(new HouseListLoadTask(this));
	}

	/**
	 * 请求成功界面展示
	 * 
	 * @param entity
	 * @param flag
	 */
	private void initLayout(List<HouseListItemBean> entity, boolean flag) {

		// page 0 is checked before page is advanced below, so the empty-state decision covers only
		// the first page. It looks at the whole accumulated list, not just this reply.
		if (page == 0) {
			if (houseInfoList != null && houseInfoList.size() > 0) {
				mEmptyLayout.setErrorType(4);
				mPullToRefreshList.setVisibility(View.VISIBLE);
			} else {
				mEmptyLayout.setErrorState(3, "抱歉,暂无数据!");
				mPullToRefreshList.setVisibility(View.GONE);
			}

		}
		if (flag) {
			// A reply of fewer than 10 items, or none, is taken as the last page: only pull-down
			// stays enabled and page is not advanced. A full reply of 10 or more advances page
			// (for example, 0 to 1) and enables pull-up.
			if (entity == null || entity.size() < 10) {
				mPullToRefreshList.setMode(Mode.PULL_FROM_START);
			} else {
				page++;
				mPullToRefreshList.setMode(Mode.BOTH);
			}
		}
	}

	private void initTitleBar() {

		int show = 0;
		// The publish flag defaults to 0 when the home result has no about section.
		if (mAppcation.getHomeResult().getAbout() != null) {
			show = mAppcation.getHomeResult().getAbout().house_flag;
		}
		TopBarFactory.buildRentInfoBar(mActivity, show)
				.setRightCallback(new HousePublishClickListener(this));
	}

	private void initViews() {
		house_sort_rent_tv.setText(defaultRentLabel);
		house_sort_room_tv.setText(defaultRoomLabel);
		house_sort_from_tv.setText(defaultFromLabel);
		showProgressDialog();
		// The request is posted, so it runs only after the list and adapter below are created.
		getHouseListData();
		mPullToRefreshList.setMode(Mode.PULL_FROM_START);

		mListView = mPullToRefreshList.getRefreshableView();
		houseInfoList = new ArrayList<HouseListItemBean>();

		houseInfoAdapter = new HouseListAdapter2(mListView,
				houseInfoList);
		mListView.setAdapter(houseInfoAdapter);
		mPullToRefreshList.setOnRefreshListener(new HouseListPullListener(this));
		mListView.setOnItemClickListener(new HouseListItemClickListener(this));

	}

	/**
	 * 请求网络接口返回数据 进行显示
	 */
	@Override
	protected void dispatchNetResponse(String status, int requestCode,
			String message, Object object) {
		// Like every reply, this first closes the dialog and the refresh indicator.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();

		switch (requestCode) {
			case 524289:
				if ("500".equals(status)) {
					if (object != null && object instanceof List) {
						List<HouseListItemBean> list = (List<HouseListItemBean>) object;

						// Clearing on page 0 makes a pull-down refresh replace the list instead of
						// duplicating it.
						if (page == 0) {
							houseInfoList.clear();
						}
						houseInfoList.addAll((List<HouseListItemBean>) object);
						initLayout(list, true);
						houseInfoAdapter.setList(houseInfoList);

					} else {
						// A success reply without a list leaves only pull-down enabled and
						// re-evaluates the empty state.
						mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						initLayout(null, false);
					}
				} else {
					if(object != null){
						ViewInject.toast(object.toString());
					}
					initLayout(null, false);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void initData() {
		// App id 61 uses its own set of default filter labels; initViews shows these labels before
		// any filter is chosen.
		if(AppConfig.appId == 61){
			defaultRentLabel = getString(R.string.house_list_rent_bbg);
			defaultRoomLabel = getString(R.string.house_list_room_bbg);
			defaultFromLabel = getString(R.string.house_list_from_bbg);
		} else {
			defaultRentLabel = getString(R.string.house_list_rent);
			defaultRoomLabel = getString(R.string.house_list_room);
			defaultFromLabel = getString(R.string.house_list_from);
		}

	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	/** 退出后，清空资源 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases row images before pending handler messages are dropped, so nothing queued can
		// reach the destroyed activity.
		desroryResourse();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_house_info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored; a publish result restarts from page 0 so the
		// new listing appears.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case HOUSE_PUBLISH_CODE:// 房屋发布后刷新页面
					page = 0;
					showProgressDialog();
					getHouseListData();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

			case R.id.house_sort_money_rl:
				showRentPopupWindow();
				break;
			case R.id.house_sort_room_type_rl:
				showRoomTypePopupwindow();
				break;
			case R.id.house_sort_from_rl:
				showFromPopupWindow();
				break;
			default:
				break;
		}

	}

	final boolean isLogined() {
		// Reads the user from preferences under "APP_USER_KEY"; when it is absent, it opens
		// LoginActivity and returns false.
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		if (mLoginBean == null) {
			showActivity(this, LoginActivity.class);
			return false;
		}
		return true;
	}

	/**
	 * 来源选择
	 */
	private void showFromPopupWindow() {

		// 显示本地数据排序结果
		if (fromList == null) {
			// When the source list has not been loaded, a loader thread is started; the popup
			// below is built at once with whatever fromList holds at that moment.
			new HouseListLoadThread(this).start();

		}
		sortAdapter = new HouseSortAdapter(mContext,
				fromList, fromPos);
		myPopupWindow = new SortPopupWindow(mContext,
				new HouseListSortClickListener(this), sortAdapter, fromPos);
		myPopupWindow.showAsDropDown(house_divider);

	}

	/**
	 * 房租选择
	 */
	private void showRentPopupWindow() {
		// 租金结果显示
		if (rentList == null) {
			// Same pattern for rent: the loader thread starts only when rentList is still null.
			new HouseRentLoadThread(this).start();
		}
		rentListAdapter = new HouseRentAdapter(mContext, rentList, rentSelPos);
		myPopupWindow = new SortPopupWindow(mContext,
				new HouseRentSelectListener(this), rentListAdapter, rentSelPos);
		myPopupWindow.showAsDropDown(house_divider);

	}

	/**
	 * 房间类型
	 */
	private void showRoomTypePopupwindow() {
		// 房型结果显示
		if (roomList == null) {
			// Same pattern for room type, with roomTypeSelPos as the selected row.
			new HouseRoomLoadThread(this).start();
		}
		sortAdapter = new HouseSortAdapter(mContext,
				roomList, roomTypeSelPos);
		myPopupWindow = new SortPopupWindow(mContext,
				new HouseRoomSelectListener(this), sortAdapter, roomTypeSelPos);
		myPopupWindow.showAsDropDown(house_divider);

	}

	/**
	 * 回收资源
	 */
	public void desroryResourse() {
		// Covers only the rows currently attached to the ListView. Each row image is tagged with
		// imgview_cancel set to true and its bitmap is cleared.
		if (mListView != null) {
			for (int i = 0; i < mListView.getChildCount(); i++) {
				ImageView imageView = (ImageView) mListView.getChildAt(i)
						.findViewById(R.id.house_item_img);
				if (imageView != null) {
					imageView.setTag(R.id.imgview_cancel, true);
					imageView.setImageBitmap(null);
				}
			}
		}
	}
}
