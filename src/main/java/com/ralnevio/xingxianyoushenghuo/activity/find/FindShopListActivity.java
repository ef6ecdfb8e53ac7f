/*
 * Shows the products of one category in a pull-to-refresh grid or list, with popups for picking a
 * category, picking a sort order and a top menu. initWidget calls initView, which builds both
 * refreshable views, works out the category ids and title from the launch extras or the first
 * category, chooses the sort order from the stored location and requests page 0. loadData sends
 * the shared fields mPage, orderType, stypeId and oneStypeId with the coordinates.
 * dispatchNetResponse appends each returned page and moves mPage forward. The helper listener
 * objects each receive this activity, and the package-private methods and fields stay reachable
 * from them.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ProdDetailsActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.CategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantSortAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindSubCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity.ProductCategotySub;
import com.ralnevio.xingxianyoushenghuo.enums.FinderBySort;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper.EmptyDataState;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 - 商品列表
 */
public class FindShopListActivity extends BaseActivity implements OnItemClickListener {
	/**
	 * Extra keys written by launchActivity and read back in initView; the two must stay in step.
	 */
	private static final String TYPE_SHOP_MENU = "menu_type";
	private static final String TYPE_SHOP_NAME = "type_name";
	TitleBar2 titleBar;
	TextView mSoftItemTv;
	TextView mTypeItemTv;
	PullToRefreshListView mPullToRefreshList;
	PullToRefreshGridView mPullToRefreshGrid;
	private RelativeLayout mTitleBarLayout;
	private View mView;
	/**
	 * Index into the FinderBySort list. initView sets it to 4 when a location is known and 1
	 * otherwise, and it is passed to the sort adapter as the current choice.
	 */
	int orderPosition;

	GridView findInfoGv;
	ListView findInfoLv;

	List<AppFindProductCategotyEntity> mProductTypeList;
	List<FindProdListBean> mFindProdList;
	FindProdListAdapter mProductListAdapter;

	/**
	 * Decides which refreshable view has its refresh completed in dispatchNetResponse, and whether
	 * onItemClick shifts the clicked position by one.
	 */
	int changeMode = 1;// 1 表示GRID 布局，否则为LIST 布局

	/**
	 * Zero-based page index. A non-empty response clears the list only while this is 0, and it
	 * rises only after a full page of 10 items.
	 */
	int mPage = 0;
	int orderType = 1;

	/**
	 * stypeId holds the sub-category id and oneStypeId its parent id; initView gives the value "0"
	 * special meaning for both.
	 */
	String stypeId = "";
	String oneStypeId = "";
	String twoStypeId = "";
	private int mProductListSize = 0;
	private EmptyLayout mEmptyLayout;
	/**
	 * Rebuilt every time the category popup opens, from whichever category's subs it matches.
	 */
	List<AppFindProductCategotyEntity.ProductCategotySub> subList;

	/**
	 * The menu is stored with putSerializable, so it must be Serializable; a null menu makes
	 * initView fall back to the first category.
	 */
	public static void launchActivity(Context context, ProductCategotySub menu, String name) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(TYPE_SHOP_MENU, menu);
		bundle.putString(TYPE_SHOP_NAME, name);
		ActivityLauncher.startActivity(context, FindShopListActivity.class, bundle);
	}

	/**
	 * Opens a full-screen sort popup below the divider view, hands the sort adapter the current
	 * orderPosition, and slides the list in over 500 ms.
	 */
	private void conditionPopWindow() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.csl_find_commodity_condition_list, null);
		PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.update();
		// 0x000000 has zero alpha, so the popup background is fully transparent and the area
		// around the list stays visible.
		ColorDrawable dw = new ColorDrawable(0x000000);
		// 设置弹出窗体的背景
		popWindow.setBackgroundDrawable(dw);
		popWindow.setAnimationStyle(R.style.multPopShowTheme);
		popWindow.showAsDropDown(mView);
		LinearLayout mListParentLl = (LinearLayout) view.findViewById(R.id.item_list_parent);
		LinearLayout shadeLl = (LinearLayout) view.findViewById(R.id.shadeow_ll);
		// Taps on the shaded area outside the list go to the dismiss listener with this popup.
		shadeLl.setOnClickListener(new FindShopListPopupDismissListener(this, popWindow));
		ListView mListView = (ListView) view.findViewById(R.id.item_list);
		FindMerchantSortAdapter adapter = new FindMerchantSortAdapter(mContext, FinderBySort.getSortList(), orderPosition);
		mListView.setAdapter(adapter);
		Animation mShowAnimation = AnimationHelper.createSlideDownAnimation(500L);
		mListParentLl.startAnimation(mShowAnimation);
		mListView.setOnItemClickListener(new SortItemClickListener(this,adapter, popWindow));
	}

	/**
	 * Asks the factory for three menu entries and skips any it returns as null, so the result
	 * holds zero to three items.
	 */
	private List<OMenuItem> getMenuItems() {
		List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
		OMenuItem menu = null;

		menu = MenuItemFactory.createMenuItem(1002);
		if (null != menu) {
			menuItems.add(menu);
		}

		menu = MenuItemFactory.createMenuItem(1003);
		if (null != menu) {
			menuItems.add(menu);
		}

		menu = MenuItemFactory.createMenuItem(1004);
		if (null != menu) {
			menuItems.add(menu);
		}
		return menuItems;
	}

	/**
	 * Must run before any response arrives, because it creates mFindProdList and the adapter that
	 * dispatchNetResponse fills.
	 */
	private void initPullToRefresh() {
		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_to_list);
		mPullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_grid);
		findInfoGv = mPullToRefreshGrid.getRefreshableView();
		findInfoLv = mPullToRefreshList.getRefreshableView();

		mFindProdList = new ArrayList<FindProdListBean>();

		// Only the grid gets the adapter here, and it shares mFindProdList, so new data shows
		// without copying.
		mProductListAdapter = new FindProdListAdapter(mContext, findInfoGv, mFindProdList, changeMode, 0);
		// orderType still holds its default of 1 here because initView sets it later;
		// dispatchNetResponse applies the real value after each load.
		mProductListAdapter.setDisplayMode(orderType);
		findInfoGv.setAdapter(mProductListAdapter);
		findInfoLv.setOnItemClickListener(this);
		findInfoGv.setOnItemClickListener(this);
		// The grid is the visible view at start, matching changeMode 1.
		mPullToRefreshList.setVisibility(View.GONE);

		mPullToRefreshList.setOnRefreshListener(new ShopListRefreshListener(this));
		mPullToRefreshGrid.setOnRefreshListener(new ShopGridRefreshListener(this));
	}

	private void initView() {

		RelativeLayout mShopTypeLl = (RelativeLayout) findViewById(R.id.shop_type_rl);
		RelativeLayout mShopSortLl = (RelativeLayout) findViewById(R.id.shop_soft_rl);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		mView = (View) findViewById(R.id.line_view);
		mTitleBarLayout = (RelativeLayout) findViewById(R.id.public_title_bar_layout);
		mShopTypeLl.setOnClickListener(this);
		mShopSortLl.setOnClickListener(this);
		mSoftItemTv = (TextView) findViewById(R.id.shop_soft_item);
		mTypeItemTv = (TextView) findViewById(R.id.shop_type_item);

		initPullToRefresh();

		mProductTypeList = new ArrayList<AppFindProductCategotyEntity>();
		// getHomeResult must already be loaded. addAll copies the entries into this activity's own
		// list, so the home result's list itself is left untouched.
		mProductTypeList.addAll(mAppcation.getHomeResult().getmFindProductCategotyList());

		// A location counts as known only when both coordinates are strictly positive; then the
		// sort uses position 4 and type 0, otherwise position 1 and type 1.
		if (LocationConfig.latitude > 0 && LocationConfig.longitude > 0) {
			orderPosition = 4;
			orderType = 0;
		} else {
			orderPosition = 1;
			orderType = 1;
		}
		// A single space stays as the title when no branch below sets one.
		String menuTitle = " ";
		ProductCategotySub menu = (ProductCategotySub) getIntent().getSerializableExtra(TYPE_SHOP_MENU);
		if (menu != null) {
			stypeId = menu.getId();
			oneStypeId = menu.getParent_id();
			// getParent_id must not return null here. A parent id of "0" marks a top-level
			// selection, which is labelled "全部".
			if (oneStypeId.equals("0")) {
				mTypeItemTv.setText("全部");
				menuTitle = "全部";
			} else if (mProductTypeList != null) {
				// The passed name wins even if the search below could find another; when it is
				// empty the title is looked up in the category tree.
				String typeName = getIntent().getStringExtra(TYPE_SHOP_NAME);
				menuTitle = typeName;
				if (!TextUtils.isEmpty(typeName)) {
					mTypeItemTv.setText(typeName);
				} else {
					boolean isBreak = false;
					for (int i = 0; i < mProductTypeList.size(); i++) {
						// With stypeId "0" the parent id is matched against top-level ids;
						// otherwise every sub list is scanned. For example, stypeId "12" found in
						// the third category's subs sets the title, and isBreak ends both loops.
						if (stypeId.equals("0") && !StringUtils.isEmpty(oneStypeId)) {

							if (oneStypeId.equals(mProductTypeList.get(i).getId())) {

								mTypeItemTv.setText(mProductTypeList.get(i).getTitle());
								menuTitle = mProductTypeList.get(i).getTitle();
								break;
							}

						} else {
							List<AppFindProductCategotyEntity.ProductCategotySub> subFindTypeList = mProductTypeList.get(i).getSub();
							if (subFindTypeList != null) {
								if (!isBreak) {
									for (int j = 0; j < subFindTypeList.size(); j++) {
										if (subFindTypeList.get(j) != null) {
											if (stypeId.equals(subFindTypeList.get(j).getId()) && !stypeId.equals("0")) {
												menuTitle = subFindTypeList.get(j).getTitle();
												mTypeItemTv.setText(menuTitle);
												isBreak = true;
											}
										}
										if (isBreak) {
											break;
										}
									}
								}
							}
							if (isBreak) {
								break;
							}

						}
					}
				}
			}

		} else {
			// With no menu extra the first category supplies both ids and the label, and the title
			// stays a single space.
			if (mProductTypeList != null && mProductTypeList.size() > 0) {
				stypeId = mProductTypeList.get(0).getId();
				oneStypeId = mProductTypeList.get(0).getParent_id();
				mTypeItemTv.setText(mProductTypeList.get(0).getTitle());
			}
		}

		// Built only after menuTitle is settled, so the bar shows the resolved name.
		titleBar = TopBarFactory.buildMoreIconBar(this, menuTitle);
		titleBar.setRightCallback(new TopNavMenuListener(this));
		FinderBySort finderBySort = FinderBySort.fromPosition(orderPosition);
		mSoftItemTv.setText(finderBySort.getTitle());

		// Sends the first request with mPage 0, so its response replaces the list.
		loadData();
	}

	final void loadData() {
		// Coordinates are sent as strings through String.valueOf, even when they are not positive.
		FindRequestHelper.getProdList(this, mPage, orderType, stypeId, oneStypeId, String.valueOf(LocationConfig.latitude), String.valueOf(LocationConfig.longitude));
	}

	/**
	 * Resetting the page first makes the next successful response clear the list before adding to
	 * it.
	 */
	final void onPullToDownRefresh() {
		mPage = 0;
		loadData();
	}

	/**
	 * Left list shows the categories with oneStypeId passed as the current one; right list shows
	 * the subs of the matching category. Does nothing when there are no categories.
	 */
	private void shopTypePopWindow() {
		if (mProductTypeList == null || mProductTypeList.isEmpty()) {
			return;
		}
		View view = LayoutInflater.from(mContext).inflate(R.layout.csl_find_commodity_condition_type, null);
		PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.update();
		ColorDrawable dw = new ColorDrawable(0x000000);
		popWindow.setBackgroundDrawable(dw);
		popWindow.setAnimationStyle(R.style.multPopShowTheme);
		popWindow.showAsDropDown(mView);

		ListView mTypeItem1Lv = (ListView) view.findViewById(R.id.type_item_1);
		ListView mTypeItem2Lv = (ListView) view.findViewById(R.id.type_item_2);
		CategoryAdapter categoryAdapter = new CategoryAdapter(mContext, mProductTypeList, oneStypeId);
		mTypeItem1Lv.setAdapter(categoryAdapter);

		subList = new ArrayList<AppFindProductCategotyEntity.ProductCategotySub>();
		// After the loop isFinishSub is false when no id matched or the match has no subs; in both
		// cases the first category's subs are shown instead.
		boolean isFinishSub = true;
		if (!oneStypeId.isEmpty()) {
			if (mProductTypeList.size() > 0) {
				for (int i = 0; i < mProductTypeList.size(); i++) {
					if (mProductTypeList.get(i).id.equals(oneStypeId)) {
						if (mProductTypeList.get(i).sub != null) {
							subList.addAll(mProductTypeList.get(i).sub);
							isFinishSub = true;
							break;
						} else {
							isFinishSub = false;
							break;
						}
					} else {
						isFinishSub = false;
					}
				}

				if (!isFinishSub) {
					if (mProductTypeList.get(0).sub != null) {
						subList.addAll(mProductTypeList.get(0).sub);
					}
				}
			}
		} else {
			if (mProductTypeList.get(0).sub != null) {
				subList.addAll(mProductTypeList.get(0).sub);
			}

		}
		FindSubCategoryAdapter subCategoryAdapter = new FindSubCategoryAdapter(mContext, subList);
		mTypeItem2Lv.setAdapter(subCategoryAdapter);

		mTypeItem1Lv.setOnItemClickListener(new FindShopCategoryItemClickListener(this,categoryAdapter, subCategoryAdapter, popWindow));
		mTypeItem2Lv.setOnItemClickListener(new FindShopSubCategoryItemClickListener(this,popWindow));
		
		LinearLayout listParent = (LinearLayout) view.findViewById(R.id.content_parent_ll);
		LinearLayout shadeLl = (LinearLayout) view.findViewById(R.id.shop_type_ll);
		shadeLl.setOnClickListener(new FindShopListPopupDismissListener(this, popWindow));
		// A gray background is used when there are more top categories than the first category has
		// subs, otherwise white; it is left unchanged when the first category has no subs.
		if (mProductTypeList.get(0).sub != null) {
			if (mProductTypeList.size() > mProductTypeList.get(0).sub.size()) {
				listParent.setBackgroundColor(getResources().getColor(R.color.gray_e8));
			} else {
				listParent.setBackgroundColor(Color.WHITE);
			}
		}

		// When either list has more than 8 entries the panel height is set to half the screen plus
		// 20 px, so a 1920 px screen gives 980 px.
		if (mProductTypeList.size() > 8 || (mProductTypeList.get(0).sub != null && mProductTypeList.get(0).sub.size() > 8)) {
			int typeListHeight = mAppcation.screenHeight / 2 + 20;
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, typeListHeight);
			listParent.setLayoutParams(layoutParams);
		}

		Animation mShowAnimation = AnimationHelper.createSlideDownAnimation(500L);
		listParent.startAnimation(mShowAnimation);
	}

	/**
	 * Each call builds a new MenuPopup and toggles it against the title bar layout.
	 */
	final void showTopNavMenuPopWindow() {
		MenuPopup menuPopup = new MenuPopup(this, getMenuItems(), new ShopModeMenuListener(this));
		menuPopup.togglePopup(mTitleBarLayout);
	}

	/**
	 * Activity退出时， 回收资源
	 */
	public void desroryResourse() {
		// Only the child views currently attached are visited. Each recommend image is tagged as
		// cancelled and its bitmap cleared, in both the grid and the list.
		if (findInfoGv != null) {
			for (int i = 0; i < findInfoGv.getChildCount(); i++) {
				View view = findInfoGv.getChildAt(i);
				ImageView imageView = (ImageView) view.findViewById(R.id.recommend_img);
				if (imageView != null) {
					imageView.setTag(R.id.imgview_cancel, true);
					imageView.setImageBitmap(null);
				}
			}
		}
		if (findInfoLv != null) {
			for (int i = 0; i < findInfoLv.getChildCount(); i++) {
				View view = findInfoLv.getChildAt(i);
				ImageView imageView = (ImageView) view.findViewById(R.id.recommend_img);
				if (imageView != null) {
					imageView.setTag(R.id.imgview_cancel, true);
					imageView.setImageBitmap(null);
				}
			}
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int requestCode, final String errorString, Object obj) {
		// Only request code 4128 is handled; any other code is ignored.
		switch (requestCode) {
		case 4128:
			cancelProgressDialog();
			// Only the view in use has its refresh indicator stopped.
			if (changeMode == 1) {
				mPullToRefreshGrid.onRefreshComplete();
			} else {
				mPullToRefreshList.onRefreshComplete();
			}
			// Only status "500" takes the success branch; any other status shows the failure
			// toast.
			if ("500".equals(status)) {
				// obj must be a non-null List of FindProdListBean, or the cast or size call fails.
				List<FindProdListBean> list = (List<FindProdListBean>) obj;
				{
					mProductListSize = list.size();
					if (mProductListSize > 0) {
						// Page 0 replaces the old items; later pages are appended after them.
						if (mPage == 0)
							mFindProdList.clear();
						if (mProductListSize == 10) {// 如果请求成功返回的数量等于10，换页加1
							mPage++;
							// Mode.BOTH turns on pull-from-end loading. For example, 10 items on
							// page 0 set mPage to 1, and a next page of 4 items is appended and
							// leaves only pull-from-start.
							mPullToRefreshGrid.setMode(Mode.BOTH);
							mPullToRefreshList.setMode(Mode.BOTH);
						} else {//请求成功并且返回数量少于10，不在继续取下页数据
							mPullToRefreshGrid.setMode(Mode.PULL_FROM_START);
							mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						}
						if (changeMode == 1) {
							ListNoDataHelper.setEmptyState(mPullToRefreshGrid, mEmptyLayout, EmptyDataState.HIDE_LAYOUT, null);
						} else {
							ListNoDataHelper.setEmptyState(mPullToRefreshList, mEmptyLayout, EmptyDataState.HIDE_LAYOUT, null);
						}
						mFindProdList.addAll(list);
						mProductListAdapter.setDisplayMode(orderType);
						mProductListAdapter.notifyDataSetChanged();
					} else {//请求成功但是返回的数据为空
						// An empty page after the first keeps the existing items and the current
						// pull mode, and shows no empty state.
						if (changeMode == 1) {
							if (mPage == 0) {
								ListNoDataHelper.setEmptyState(mPullToRefreshGrid, mEmptyLayout, EmptyDataState.NODATA, null);
							}
						} else {
							if (mPage == 0) {
								ListNoDataHelper.setEmptyState(mPullToRefreshList, mEmptyLayout, EmptyDataState.NODATA, null);
							}
						}
					}
				}
			} else {//请求失败
				// On failure the list, page and pull mode stay as they were.
				ViewInject.toast(getString(R.string.exception_find_good_data_get_fail));
			}
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, ProdDetailsActivity.class);
		// In list mode the clicked position is one ahead of the data index, so position 1 opens
		// the first product.
		if (changeMode == 1) {
			intent.putExtra("prod_id_key", mFindProdList.get(position).id);
			intent.putExtra("come_in", "normal_come");
		} else {
			intent.putExtra("prod_id_key", mFindProdList.get(position - 1).id);
			intent.putExtra("come_in", "normal_come");
		}
		startActivity(intent);
	}

	@Override
	public void widgetClick(View v) {
		// Handles the two bar areas that initView registers with this activity as click listener.
		switch (v.getId()) {
		case R.id.shop_type_rl:
			shopTypePopWindow();
			break;
		case R.id.shop_soft_rl:
			conditionPopWindow();
			break;
		default:
			break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.find_activity_shop_list_main);
	}

	@Override
	protected void onDestroy() {
		// Image cleanup runs after the base class's onDestroy.
		super.onDestroy();
		desroryResourse();
	}

	@Override
	public void initWidget() {
		// The base setup runs first, then initView builds the screen and sends the first request.
		super.initWidget();
		initView();
	}

}
