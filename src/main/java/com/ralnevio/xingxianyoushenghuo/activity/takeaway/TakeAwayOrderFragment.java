/*
 * Shows a pull-to-refresh list of takeaway orders for the one status passed in its arguments,
 * loaded page by page. The widget setup reads the logged-in user, binds the adapter to a shared
 * list and requests page 0. Responses come back through dispatchNetResponse, which fills the list,
 * moves the page counter forward and turns pull-up loading on or off. On the first page it also
 * sends five per-status counts to the host activity through the listener captured in onAttach. The
 * empty layout takes the list's place whenever no orders are held.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TakeAwayOrderListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderListBean;
import com.ralnevio.xingxianyoushenghuo.listener.TakeAwayNumberListener;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayOrderFragment extends BaseFragment {
	public final static String KEY_ORDER_STATUS = "KEY_ORDER_STATUS";

	@BindView(id = R.id.takeaway_orderlist_listview)
	private PullToRefreshListView mPullToRefreshList;
	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;

	private View mView;
	private LoginBean mLoginBean;
	private ListView mListView;
	/**
	 * Next page index to request. It starts at 0 and only moves up after a response that holds 10
	 * or more orders.
	 */
	int page = 0;
	int status = 0;
	/**
	 * The list is shared by reference with the adapter and refilled in place, so the adapter and
	 * this fragment always see the same orders.
	 */
	List<TakeawayOrderBean> takeawayOrderList;
	private TakeAwayOrderListAdapter takeawayOrderListAdater;
	private TakeAwayNumberListener mTakwAwayNumberListener;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.takeaway_orderlist_activity, container, false);
		// Assigns the base class's context from the inflated view, so it is available before
		// initWidget runs.
		mContext = mView.getContext();

		return mView;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		initViews();
	}

	private void initEndListLayout() {
		// An empty result and a missing result both end here and show the empty layout with its
		// message, in place of the list.
		if (takeawayOrderList != null && takeawayOrderList.size() > 0) {
			mPullToRefreshList.setVisibility(View.VISIBLE);
			emptylayout.setVisibility(View.GONE);
		} else {
			mPullToRefreshList.setVisibility(View.GONE);
			emptylayout
					.showState(3, "抱歉,该项没有订单!");
		}
	}

	private void initViews() {
		// mLoginBean stays null if no user is stored. In that case getData sends nothing, and the
		// progress dialog opened in initViews is not closed by any response.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		// The arguments must be set before this fragment is attached.
		// TakeAwayOrderListActivity.setSelectStatus does this with the tab number from 1 to 5.
		status = getArguments().getInt(KEY_ORDER_STATUS, 0);
		// Only pull-down is enabled until a full page arrives. dispatchNetResponse switches to
		// BOTH so that pull-up can load the next page.
		mPullToRefreshList.setMode(Mode.PULL_FROM_START);
		mListView = mPullToRefreshList.getRefreshableView();
		mListView.setDividerHeight(0);

		takeawayOrderList = new ArrayList<>();
		takeawayOrderListAdater = new TakeAwayOrderListAdapter(mListView, takeawayOrderList);
		mListView.setAdapter(takeawayOrderListAdater);

		mPullToRefreshList.setOnRefreshListener(new TakeAwayOrderRefreshListener(this));
		mListView.setOnItemClickListener(new OrderItemClickListener(this));

		showProgressDialog();
		getData(page, status);
	}

	@Override
	protected void dispatchNetResponse(String url, int status, String statusText, Object result) {
		// The dialog and the refresh spinner are stopped before the status check, so they close
		// for every response, including ones this switch ignores.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();

		switch (status) {
			case 5640:
				// The int parameter status shadows the status field here, so the switch tests the
				// response code and not the order status.
				if ("500".equals(url)) {
					// A page-0 response replaces the list instead of appending to it, which is how
					// pull-down refresh discards stale orders.
					if (page == 0) {
						takeawayOrderList.clear();
					}
					if (result != null) {
						TakeawayOrderListBean subEntityOrderPage = (TakeawayOrderListBean) result;
						if (subEntityOrderPage != null) {
							// Counts are forwarded only with the first page, so loading later
							// pages leaves the tab badges as they were.
							if(page == 0){
								mTakwAwayNumberListener.onTakeAwayNumberListener(subEntityOrderPage.getOrder1(),subEntityOrderPage.getOrder2(),subEntityOrderPage.getOrder3(),
										subEntityOrderPage.getOrder4(),subEntityOrderPage.getOrder5());
							}
							if (subEntityOrderPage.getList() != null
									&& subEntityOrderPage.getList().size() > 0) {
								// Ten orders or more counts as a full page. For example, 10 orders
								// on page 0 set page to 1 and enable pull-up, while 7 orders leave
								// page at 0 and disable it.
								if (subEntityOrderPage.getList().size() >= 10) {
									page++;
									mPullToRefreshList.setMode(Mode.BOTH);
								} else {
									mPullToRefreshList.setMode(Mode.PULL_FROM_START);
								}
								takeawayOrderList.addAll(subEntityOrderPage
										.getList());
							} else {
								mPullToRefreshList.setMode(Mode.PULL_FROM_START);
							}
						} else {
							mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						}
					} else {
						ViewInject.toast(getString(R.string.has_no_more));
					}
					takeawayOrderListAdater.setData(takeawayOrderList);
					initEndListLayout();
				} else {
					if (result != null) {
						ViewInject.toast(result.toString());
					}
				}
				break;
			default:
				break;
		}
	}

	protected void getData(int page, int orderStatus) {
		if (mLoginBean != null) {
			TakeAwayRequestHelper.getTakeawayOrderList(this, mLoginBean.id, orderStatus, page);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement TakeAwayNumberListener, or this cast throws
		// ClassCastException when the fragment is attached.
		mTakwAwayNumberListener = (TakeAwayNumberListener)activity;
	}
}
