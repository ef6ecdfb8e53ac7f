/*
 * Requests shop pages by the coordinates in LocationConfig and the type id from the intent,
 * through a pull-to-refresh list. The page counter advances only after a full page of 10, and only
 * then is pull-up enabled. Pull-down goes back to page 0. After every list answer, successful or
 * not, the empty layout shows its message if no shop is held. A tapped shop opens one of two
 * screens, depending on whether its prod_count exceeds AppConfig.maxLength.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TakeAwayShopAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖平台: the takeaway shops near the user's location, nearest first, paged; the "type_id"
 * extra keeps them to one takeaway category. The search bar opens the shop search, the title's
 * right action the user's takeaway orders, a shop its menu (or the supermarket screen for a shop
 * of many products).
 */
public class TakeAwayMainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, OnViewClickListener {

	/**
	 * Intent extra read once in initWidget. It is an int, and 0 is used when the extra is absent.
	 */
	public static final String TYPE_ID_KEY = "type_id";

	@BindView(id = R.id.llayout_takeaway_search, click = true)
	private LinearLayout searchLayout;
	@BindView(id = R.id.lsv_takeaway_shop)
	private PullToRefreshListView shopListView;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout emptyLayout;

	private final List<TakeAwayOutShopBean> shopList = new ArrayList<TakeAwayOutShopBean>();
	private TakeAwayShopAdapter shopAdapter;
	private int typeId;
	/**
	 * Index of the next page to request, reset to 0 by pull-down.
	 */
	private int page = 0;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBackBar(this, "外卖").setShowRightText(true).setRightText("我的订单")
				.setRightCallback(this).apply();
		typeId = getIntent().getIntExtra(TYPE_ID_KEY, 0);
		ListView listView = shopListView.getRefreshableView();
		shopAdapter = new TakeAwayShopAdapter(this, listView, shopList);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(this);
		// Pull-up is off until a full first page arrives.
		shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		shopListView.setOnRefreshListener(this);
		// Only the 5634 answer closes this dialog.
		showProgressDialog();
		getShopList();
	}

	private void getShopList() {
		// The coordinates are read at each request, so a refresh uses the current LocationConfig
		// values.
		TakeAwayRequestHelper.setOutShopList(this, String.valueOf(LocationConfig.longitude),
				String.valueOf(LocationConfig.latitude), "", typeId, page);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String code, int tag, String json, Object data) {
		switch (tag) {
			case 5634:
				cancelProgressDialog();
				shopListView.onRefreshComplete();
				if ("500".equals(code)) {
					List<TakeAwayOutShopBean> list = (List<TakeAwayOutShopBean>) data;
					// Trace: a pull-down sets page 0. If 10 shops arrive, the old list is dropped,
					// the 10 shops are added, page becomes 1 and pull-up turns on. If only 7
					// arrive on a later page, they are appended and pull-up turns off.
					if (page == 0) {
						shopList.clear();
					}
					// A full page of 10 may have more behind it.
					if (list != null && list.size() >= 10) {
						page++;
						shopListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					if (list != null) {
						shopList.addAll(list);
					}
					shopAdapter.notifyDataSetChanged();
				}
				// This check runs on every 5634 answer, so a failed first load also shows the
				// no-shops message.
				if (shopList.isEmpty()) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyLayout.showState(3, "抱歉,附近暂无外卖商家!");
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike the other lists, the label text here comes from DateUtils.getLastUpdatedTime.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedTime(mContext));
		page = 0;
		getShopList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getShopList();
	}

	/**
	 * Position 0 is the list's header.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 maps to shopList index 0.
		TakeAwayOutShopBean shop = shopList.get(position - 1);
		Bundle bundle = new Bundle();
		// A shop with at most AppConfig.maxLength products opens the shop menu screen, and one
		// with more opens the supermarket screen; each is passed the shop bean under its own key.
		if (shop.prod_count <= AppConfig.maxLength) {
			bundle.putSerializable(TakeAwayShopMainActivity.SHOP_ITEM_KEY, shop);
			ActivityLauncher.startActivity(this, TakeAwayShopMainActivity.class, bundle);
		} else {
			bundle.putSerializable(SupermarketMainActivity.SUPERMARKET_INFO_DATA, shop);
			ActivityLauncher.startActivity(this, SupermarketMainActivity.class, bundle);
		}
	}

	/**
	 * The title's "我的订单".
	 */
	@Override
	public void onClick(View v, Object... params) {
		ActivityLauncher.startActivity(this, TakeAwayOrderListActivity.class);
	}

	@Override
	public void widgetClick(View v) {
		// Only the search bar is bound with click = true, so it is the only widget handled here.
		switch (v.getId()) {
			case R.id.llayout_takeaway_search:
				ActivityLauncher.startActivity(this, TakeAwaySearchActivity.class);
				break;
			default:
				break;
		}
	}
}
