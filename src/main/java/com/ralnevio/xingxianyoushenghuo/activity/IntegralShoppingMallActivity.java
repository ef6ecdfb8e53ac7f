/*
 * Lists points-mall products in either a grid or a list, and both views share one backing list,
 * mFindProdList. initData reads optional category ids from the intent, copies the cached
 * categories from the application's home result and sets the category title. initWidget wires both
 * pull-to-refresh views and starts the first load on a background thread through
 * IntegralProductLoadTask. Replies with flag 4128 replace or extend mFindProdList depending on
 * mPage. The sort and category popups hand the activity and the popup to their listeners, and the
 * pull listeners call onPullToDownRefresh or onPullToUpRefresh to reload.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.CategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantSortAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindSubCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IntegralBySort;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *积分商城商品列表页面
 */
public class IntegralShoppingMallActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private TitleBar2 mTitleBar;
	@BindView(id=R.id.gray_title_line)
	View shopTitleLl;
	@BindView(id=R.id.shop_type_item)
	TextView shopTypeItem;
	@BindView(id=R.id.shop_soft_item)
	TextView shopSoftItem;
	@BindView(click=true,id=R.id.shop_soft_rl)
	RelativeLayout shopSoftRl;
	@BindView(click=true,id=R.id.shop_type_rl)
	RelativeLayout shopTypeRl;
	@BindView(click=true,id=R.id.shop_list_change)
	TextView shopChangeItem;
	
	private static final String TYPE_ALL_TITLE = "全部分类";
	private List<FindProdListBean> mFindProdList;
	private FindProdListAdapter mProductListAdapter;
	/**
	 * 1 means the grid is visible and 2 means the list is visible. The value is also passed to
	 * each new FindProdListAdapter.
	 */
	private int changeMode = 1;
	
	@BindView(id = R.id.pull_to_refresh_grid)
	PullToRefreshGridView mPullToRefreshGrid;
	@BindView(id = R.id.pull_to_refresh_list)
	PullToRefreshListView mPullToRefreshList;
	GridView findInfoGv;
	ListView findInfoLv;
	
	List<AppFindProductCategotyEntity> mProductCategotyList;
	/** 二级类目列表 */
	List<AppFindProductCategotyEntity.ProductCategotySub> subList;

	/**
	 * Counts the full pages loaded so far. While it is 0, the next successful reply clears
	 * mFindProdList before adding rows.
	 */
	int mPage = 0;
	
	/**
	 * orderPosition marks the highlighted row in the sort popup, and orderType picks the sort
	 * title shown in shopSoftItem.
	 */
	int orderPosition = 1;
	int orderType = 1;
	/**
	 * An empty string means no selection. changeTitle fills oneStypeId and, when a subcategory
	 * matches, stypeId.
	 */
	String stypeId = "";
	String oneStypeId = "";
	String twoStypeId = "";
	
	/**
	 * These come from the intent and stay 0 when it carries no usable ids.
	 */
	private int index_type_id;
	private int index_type_item_id;
	
	private String typeTitle = TYPE_ALL_TITLE;
	
	private int[] parentIds = null;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_integral_shoppingmall_main);
	}
	
	@Override
    public void initData() {
		super.initData();
		mTitleBar = TopBarFactory.buildShopCityBar(this);
		Intent intent = getIntent();
		// One id selects a top-level category and two ids select a category and its subcategory.
		// Other lengths, or a nonzero showtype, leave both indexes at 0.
		parentIds = intent.getIntArrayExtra("intent.parentId");
		int showtype = intent.getIntExtra("intent.showtype",0);
		if(parentIds != null && showtype == 0){
			if(parentIds.length == 1){//一级页面入口
				index_type_id = parentIds[0];
			}else if(parentIds.length == 2){//二级页面入口
				index_type_id = parentIds[0];
				index_type_item_id = parentIds[1];
			}
		}
		mProductCategotyList = new ArrayList<AppFindProductCategotyEntity>();
		// With no cached home result the category list stays empty, so changeTitle finds no match
		// and the title stays TYPE_ALL_TITLE.
		HomeResultBean homeResult = mAppcation.getHomeResult();
		if(homeResult != null){
			mProductCategotyList.addAll(homeResult.getmFindProductCategotyList());
		};
        mFindProdList = new ArrayList<FindProdListBean>();
	    // This must run after mProductCategotyList is filled, because changeTitle searches it for
	    // the intent's ids.
	    changeTitle();//根据分类id改标题
        shopSoftItem.setText(IntegralBySort.getByType(orderType).getTitle());
	}
	
	@Override
    public void initWidget() {
        super.initWidget();
    	findInfoGv = mPullToRefreshGrid.getRefreshableView();
    	findInfoLv = mPullToRefreshList.getRefreshableView();
    	// The adapter starts bound to the grid, matching changeMode 1.
    	mProductListAdapter = new FindProdListAdapter(mContext, findInfoGv, mFindProdList,changeMode,0);
    	findInfoGv.setAdapter(mProductListAdapter);
    	mPullToRefreshGrid.setOnRefreshListener(new IntegralGridPullListener(this));
    	mPullToRefreshList.setOnRefreshListener(new IntegralListPullListener(this));
    	findInfoGv.setOnItemClickListener(this);
    	findInfoLv.setOnItemClickListener(this);
    	showProgressDialog();
		loadData();
    }

    
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.shop_type_rl:{//选择类型
				shopTypePopWindow();
				break;
			}
			case R.id.shop_soft_rl:{//排序
				conditionPopWindow();
				break;
			}
			case R.id.shop_list_change:{//切换
				// Switching builds a new adapter over the same mFindProdList and binds it to the
				// view being shown. Loaded rows carry over and no reload is needed.
				if(changeMode == 1){
					mPullToRefreshGrid.setVisibility(View.GONE);
					mPullToRefreshList.setVisibility(View.VISIBLE);
					changeMode = 2;
					mProductListAdapter = new FindProdListAdapter(mContext, findInfoLv, mFindProdList,changeMode,0);
					findInfoLv.setAdapter(mProductListAdapter);
				}else{
					mPullToRefreshList.setVisibility(View.GONE);
					mPullToRefreshGrid.setVisibility(View.VISIBLE);
					changeMode = 1;
					mProductListAdapter = new FindProdListAdapter(mContext, findInfoGv, mFindProdList,changeMode,0);
					findInfoGv.setAdapter(mProductListAdapter);
				}
				break;
			}
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String requestCode, int flag,String errorMsg, Object returnData) {
		// The dialog and both refresh indicators are cleared for every reply, whatever its flag.
		cancelProgressDialog();
    	mPullToRefreshGrid.onRefreshComplete();
		mPullToRefreshList.onRefreshComplete();
		int size = 0;
		switch (flag) {
		case 4128:{//商品信息
			if("500".equals(requestCode)){
				List<FindProdListBean> objDatas = (List<FindProdListBean>) returnData;
				size = objDatas.size();
				if(mPage == 0){ //用于第一次进入页面请求网络时，mFindProdList进行清空再添加
					mFindProdList.clear();
				}
				// 10 rows count as a full page. For example, 10 rows move mPage from 0 to 1 and
				// enable pull-up on both views, while 7 rows allow only pull-down. Both views get
				// the same mode so that switching keeps it.
				if(size >= 10){
					mPage++;
					mPullToRefreshGrid.setMode(Mode.BOTH);
					mPullToRefreshList.setMode(Mode.BOTH);
				}else{
					mPullToRefreshGrid.setMode(Mode.PULL_FROM_START);
					mPullToRefreshList.setMode(Mode.PULL_FROM_START);
				}
				mFindProdList.addAll(objDatas);
				mProductListAdapter.notifyDataSetChanged();
			}else{
				// For any other request code the list stays as it was and only a toast is shown.
				ViewInject.toast(getString(R.string.exception_find_good_data_get_fail));
			}
			break;
			}
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Grid positions index mFindProdList directly. In list mode one is subtracted first, so
		// position 1 opens the product at index 0.
		if(changeMode == 1){
			bundle.putString("prod_id_key", mFindProdList.get(position).id);
		}else{
			bundle.putString("prod_id_key", mFindProdList.get(position-1).id);
		}
		// Tells ProdDetailsActivity that it was opened from the points mall.
		bundle.putString("come_in", "jifen_come");
		showActivity(mActivity, ProdDetailsActivity.class, bundle);
	}

	
	/** 下拉刷新 */
	final void onPullToDownRefresh() {
		// Resetting mPage makes the reply replace the list rather than extend it.
		mPage = 0;
		loadData();
	}
	
	/** 上拉加载 */
    final void onPullToUpRefresh() {
    	// mPage is kept, so the reply is added after the rows already loaded.
    	loadData();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Only rows currently attached to each view are visited. Each recommend_img is tagged with
    	// imgview_cancel and its bitmap cleared.
    	if(findInfoLv != null){
            for(int i=0; i<findInfoLv.getChildCount(); i++) {
                View view = findInfoLv.getChildAt(i);
                ImageView img = (ImageView) view.findViewById(R.id.recommend_img);
                if (img != null) {
                	img.setTag(R.id.imgview_cancel, true);
                	img.setImageBitmap(null);
                }
            }
        }
    	if(findInfoGv != null){
    		for(int i=0; i<findInfoGv.getChildCount(); i++) {
                View view = findInfoGv.getChildAt(i);
                ImageView img = (ImageView) view.findViewById(R.id.recommend_img);
                if (img != null) {
                	img.setTag(R.id.imgview_cancel, true);
                	img.setImageBitmap(null);
                }
            }
    	}
    }
    

    private void conditionPopWindow() {
    	View popView = LayoutInflater.from(mContext).inflate(R.layout.csl_find_commodity_condition_list, null);
		// The full-screen popup has a transparent background drawable and opens below the gray
		// title line. Taps outside its content go to the shade view's cancel listener.
		PopupWindow pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setFocusable(true); 
		pop.setOutsideTouchable(true);
		pop.update();
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setAnimationStyle(R.style.multPopShowTheme);
		pop.showAsDropDown(shopTitleLl);
		LinearLayout merchantListLl = (LinearLayout) popView.findViewById(R.id.item_list_parent);
		LinearLayout shadowLl = (LinearLayout) popView.findViewById(R.id.shadeow_ll);
		shadowLl.setOnClickListener(new IntegralPopupCancelListener(this,pop));
		ListView sortListView = (ListView) popView.findViewById(R.id.item_list);
		// Passing orderPosition lets the adapter highlight the current sort choice.
		FindMerchantSortAdapter merchantSortAdapter = new FindMerchantSortAdapter(mContext, IntegralBySort.getSortList(),orderPosition);
		sortListView.setAdapter(merchantSortAdapter);
		merchantListLl.startAnimation(AnimationHelper.createSlideDownAnimation(500L));
		sortListView.setOnItemClickListener(new IntegralSortSelectListener(this, merchantSortAdapter, pop));
    }
    
    private void shopTypePopWindow() {
    	View popView = LayoutInflater.from(mContext).inflate(R.layout.csl_find_commodity_condition_type, null);
		PopupWindow pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setFocusable(true); 
		pop.setOutsideTouchable(true);
		pop.update();
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setAnimationStyle(R.style.multPopShowTheme);
		pop.showAsDropDown(shopTitleLl);
		ListView typeOneListView = (ListView) popView.findViewById(R.id.type_item_1);
		ListView typeTwoListView = (ListView) popView.findViewById(R.id.type_item_2);
		CategoryAdapter shopTypeOneAdapter = new CategoryAdapter(mContext,mProductCategotyList,oneStypeId);
		typeOneListView.setAdapter(shopTypeOneAdapter);
		// subList is rebuilt each time the popup opens. It holds the subcategories of the category
		// whose id equals oneStypeId, falls back to the first category's subcategories when no id
		// matches, and uses the first category's when nothing is selected. An empty category list
		// leaves subList empty.
		subList = new ArrayList<AppFindProductCategotyEntity.ProductCategotySub>();
		boolean selected = false;
		if(!oneStypeId.isEmpty()){//选中的一级名称不为空
			if(mProductCategotyList.size()>0){
			for(int i=0; i<mProductCategotyList.size(); i++) {//遍历一级分类
				if(mProductCategotyList.get(i).id.equals(oneStypeId)){//找到对应的一级分类
					selected = true;
					if(mProductCategotyList.get(i).sub!=null){
						subList.addAll(mProductCategotyList.get(i).sub);
					}
					break;
				}
			}
			if(!selected && mProductCategotyList.get(0).sub != null){
				subList.addAll(mProductCategotyList.get(0).sub);
			}
		}
		}else{
			// Reads index 0 only when at least one category is loaded.
			if(mProductCategotyList.size()>0 && mProductCategotyList.get(0).sub != null){
				subList.addAll(mProductCategotyList.get(0).sub);
			}
		}	
		FindSubCategoryAdapter shopTypeTwoAdapter = new FindSubCategoryAdapter(mContext, subList);
		typeTwoListView.setAdapter(shopTypeTwoAdapter);
		// The category listener gets both adapters so that a top-level choice can refresh the
		// second column.
		typeOneListView.setOnItemClickListener(new IntegralCategorySelectListener(this, shopTypeOneAdapter, shopTypeTwoAdapter, pop));
		typeTwoListView.setOnItemClickListener(new IntegralSubCategorySelectListener(this, pop));
		LinearLayout typeParent = (LinearLayout) popView.findViewById(R.id.content_parent_ll);
		LinearLayout shadowLl = (LinearLayout) popView.findViewById(R.id.shop_type_ll);
		shadowLl.setOnClickListener(new IntegralPopupCancelListener(this,pop));
		// The background is white when there are no more top-level categories than first-category
		// subcategories, and gray_e8 otherwise. For example, 5 categories with 6 subcategories
		// gives white.
		if(mProductCategotyList.size()>0 && mProductCategotyList.get(0).sub!=null && mProductCategotyList.size() <= mProductCategotyList.get(0).sub.size()){
			typeParent.setBackgroundColor(Color.WHITE);
		}else{
		    typeParent.setBackgroundColor(getResources().getColor(R.color.gray_e8));
		}
		//两级分类中任一级数目超过8个时限制弹窗高度
		if(mProductCategotyList.size() > 8 || (mProductCategotyList.size() > 0 && mProductCategotyList.get(0).sub != null && mProductCategotyList.get(0).sub.size() > 8)){
			int dh = BaseApplication.screenHeight / 2 + 20;
			typeParent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dh));
		}
		typeParent.startAnimation(AnimationHelper.createSlideDownAnimation(500L));
    }

    
    /** 根据分类id改变标题栏中分类的名称 */
    private void changeTitle() {
    	// The method stops at the first category whose subcategory matches index_type_item_id.
    	// When only the category matches, the loop goes on, and a later category with the same id
    	// would overwrite the title.
    	boolean isOk = false;
    	for (AppFindProductCategotyEntity productCategoty : mProductCategotyList) {
			if(productCategoty.id.equals(String.valueOf(index_type_id))){
				oneStypeId = index_type_id+"";
				typeTitle = productCategoty.title;
				if(productCategoty.sub==null){
					// Categories without subcategories keep the top-level title and move on to the
					// next one.
					continue;
				}
				for (AppFindProductCategotyEntity.ProductCategotySub subProductCategoty : productCategoty.sub) {
						if(index_type_item_id > 0 && subProductCategoty.id.equals(String.valueOf(index_type_item_id))){//一级类别读取的二级类别信息默认被选中
							isOk = true;
							typeTitle = subProductCategoty.title;
							oneStypeId = productCategoty.id;
							stypeId = subProductCategoty.id;
							break;
						}
					}
				if(isOk){
					break;
				}
			}
		}
        shopTypeItem.setText(typeTitle);
	}

    private void loadData() {
    	// Every call starts a new thread, and the task receives this activity to read its paging
    	// and filter state.
    	Thread thread = new Thread(new IntegralProductLoadTask(this));
		thread.start();
	}
}
