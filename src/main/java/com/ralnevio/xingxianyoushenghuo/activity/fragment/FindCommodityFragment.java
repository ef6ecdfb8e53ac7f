/*
 * Builds a product-discovery screen: a pull-to-refresh list whose header holds a category grid and
 * four promotion entries with counts, followed by a paged product list. initView wires the views
 * and starts the index request. dispatchNetResponse handles two request codes. The 4145 response
 * fills the counts, enables each promotion entry only when its count is positive, and replaces the
 * list. The 4128 response appends a page, and after both responses setPullMode decides whether
 * another page may be loaded. Responses after onDestroy are dropped through the isdestroy flag.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.IntegralShoppingMallActivity;
import com.ralnevio.xingxianyoushenghuo.activity.PanicbuyingProListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.activity.SearchActivity;
import com.ralnevio.xingxianyoushenghuo.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.xingxianyoushenghuo.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.CategoryGridAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.find.ProdIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.TextHelper;
import com.ralnevio.xingxianyoushenghuo.view.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FindCommodityFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private PullToRefreshListView mPullListView;
	private ListView mfindInfoLv;
	private List<FindProdListBean> mFindProdList;
	// 0 - 代表首页分页; 非0 - 代表此列表加载页数
	private int mPage = 0;
	private TextView jfenBuyNumberTv;
	private TextView lasttimeBuyNumberTv;
	private TextView paincBuyNumberTv;
	private TextView groupBuyNumberTv;
	private RelativeLayout mGroupBuyLayout;
	private RelativeLayout mPanicBuyLayout;
	private RelativeLayout mlasttimeBuyLayout;
	private RelativeLayout mjfenBuyLayout;
	private View mView;
	private MyGridView mTypeGridView;
	private CategoryGridAdapter mFindShopTypeAdapter;
	private FindProdListAdapter mProductListAdapter;
	// 是否已销毁
	private boolean isdestroy;
	private ImageView iv_group_buy;
	private ImageView iv_panic_buy;
	private ImageView iv_lasttime_buy;
	private ImageView iv_jfen_buy;
	/**
	 * Taps on this icon are handled by the iv_search case in widgetClick.
	 */
	@BindView(id = R.id.iv_search, click = true)
	private ImageView searchIv;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.csl_find_commodity_fragment, container, false);
		initView();
		return mView;

	}

	private void initView() {
		mPullListView = ((PullToRefreshListView) mView.findViewById(R.id.pull_to_refresh_list));
		// Starts with pull-down only; setPullMode switches to BOTH once a full page has arrived.
		mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mfindInfoLv = (ListView) mPullListView.getRefreshableView();
		mFindProdList = new ArrayList<FindProdListBean>();

		LinearLayout mHeadView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.find_item_shop_head,
				null);
		// The header is added before setAdapter below, as ListView requires on older platform
		// versions; onItemClick treats the first two positions as non-product rows.
		mfindInfoLv.addHeaderView(mHeadView);

		iv_group_buy = (ImageView) mHeadView.findViewById(R.id.iv_group_buy);
		iv_panic_buy = (ImageView) mHeadView.findViewById(R.id.iv_panic_buy);
		iv_lasttime_buy = (ImageView) mHeadView.findViewById(R.id.iv_lasttime_buy);
		iv_jfen_buy = (ImageView) mHeadView.findViewById(R.id.iv_jfen_buy);

		mTypeGridView = (MyGridView) mHeadView.findViewById(R.id.gv_type_menu);

		mGroupBuyLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_group_buy);
		mPanicBuyLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_panic_buy);
		mlasttimeBuyLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_lasttime_buy);
		mjfenBuyLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_jfen_buy);
		groupBuyNumberTv = (TextView) mHeadView.findViewById(R.id.tv_group_buy_number);
		paincBuyNumberTv = (TextView) mHeadView.findViewById(R.id.tv_painc_buy_number);
		lasttimeBuyNumberTv = (TextView) mHeadView.findViewById(R.id.tv_lasttime_buy_number);
		jfenBuyNumberTv = (TextView) mHeadView.findViewById(R.id.tv_jfen_buy_number);
		// The ids of these four layouts are the cases handled in widgetClick.
		mGroupBuyLayout.setOnClickListener(this);
		mPanicBuyLayout.setOnClickListener(this);
		mlasttimeBuyLayout.setOnClickListener(this);
		mjfenBuyLayout.setOnClickListener(this);

		usedSortList = new ArrayList<AppFindProductCategotyEntity>();

		// Categories come from the cached home result; if the list is null, usedSortList stays
		// empty and the grid shows nothing.
		List<AppFindProductCategotyEntity> categotyList = mAppcation.getHomeResult()
				.getmFindProductCategotyList();
		if (categotyList != null) {
			// With six or more entries, every entry whose id is not "0" is kept in order, then the
			// first raw entry is inserted at index 5. For example, ids [0,1,2,3,4,5,6] become
			// [1,2,3,4,5,0,6].
			if(categotyList.size() >= 6) {
				for(int i = 0; i < categotyList.size(); i++) {
					if(!categotyList.get(i).getId().equals("0")) {
						usedSortList.add(categotyList.get(i));
					}
				}
				usedSortList.add(5, categotyList.get(0));
			} else {
				// With fewer than six entries, only the entries whose id is not "0" are kept, and
				// nothing is reinserted.
				for(int i = 0; i < categotyList.size(); i++) {
					if(!categotyList.get(i).getId().equals("0")) {
						usedSortList.add(categotyList.get(i));
					}
				}
			}
		}

		mFindShopTypeAdapter = new CategoryGridAdapter(usedSortList);
		mTypeGridView.setAdapter(mFindShopTypeAdapter);

		mProductListAdapter = new FindProdListAdapter(mContext, mfindInfoLv, mFindProdList, 2, 0);
		mfindInfoLv.setAdapter(mProductListAdapter);

		mfindInfoLv.setOnItemClickListener(this);
		mTypeGridView.setOnItemClickListener(new FindCommodityCategoryClickListener(this));
		setPullToRefresh();
		// 获取商品首页的数据
		getProdIndexThread();
	}
	
	/**
	 * Filled once in initView and handed to the grid adapter.
	 */
	List<AppFindProductCategotyEntity> usedSortList;
	
	/**
	 * Requests page mPage with empty max and min price strings and null filters, so it depends on
	 * mPage having been advanced by setPullMode.
	 */
	final void getProdListThread() {
		String max_price = "";
		String min_price = "";
		FindRequestHelper.getProdList(this,0, mPage,null,1,max_price, min_price, null,null);
	}
	final void getProdIndexThread() {
		// Resetting the page before the index request makes a refresh restart paging from the
		// first page.
		mPage = 0;
		FindRequestHelper.prodIndex(this);
	}

	// 返回满一页(10条)时翻页并允许上拉加载更多
	private void setPullMode(List<FindProdListBean> list) {
		// A null list or one with fewer than 10 items counts as the last page: pull-up is turned
		// off and mPage stays put. For example, an index response with 10 items moves mPage from 0
		// to 1 and enables BOTH; a following page of 4 items is appended, the mode returns to
		// PULL_FROM_START, and mPage stays 1.
		if (list == null || list.size() < 10) {
			mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mPage++;
			mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	private void setPullToRefresh() {
		mPullListView.setOnRefreshListener(new FindCommodityRefreshListener(this));
	}

	@Override
	protected void dispatchNetResponse(String tagCode, int requestCode, String desc, Object objects) {
		// Runs on every response, so the flag is checked first.
		if (isdestroy)
			return;
		switch (requestCode) {
		case 4145:
			// Refresh completion is signalled before the status check, so the spinner stops on
			// failure codes too.
			mPullListView.onRefreshComplete();
			// Only the "500" tag is treated as a result to display; any other tag leaves the views
			// unchanged.
			if ("500".equals(tagCode)) {
				ProdIndexBean prodIndexBean = (ProdIndexBean) objects;
				if (prodIndexBean != null) {
					groupBuyNumberTv.setText(TextHelper.buildBuyNumText(mContext, prodIndexBean.getGroup_cnt()));
					paincBuyNumberTv.setText(TextHelper.buildBuyNumText(mContext, prodIndexBean.getPanic_cnt()));
					lasttimeBuyNumberTv.setText(TextHelper.buildBuyNumText(mContext,
							prodIndexBean.getTime_cnt()));
					jfenBuyNumberTv.setText(TextHelper.buildBuyNumText(mContext, prodIndexBean.getScore_cnt()));
					// A count of zero or less disables the entry, so a tap on an empty promotion
					// starts nothing; the same rule repeats for the next three entries.
					if(prodIndexBean.getGroup_cnt() <= 0) {
						mGroupBuyLayout.setEnabled(false);
					} else {
						mGroupBuyLayout.setEnabled(true);
					}
					
					if(prodIndexBean.getPanic_cnt() <= 0) {
						mPanicBuyLayout.setEnabled(false);
					} else {
						mPanicBuyLayout.setEnabled(true);
					}
					
					if(prodIndexBean.getTime_cnt() <= 0) {
						mlasttimeBuyLayout.setEnabled(false);
					} else {
						mlasttimeBuyLayout.setEnabled(true);
					}
					
					if(prodIndexBean.getScore_cnt() <= 0) {
						mjfenBuyLayout.setEnabled(false);
					} else {
						mjfenBuyLayout.setEnabled(true);
					}
					
					// The index response replaces the list rather than appending, because it is
					// the first page.
					mFindProdList.clear();
					mFindProdList.addAll(prodIndexBean.getProdlist());
					// Called with the index list, so a full first page moves mPage from 0 to 1.
					setPullMode(prodIndexBean.getProdlist());
					mProductListAdapter.notifyDataSetChanged();
				}
			} 
			break;
		case 4128:
			mPullListView.onRefreshComplete();
			if ("500".equals(tagCode)) {
				List<FindProdListBean> prodList = (List<FindProdListBean>) objects;
				// A non-empty page is appended to the existing products, and the adapter is then
				// notified.
				if(prodList != null && prodList.size() > 0) {
					mFindProdList.addAll(prodList);
					setPullMode(prodList);
					mProductListAdapter.notifyDataSetChanged();
				} else {
					// A null or empty page appends nothing, and setPullMode turns pull-up off.
					setPullMode(prodList);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Raising the flag here stops any response still in flight from updating the views.
		isdestroy = true;
		destroyResourcese();
	}

	/**
	 * Clears the four header images, then walks only the grid cells and list rows currently
	 * attached as children. Each image found is marked with the imgview_cancel tag before its
	 * bitmap is cleared; rows not attached at that moment are not visited.
	 */
	private void destroyResourcese() {
		if (iv_group_buy != null) {
			iv_group_buy.setImageBitmap(null);
		}
		if (iv_panic_buy != null) {
			iv_panic_buy.setImageBitmap(null);
		}
		if (iv_lasttime_buy != null) {
			iv_lasttime_buy.setImageBitmap(null);
		}
		if (iv_jfen_buy != null) {
			iv_jfen_buy.setImageBitmap(null);
		}
		if (mTypeGridView != null) {
			for (int i = 0; i < mTypeGridView.getChildCount(); i++) {
				ImageView imageView = (ImageView) mTypeGridView.getChildAt(i).findViewById(
						R.id.iv_type_icon);
				if (imageView != null) {
					imageView.setTag(R.id.imgview_cancel, true);
					imageView.setImageBitmap(null);
				}
			}
		}
		if (mfindInfoLv != null) {
			for (int i = 0; i < mfindInfoLv.getChildCount(); i++) {
				ImageView imageView = (ImageView) mfindInfoLv.getChildAt(i).findViewById(
						R.id.recommend_img);
				if (imageView != null) {
					imageView.setTag(R.id.imgview_cancel, true);
					imageView.setImageBitmap(null);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are ignored. Otherwise position minus 2 indexes mFindProdList, so
		// position 2 opens the first product, passing its id and the "normal_come" marker.
		if (position >= 2) {
		Intent mPscIntent = new Intent(mContext, ProdDetailsActivity.class);
		mPscIntent.putExtra("prod_id_key", mFindProdList.get(position - 2).id);
		mPscIntent.putExtra("come_in", "normal_come");
		startActivity(mPscIntent);
	}
	}

	@Override
	protected void widgetClick(View v) {
		// Each case opens one screen through ActivityLauncher. Disabled promotion layouts from
		// dispatchNetResponse do not reach this method.
		switch (v.getId()) {
		// 搜索按钮
		case R.id.iv_search:
			ActivityLauncher.start(mContext, SearchActivity.class);
			break;
		// 进入团购页面
		case R.id.rl_group_buy:
			ActivityLauncher.start(mContext, GroupBuyingActivity.class);
			break;
		// 进入极速抢购页面
		case R.id.rl_panic_buy:
			ActivityLauncher.start(mContext, PanicbuyingProListActivity.class);
			break;
		// 进入限时购页面
		case R.id.rl_lasttime_buy:
			ActivityLauncher.start(mContext, LimittimeGoodsActivity.class);
			break;
		// 进入积分换购
		case R.id.rl_jfen_buy:
			ActivityLauncher.start(mContext, IntegralShoppingMallActivity.class);
			break;

		}
	}

}
