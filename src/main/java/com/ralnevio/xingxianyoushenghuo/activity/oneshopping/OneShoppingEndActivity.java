/*
 * Shows the list of past draws, loaded page by page through a background thread whose reply
 * arrives in dispatchNetResponse under request code 5378. Each reply is added to oneEndList, which
 * the adapter shares, and page together with the pull mode decides whether a pull-up may fetch
 * more. The adapter starts countdowns for new rows with timerCallBack. getEndListThread marks the
 * rows listed in termIdList as importing and asks for their results, which return under code 86040
 * and overwrite the matching rows as revealed. On destroy, the images of the rows on screen are
 * released.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.EndListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.xingxianyoushenghuo.utils.OnCountdownFinishListener;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 夺宝-往期揭晓
 */
public class OneShoppingEndActivity extends BaseActivity {
	@BindView(id = R.id.one_shopping_end_listview)
	private PullToRefreshListView mPullToRefreshList;
	private ListView mListView;
	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;// 错误显示

	private EndListAdapter oneEndListAdater;
	/**
	 * Backing list shared with the adapter; only a reply to a page-0 request clears it, and every
	 * other list reply appends to it.
	 */
	List<OneShoppingEndBean> oneEndList;
	/**
	 * Next page to request; reset to 0 on pull-down, raised by one only after a page of at least
	 * 10 rows.
	 */
	int page = 0;
	List<String> termIdList = new ArrayList<String>();// 往期揭晓时，已揭晓或已批量导入的商品Id列表
	boolean isSend = true;// 标记查询往期列表中已发的期号状态是否返回，true为已返回
	// 往期列表handler
	Handler mHandler = new OneShoppingEndHandler(this);

	@Override
	public void setRootView() {
		setContentView(R.layout.one_shopping_end_activity);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	/**
	 * 设置页面标题状态栏
	 */
	private void initTitleBar() {
		TopBarFactory.buildLatestExposureBar(mActivity);
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		// dispatchNetResponse dismisses this dialog whichever request code answers.
		showProgressDialog();
		getEndListDatas();

		mListView = mPullToRefreshList.getRefreshableView();
		oneEndList = new ArrayList<OneShoppingEndBean>();
		oneEndListAdater = new EndListAdapter(mListView, oneEndList);
		mListView.setAdapter(oneEndListAdater);

		// Only pull-down is allowed until a reply brings a full page.
		mPullToRefreshList.setMode(Mode.PULL_FROM_START);

		mPullToRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {// 上下拉刷新监听
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// 当前为下拉刷新
						if (mPullToRefreshList.getCurrentMode() == Mode.PULL_FROM_START) {
							page = 0;
							getEndListDatas();
						}
						// 当前为上拉加载
						else {
							getEndListDatas();
						}
					}
				});

		// 列表点击事件
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity,
						OneShoppingEndDetailsActivity.class);
				// Header views take the first positions, so their count is subtracted; with one
				// header, position 1 maps to item 0.
				intent.putExtra("term_id", oneEndList.get(position - mListView.getHeaderViewsCount()).getTerm_id());// 活动Id
				startActivity(intent);
			}
		});
	}

	/***
	 * 设置没有数据时布局
	 */
	private void initEndListLayout() {
		// Runs after every list reply with the success status, so an empty first page hides the
		// list and shows the empty layout.
		if (oneEndList != null && oneEndList.size() > 0) {
			mPullToRefreshList.setVisibility(View.VISIBLE);
			emptylayout.setVisibility(View.GONE);
		} else {
			mPullToRefreshList.setVisibility(View.GONE);
			emptylayout.setErrorType(3);
		}
	}

	/**
	 * 往期列表网络请求
	 */
	protected void getEndListDatas() {
		new OneShoppingEndListThread(this).start();
	}

	@Override
	protected void dispatchNetResponse(String status, int requestCode,
			String response, Object data) {
		// Both calls run for every reply, so the spinner and the refresh header stop even on
		// failure.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();
		switch (requestCode) {
		case 5378:// 请求往期揭晓列表
			if ("500".equals(status)) {
				if (data != null) {
					List<OneShoppingEndBean> list = (List<OneShoppingEndBean>) data;
					if (page == 0) {
						oneEndList.clear();
					}
					if (list.size() > 0) {
						// A page of 10 or more means more may exist. For example, 10 rows on page
						// 0 raise page to 1 and enable pull-up; a later reply of 4 rows is
						// appended and turns pull-up off without raising page.
						if (list.size() >= 10) {
							page++;
							mPullToRefreshList.setMode(Mode.BOTH);
						} else {
							mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						}
					} else {
						ViewInject.toast(getString(R.string.has_no_more));
						mPullToRefreshList.setMode(Mode.PULL_FROM_START);
					}
					// Countdowns start only for the new rows, before they join oneEndList.
					oneEndListAdater.startCountdowns(list, 2, timerCallBack);
					oneEndList.addAll(list);
				} else {
					mPullToRefreshList.setMode(Mode.PULL_FROM_START);
				}
				oneEndListAdater.setData(oneEndList);
				initEndListLayout();
			} else {
				// For any other status, data, when present, is shown as a toast and the list is
				// left unchanged.
				if (data != null) {
					ViewInject.toast(data.toString());
				}
			}
			break;
		case 86040:// 查询往期揭晓列表中变化的期号
			// Set back on every reply; termIdList is emptied even when data is null.
			isSend = true;
			List<OneShoppingEndBean> lists = (List<OneShoppingEndBean>) data;
			termIdList.clear();
			if (lists != null) {
				for (OneShoppingEndBean beans : lists) {
					// Each returned row updates only the first row with the same term id; returned
					// ids with no match are ignored.
					for (OneShoppingEndBean oneEndBean : oneEndList) {
						if (beans.getTerm_id().equals(oneEndBean.getTerm_id())) {
							oneEndBean.setUserid(beans.getUserid());
							oneEndBean.setNickname(beans.getNickname());
							oneEndBean.setHeadimage(beans.getHeadimage());
							oneEndBean.setBuy_count(beans.getBuy_count());
							oneEndBean.setSelected_no(beans.getSelected_no());
							oneEndBean.setEnd_time(beans.getEnd_time());
							oneEndBean.setStatus("2");// 已揭晓
							break;
						}
					}
				}
				oneEndListAdater.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Marks each id in termIdList as importing so those rows redraw, then sends the query for
	 * date, whose reply comes back as code 86040.
	 */
	final void getEndListThread(String date){
		for (String string : termIdList) {
			for (OneShoppingEndBean oneEndBean : oneEndList) {
				if (string.equals(oneEndBean.getTerm_id())) {
					oneEndBean.setStatus("3");// 导入中
					break;
				}
			}
		}
		oneEndListAdater.notifyDataSetChanged();
		OneShoppingRequestHelper.getOneYuandListrs(this, date);
	}
	/**
	 * 计时器回调接口
	 */
	private OnCountdownFinishListener timerCallBack=new OneShoppingTermIdListener(this);
	@Override
	protected void onDestroy() {
		recyleResours();
		super.onDestroy();
	}

	/**
	 * 回收资源
	 */
	private void recyleResours() {
		// Only rows on screen are children, so only their images are cleared; the cancel tag is
		// set before each bitmap is removed.
		for (int i = 0; i < mListView.getChildCount(); i++) {
			View v = mListView.getChildAt(i);
			ImageView iv = (ImageView) v.findViewById(R.id.end_list_prod_image);// 商品图片
			ImageView iv1 = (ImageView) v
					.findViewById(R.id.end_list_winner_headimage);// 用户头像
			if (iv != null) {
				iv.setTag(R.id.imgview_cancel, true);
				iv.setImageBitmap(null);
			}
			if (iv1 != null) {
				iv1.setTag(R.id.imgview_cancel, true);
				iv1.setImageBitmap(null);
			}
		}

	}
	
}
