/*
 * Shows a pull-to-refresh list of group-buying products that are fetched page by page. initWidget
 * wires the list, the adapter and a GroupBuyingRefreshListener, then shows a progress dialog and
 * requests the first page. Responses come back through dispatchNetResponse, which appends to the
 * shared groupProdList and uses the batch size to decide whether pulling up for more stays
 * enabled. The package-visible page counter is shared with the listener, which resets it on
 * pull-down so that the next response replaces the list instead of extending it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.groupbuying;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.groupbuying.GroupBuyAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingActivity extends BaseActivity {

	@BindView(id = R.id.group_buy_list)
	private PullToRefreshListView mPullToRefreshList;
	private ListView mListView;

	private GroupBuyAdapter mGroupBuyAdapter;
	private List<FindProdListBean> groupProdList;

	/**
	 * Zero-based index of the next page to request. It advances only after a full batch arrives
	 * and the refresh listener resets it to zero.
	 */
	int page = 0;

	@Override
	public void setRootView() {
		setContentView(R.layout.groupbuying_activity_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBackBar(this, "团购");
		groupProdList = new ArrayList<FindProdListBean>();
		mListView = mPullToRefreshList.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.base_bg_color)));
		mListView.setDividerHeight(DensityUtils.dip2px(mContext, 0.5f));
		// The adapter holds the same list instance that dispatchNetResponse clears and fills, so
		// each response only needs notifyDataSetChanged.
		mGroupBuyAdapter = new GroupBuyAdapter(mListView, groupProdList);
		mListView.setAdapter(mGroupBuyAdapter);
		mPullToRefreshList
				.setOnRefreshListener(new GroupBuyingRefreshListener(this));
		showProgressDialog();
		getGroupBuyingThread();
	}

	final void getGroupBuyingThread() {
		FindRequestHelper.getGroupBuyingThread(this, page);
	}

	@Override
	protected void dispatchNetResponse(String requestUrl, int statusCode,
			String responseString, Object responseObject) {
		super.dispatchNetResponse(requestUrl, statusCode, responseString,
				responseObject);
		// The dialog and the refresh indicator are stopped before the status check, so a failing
		// or unrelated response still ends the loading state.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();
		switch (statusCode) {
		// group-buying product list
		case 4128:
			if ("500".equals(requestUrl)) {
				List<FindProdListBean> prodLists = (List<FindProdListBean>) responseObject;
				// On page 0 the old rows are dropped before the empty check, so a refresh that
				// returns nothing leaves an empty list and shows the no-data toast.
				if (page == 0)
					groupProdList.clear();
				if (prodLists != null && prodLists.size() > 0) {
					// A batch of 10 or more counts as a full page. Example: the first load returns
					// 10 items, page becomes 1 and pull-up is enabled; a later pull-up returns 4
					// items, page stays 1 and the list allows only pull-down.
					if (prodLists.size() >= 10) {
						page++;
						mPullToRefreshList.setMode(Mode.BOTH);
					} else {
						mPullToRefreshList.setMode(Mode.PULL_FROM_START);
					}
					groupProdList.addAll(prodLists);
				} else {
					if (page == 0)
						ViewInject.toast(getString(R.string.empty_webview_nodata_error));
					mPullToRefreshList.setMode(Mode.PULL_FROM_START);
				}
				mGroupBuyAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	public void widgetClick(View v) {
		super.widgetClick(v);
	}

	/**
	 * 销毁资源
	 */
	public void desroryResourse() {
		// Only the rows currently attached to the list view are visited. Each row's shop icon gets
		// the imgview_cancel tag set to true and has its bitmap cleared.
		if (mListView != null)
			for (int i = 0; i < mListView.getChildCount(); i++) {
				ImageView iv = (ImageView) mListView.getChildAt(i).findViewById(
						R.id.shop_icon_iv);
				if (iv != null) {
					iv.setTag(R.id.imgview_cancel, true);
					iv.setImageBitmap(null);
				}
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		desroryResourse();
	}
}
