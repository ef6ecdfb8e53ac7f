/*
 * Shows a paged, pull-to-refresh list of limited-time products. initWidget wires up the list, the
 * adapter and the two listener classes, then requests page 0. Each response arrives in
 * dispatchNetResponse, which appends to groupProdList, advances page and chooses the refresh mode.
 * The package-private page and groupProdList are shared with GoodsRefreshListener and
 * GoodsItemClickListener.
 */
package com.ralnevio.xingxianyoushenghuo.activity.limittime;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.limittime.ProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LimittimeGoodsActivity extends BaseActivity {
	@BindView(id = R.id.group_buy_list)
	private PullToRefreshListView mPullToRefreshList;

	private ListView mListView;
	private ProdListAdapter mGroupBuyAdapter;

	/**
	 * Index of the next page to request; pull-down resets it to 0, and it is incremented only
	 * after a batch of 10 or more.
	 */
	int page = 0;

	List<FindProdListBean> groupProdList;

	@Override
	public void setRootView() {
		setContentView(R.layout.groupbuying_activity_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBackBar(this, "限时优惠");
		// The list must exist before the adapter is built, because the adapter is given this list
		// and is later refreshed with notifyDataSetChanged after the list is filled in place.
		groupProdList = new ArrayList<FindProdListBean>();
		mListView = mPullToRefreshList.getRefreshableView();
		mListView.setOnItemClickListener(new GoodsItemClickListener(this));
		mGroupBuyAdapter = new ProdListAdapter(mListView, groupProdList);
		mListView.setAdapter(mGroupBuyAdapter);
		mPullToRefreshList.setOnRefreshListener(new GoodsRefreshListener(this));
		showProgressDialog();
		getGroupBuyingThread();
	}

	final void getGroupBuyingThread() {
		FindRequestHelper.getLimittimeProduct(this, page);
	}

	/**
	 * 释放图片资源
	 */
	public void desroryResourse() {
		// Runs from onDestroy and visits only rows currently attached to the ListView; each row's
		// icon gets the imgview_cancel tag set and its bitmap cleared.
		if (mListView != null) {
			for (int i = 0; i < mListView.getChildCount(); i++) {
				ImageView iv = (ImageView) (mListView.getChildAt(i)
						.findViewById(R.id.shop_icon_iv));
				if (iv != null) {
					iv.setTag(R.id.imgview_cancel, true);
					iv.setImageBitmap(null);
				}
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
	}

	@Override
	protected void dispatchNetResponse(String retcode, int flag, String msg,
			Object objData) {
		super.dispatchNetResponse(retcode, flag, msg, objData);
		// These run before the flag is checked, so the dialog and the refresh spinner stop for
		// every response, including failures.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();
		switch (flag) {
		case 4128:
			if ("500".equals(retcode)) {
				List<FindProdListBean> list = (List<FindProdListBean>) objData;
				if (page == 0) {
					groupProdList.clear();
				}
				if (list != null && list.size() > 0) {
					// Example: 10 items on page 0 set page to 1 and enable pull-up; 6 items leave
					// page at 0 and allow only pull-down, so no further page is requested.
					if (list.size() >= 10) {
						page++;
						mPullToRefreshList.setMode(Mode.BOTH);
					} else {
						mPullToRefreshList.setMode(Mode.PULL_FROM_START);
					}
					groupProdList.addAll(list);
				} else {
					// The no-data toast appears only when the very first page is empty; an empty
					// later page just disables pull-up.
					if (page == 0) {
						ViewInject
								.toast(getString(R.string.empty_webview_nodata_error));
					}
					mPullToRefreshList.setMode(Mode.PULL_FROM_START);
				}
				mGroupBuyAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		desroryResourse();
	}
}
