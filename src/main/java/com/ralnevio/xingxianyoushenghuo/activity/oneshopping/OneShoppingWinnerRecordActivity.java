/*
 * Loads the past terms of one product page by page into a pull-to-refresh list. The page counter
 * advances only after a full page arrives, and pull-up is enabled only then. Pull-down resets the
 * counter to the first page. Answers that arrive for page 0 replace the list, and answers for
 * later pages append to it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.WinnerRecordAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期揭晓: the past terms of the product given by KEY_PROID with their winners, ten a page;
 * a term opens in the product detail.
 */
public class OneShoppingWinnerRecordActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Callers put the product id string under this key; initData reads it before initWidget sends
	 * the first request.
	 */
	public static final String KEY_PROID = "KEY_PROID";

	@BindView(id = R.id.oneshop_winnerrecord_listview)
	private PullToRefreshListView mPullToRefreshList;
	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;

	private WinnerRecordAdapter mAdapter;
	private List<OneShoppingWinnerRecordeBean> mRecordList = new ArrayList<OneShoppingWinnerRecordeBean>();
	/**
	 * If the extra is absent this is null, and null is sent unchanged with each request and to the
	 * detail screen.
	 */
	private String proId;
	/**
	 * Index of the next page to request. It is set back to 0 by pull-down and raised only after a
	 * page of ten or more arrives.
	 */
	private int page = 0;

	@Override
	public void setRootView() {
		setContentView(R.layout.oneshop_winnerrecord_activity);
	}

	@Override
	public void initData() {
		super.initData();
		proId = getIntent().getStringExtra(KEY_PROID);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildPastExposureBar(mActivity);
		ListView listView = mPullToRefreshList.getRefreshableView();
		mAdapter = new WinnerRecordAdapter(listView, mRecordList);
		listView.setAdapter(mAdapter);
		// The list starts with pull-down only, so pull-up becomes available only after the first
		// full page.
		mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshList.setOnRefreshListener(this);
		mPullToRefreshList.setOnItemClickListener(this);
		// The progress dialog is closed in dispatchNetResponse.
		showProgressDialog();
		getRecordList();
	}

	private void getRecordList() {
		OneShoppingRequestHelper.getOneShoppingWinnerRecordList(this, proId, page);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object data) {
		cancelProgressDialog();
		// Both closes run before the tag check, so a spinner does not stay up on any answer.
		mPullToRefreshList.onRefreshComplete();
		if (tag != 5381) {
			return;
		}
		if ("500".equals(status)) {
			List<OneShoppingWinnerRecordeBean> list = (List<OneShoppingWinnerRecordeBean>) data;
			// Trace: page 0 returns 10 items, so page becomes 1 and mode becomes BOTH. A pull-up
			// then requests page 1. If 4 items come back, the list holds 14, page stays 1 and
			// pull-up is turned off.
			if (page == 0) {
				// The old rows stay visible until the refreshed first page arrives.
				mRecordList.clear();
			}
			// A full page of ten may have more after it.
			if (list != null && list.size() >= 10) {
				page++;
				mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			if (list != null) {
				mRecordList.addAll(list);
			}
			mAdapter.notifyDataSetChanged();
			if (mRecordList.isEmpty()) {
				emptylayout.setVisibility(View.VISIBLE);
				emptylayout.setErrorType(3);
			} else {
				emptylayout.setVisibility(View.GONE);
			}
		} else if (data != null) {
			ViewInject.toast(data.toString());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedLabel(mContext));
		// The list itself is cleared only when the answer for page 0 comes back.
		page = 0;
		getRecordList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page was already advanced when the last full page arrived, so this requests the
		// following one.
		getRecordList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's adapter counts the pull-to-refresh header.
		Object item = parent.getAdapter().getItem(position);
		// The header row does not yield a record, so a tap on it is ignored.
		if (item instanceof OneShoppingWinnerRecordeBean) {
			Intent intent = new Intent(this, OneShoppingDetailActivity.class);
			// The detail opens with this screen's product id and the tapped record's term id.
			intent.putExtra(OneShoppingDetailActivity.KEY_ID, proId);
			intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, ((OneShoppingWinnerRecordeBean) item).getTerm_id());
			startActivity(intent);
		}
	}
}
