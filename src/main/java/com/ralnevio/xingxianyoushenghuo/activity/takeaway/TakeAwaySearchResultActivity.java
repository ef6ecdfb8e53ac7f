/*
 * Lists the shop search results handed over in the intent and loads further pages on pull-up. The
 * same list object backs TakeAwayShopAdapter, so each 5634 reply appends to it and notifies the
 * adapter. Pull-up loading stays enabled only while the latest page held at least 10 shops.
 * Pull-down only refreshes the label and ends at once.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.TakeAwayShopAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 外卖商家搜索结果
 */
public class TakeAwaySearchResultActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Extra keys shared with TakeAwaySearchActivity, which fills both before starting this screen.
	 */
	public static final String SEARCH_KEY_WORD = "key_word";
	public static final String SEARCH_DATA_KEY = "search_info";

	private String searchKeyWord;// 搜索关键字
	@BindView(id = R.id.lsv_takeaway_info)
	private PullToRefreshListView takeawayInfoLv;
	List<TakeAwayOutShopBean> hotSearchBeanList;
	private TakeAwayShopAdapter mTakeAwayAdapter;
	private ListView mListView;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_searchresult_main);
	}

	@Override
	public void initWidget() {
		// Expects the extras bundle. Without it, getExtras() returns null and this line throws.
		hotSearchBeanList = (List<TakeAwayOutShopBean>) getIntent().getExtras()
				.getSerializable(SEARCH_DATA_KEY);
		searchKeyWord = getIntent().getExtras().getString(SEARCH_KEY_WORD);
		TopBarFactory.buildSearchResultBar(this);
		mListView = takeawayInfoLv.getRefreshableView();
		mTakeAwayAdapter = new TakeAwayShopAdapter(this, mListView,
				hotSearchBeanList);
		mListView.setAdapter(mTakeAwayAdapter);
		setPullToRefreshLable();
		// A first page shorter than 10 disables pulling. For example, 7 shops gives DISABLED and
		// 10 gives PULL_FROM_END.
		if (hotSearchBeanList.size() >= 10) {
			takeawayInfoLv.setMode(Mode.PULL_FROM_END);
		} else {
			takeawayInfoLv.setMode(Mode.DISABLED);
		}
		takeawayInfoLv.setOnRefreshListener(this);
		mListView
				.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

	/**
	 * The start proxy (pull down) and the end proxy (pull up) each get their own pull, refreshing
	 * and release labels.
	 */
	private void setPullToRefreshLable() {
		ILoadingLayout startRefreshLabel = takeawayInfoLv
				.getLoadingLayoutProxy(true, false);
		startRefreshLabel.setPullLabel("下拉刷新");
		startRefreshLabel.setRefreshingLabel("正在刷新中...");
		startRefreshLabel.setReleaseLabel("释放即可刷新");
		ILoadingLayout endRefreshLabel = takeawayInfoLv
				.getLoadingLayoutProxy(false, true);
		endRefreshLabel.setPullLabel("上拉加载更多");
		endRefreshLabel.setRefreshingLabel("拼命加载中...");
		endRefreshLabel.setReleaseLabel("释放即可加载更多");
	}

	@Override
	protected void dispatchNetResponse(String stateCode, int code, String msg,
			Object object) {
		switch (code) {
		case 5634:// 商家搜索结果
			// The refresh indicator is stopped before the state is checked, so a failed or empty
			// reply does not leave it spinning.
			takeawayInfoLv.onRefreshComplete();
			if (stateCode.equals("500")) {
				List<TakeAwayOutShopBean> list = (List<TakeAwayOutShopBean>) object;
				if (list != null && list.size() > 0) {
					// The mode follows the newest page: fewer than 10 new shops means nothing more
					// to fetch.
					if (list.size() >= 10) {
						takeawayInfoLv.setMode(Mode.PULL_FROM_END);
					} else {
						takeawayInfoLv.setMode(Mode.DISABLED);
					}
					hotSearchBeanList.addAll(list);
					mTakeAwayAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.getLastUpdatedTime(mContext);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// No reload happens here. The refresh ends right after the label update.
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each load-more requests the page after those already listed (10 shops a page).
		searchInfoThread();
	}

	/**
	 * The page index comes from the count already listed. For example, 20 shops gives 20 / 10 = 2.
	 * The search keyword and the fixed coordinates are the same as on the search screen.
	 */
	private void searchInfoThread() {
		TakeAwayRequestHelper.setOutShopList(this,
				"113.912613",
				"22.555470", searchKeyWord, hotSearchBeanList.size() / 10);
	}
}
