/*
 * Lists one category of the user's coupons, chosen by the "state" argument, in a pull-to-refresh
 * list and acts on them. initData reads the arguments and the logged-in user, and initListView
 * builds the adapter and starts the first load through refreshData. Replies arrive in
 * dispatchNetResponse, which pages the list, reports claimable and usable counts to the host
 * activity, and removes claimed or deleted coupons. Taps on a coupon's button go through
 * widgetClick to itemclick, which acts according to ctype. selbean carries the tapped coupon from
 * the click to the reply that follows it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.find.FindMerchantMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.SupermarketMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.CouponListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.CouponBean;
import com.ralnevio.xingxianyoushenghuo.data.CouponsBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.listener.CouponNumberListener;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper.EmptyDataState;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 
 * 优惠券列表
 */
public class MineCouponFragment extends BaseFragment{
	
	/**
	 * Argument keys read in initData; KEY_TYPE selects ctype, and the coupon branches in itemclick
	 * are 0, 2 and 3.
	 */
	public static final String KEY_USE_COUPON = "userCoupon";
	
	public static final String KEY_SHOPID = "shopid";
	
	public static final String KEY_TYPE = "state";
	
	private CouponListAdapter adapter;		//listview 适配器
	
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;			//listview 空布局 无内容 同一封装显示
	@BindView(id = R.id.coupon_listview)
	private PullToRefreshListView mRefreshLayout;		//listview
	@BindView(id = R.id.coupon_top_icon)
	private ImageView couponTopIcon;
	
	/**
	 * Defaults to -1 when the argument is absent, and then no branch in itemclick does anything.
	 */
	private int ctype;	//优惠券大类  领取的优惠券列表 可用的优惠券列表 过期的优惠券列表
	private List<CouponBean> mDataList;		//数据集合
	
	private LoginBean mLoginBean;			//当前登录用户信息
	/**
	 * Zero-based page to request next; it only advances after a full page of 10 or more items.
	 */
	private int page = 0;			//刷新加载页号
	private Handler mHandler = new Handler();
	
	/**
	 * Set to the coupon id just before a claim request and reset to -1 when the reply is handled.
	 */
	private int mCurrentCouponByUse;		//选中优惠券id
	
	private boolean userCoupon = false;			//true 时点击优惠券选中后返回给调用页面
	/**
	 * Whole-number spending total; a selectable coupon's required money must not exceed it.
	 */
	private int goodsAmount = 0;		//销费金额
	
	/**
	 * Defaults to "-1" when no shop argument is given, and is passed unchanged to the list
	 * request.
	 */
	private String shopid = "-1";
	private CouponNumberListener mCouponNumberListener;		//优惠券数量监听
	private int canGetNum;	//可领取优惠券数量
	private int canUseNum;	//可使用优惠券数量
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.csl_mine_coupon_listview, container, false);
	}
	@BindView(id = R.id.coupon_main)
	private LinearLayout mainLy;
	@Override
	protected void initData() {
		super.initData();
		// getArguments() must not be null here. A value such as "59.9" truncates to 59, and an
		// unparsable value leaves goodsAmount at 0.
		String goodsAmountStr = getArguments().getString("goodsAmount");
		if (!StringUtils.isEmpty(goodsAmountStr)) {
			try {
				goodsAmount = (int) Float.parseFloat(goodsAmountStr);
			} catch (Exception e) {
			}
		}
		//区分哪种优惠券
		ctype = getArguments().getInt(KEY_TYPE,-1);
		userCoupon = getArguments().getBoolean(KEY_USE_COUPON, false);
		shopid = getArguments().getString(KEY_SHOPID,"-1");
		
		// May be null, in which case isLogined redirects to login and no request is sent.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		
		mDataList=new ArrayList<CouponBean>();
	}
	
	/**
	 * Every branch first clears the progress dialog and ends the refresh animation, so a failed
	 * reply never leaves the list spinning.
	 */
	@Override
	protected void dispatchNetResponse(String status, int requestType,
			String message, Object data) {
		cancelProgressDialog();
		mRefreshLayout.onRefreshComplete(); 
		switch (requestType) {
		case 4866:		//领取优惠券
			if (status.equals("500")) {
				//刷新 
				if (mCurrentCouponByUse > -1) {
					// Claimed coupons leave this list, which is why the claimable count drops and
					// the usable count rises below.
					mDataList.remove(selbean);
					adapter.setData(mDataList);
					showSuccessPopWindow(); 
					canGetNum --;
					canUseNum ++;
					// Clamped so the reported claimable count never goes negative.
					if(canGetNum < 0){
						canGetNum = 0;
					}
					if (mCouponNumberListener != null)
						mCouponNumberListener.onCouponNumberListener(String.valueOf(canGetNum), String.valueOf(canUseNum));
				} 
			} else { 
				ViewInject.toast( getString(R.string.exception_toast_coupon_pulldown_fail));
			}
			// Cleared on every reply, success or not, so the next claim starts fresh.
			mCurrentCouponByUse = -1;
			break;
		case 4865:	//获取数据集合
			if(status.equals("500")){
				CouponsBean tmpList=(CouponsBean)data;
				// Captured before page may be incremented below, so coupon counts are refreshed
				// only from a first-page reply.
				boolean isFirstPage = page == 0;
				// A first-page reply replaces the list, while later pages append to it.
				if(page==0){
					mDataList.clear();
				}
				if(tmpList!=null && tmpList.getList()!= null&& !tmpList.getList().isEmpty()){
					//是否加载更多
					if (tmpList.getList().size() >= 10) {
						// Example: the first load returns 10 items, so page becomes 1 and pull-up
						// is enabled; a later reply of 4 items keeps page at 1 and allows
						// pull-down only.
						++page;
						mRefreshLayout.setMode(Mode.BOTH);
					} else {
						mRefreshLayout.setMode(Mode.PULL_FROM_START);
					}
					//添加数据
					mDataList.addAll( tmpList.getList());
				}else{
					// The empty state is shown only when the first page is empty; an empty later
					// page only turns pull-up off.
					if (page == 0){
						ListNoDataHelper.showEmptyState(mRefreshLayout, mEmptyLayout,EmptyDataState.NODATA, null);
						mEmptyLayout.getErrorBtn().setOnClickListener(new CouponRefreshClickListener(this));
					}
					mRefreshLayout.setMode(Mode.PULL_FROM_START);
				} 
				//更新优惠券数量
				if(isFirstPage){
					// cnt0 and cnt3 hold the claimable and usable counts; an empty string counts
					// as 0.
					if(tmpList!=null){
						canGetNum = StringUtils.isEmpty(tmpList.getCnt0()) ? 0 : Integer.valueOf(tmpList.getCnt0()); //可领取优惠券数量
						canUseNum = StringUtils.isEmpty(tmpList.getCnt3()) ? 0 : Integer.valueOf(tmpList.getCnt3()); //可使用优惠券数量
						//通知刷新
						if(mCouponNumberListener!=null){
							mCouponNumberListener.onCouponNumberListener(canGetNum+"",canUseNum+"");
						}
					}else{
						if(mCouponNumberListener!=null){
							// With no body, the listener receives single spaces instead of
							// numbers.
							mCouponNumberListener.onCouponNumberListener(" "," ");
						}
					}
				}
				adapter.setData(mDataList);//刷新数据
			}else if("-2".equals(status)){
				ListNoDataHelper.showEmptyState(mRefreshLayout, mEmptyLayout,EmptyDataState.NETWORK_ERROR, null);
			}else{
				if(data!=null)
					ListNoDataHelper.showEmptyState(mRefreshLayout, mEmptyLayout,
							EmptyDataState.NODATA, data.toString());
			}
			break;
		case 4867:
			// 删除过期的抵用券
			if (status.equals("500")) {
				ViewInject.toast( getString(R.string.toast_delete_success));
				// selbean is the coupon tapped before the delete dialog, and it is cleared after
				// either outcome.
				if (selbean != null) {
					mDataList.remove(selbean);
					adapter.setData(mDataList);//刷新数据
				}
			} else {
				ViewInject.toast( getString(R.string.exception_toast_delete_fail) );
			}
			selbean = null;
			break;
		}
	}
	
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		initListView(parentView); 
	}
	

	/**
	 * 初始化列表数据
	 */
	private void initListView(View parentView){
		// Starts with pull-down only; the first reply decides whether pull-up is enabled.
		mRefreshLayout.setMode(Mode.PULL_FROM_START);
		mRefreshLayout.setOnRefreshListener(new CouponRefreshListener(this));
		
		// The adapter shares mDataList, and the fragment receives its button clicks through
		// widgetClick.
		adapter = new CouponListAdapter((AbsListView)mRefreshLayout.getRefreshableView(),mDataList,ctype, userCoupon);
		adapter.setItemClickListener(this);
		((ListView)mRefreshLayout.getRefreshableView()).setAdapter(adapter);
		
		showProgressDialog( getString(R.string.progress_coupon_list_loading));
		refreshData();
	}

	
	/**
	 * Resetting page to 0 makes the reply clear the list and reload the coupon counts.
	 */
	final void refreshData(){
		page = 0;
		getCouponListData(false);
	}

	/**
	 * isCache is forwarded to the request helper, and the request goes out only for a logged-in
	 * user.
	 */
	final void getCouponListData(boolean isCache ) {
		if (isLogined()) { 
			MineRemoteRequestHelper.getCouponList(this,mLoginBean.id,ctype+"",page+"",isCache,shopid);
		}
	}
	
	/**
	 * 领取优惠券
	 * @param couponId 
	 */
	private void getCoupon(int couponId) { 
		if (isLogined()) {
			// Recorded before the request, so the reply can tell that a claim was pending.
			mCurrentCouponByUse = couponId;
			MineRemoteRequestHelper.gantCouponList(this,mLoginBean.id,couponId+"");
		}
	}
	
	
	/**
	 * 删除过期的优惠券
	 */
	final void delPastCoupon(int couponId) {
		// 删除过期的抵有券
		if (isLogined()) {
			MineRemoteRequestHelper.delCouponList(this,mLoginBean.id,couponId+"");
		}
	}
	
	
	/**
	 * 登录加载
	 */
	public boolean isLogined() {
		// A null user or a blank id counts as logged out: login opens and the caller's request is
		// skipped.
		if (mLoginBean == null || StringUtils.isBlank(mLoginBean.id)) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}
	
	
	/**
	 * The last coupon whose button was tapped, kept so the claim and delete replies know which
	 * item to remove.
	 */
	CouponBean selbean ;
	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_use_btn:
			// 领取 或者 选择
			 selbean = (CouponBean) v.getTag();
			itemclick(selbean);
			break;
		}
	}
	
	
	/**
	 * 领取及其 去使用的时间操作
	 * @param selbean
	 */
	private void itemclick(CouponBean selbean) {
		// 领取及其 去使用的时间操作
		this.selbean = selbean;
		// Claimable list (ctype 0): claims the coupon by its id.
		if(ctype==0){
			//领取优惠券
			getCoupon(selbean.getId());
		}if (ctype == 3) {
			// In selection mode, a usable coupon is returned to the calling screen instead of
			// being opened.
			if (userCoupon) {
				String fullPrice = selbean.getRequired_money();
				int price =0;
				// Required money parses like goodsAmount: "50.0" gives 50, and an unparsable value
				// gives 0, which any amount satisfies.
				if(!StringUtils.isEmpty(fullPrice)){
					try {
						price =  (int)Float.parseFloat(fullPrice);
					} catch (Exception e) {
					}
				}
				String couponStartTimeStr = selbean.getFrom_time();
				// A negative comparison between today and from_time blocks selection with a toast.
				int startDiff = DateUtils.compareDate(DateUtils.getCurrentDate(), couponStartTimeStr);		
				if (startDiff < 0) {
					ViewInject.toast(mContext, "该优惠券还未生效");
				} else if (price <= goodsAmount) {
					// Example: required 50 with goodsAmount 60 returns the coupon with result code
					// 257 and closes the screen, while required 80 shows the formatted template
					// with "80" instead.
					Intent returnIntent = new Intent();
					returnIntent.putExtra("coupon", selbean);
					mActivity.setResult(257,
							returnIntent);
					mActivity.finish();
				} else {
					String template = getString(R.string.coupon_item_description3);
					String msg = ResourceStrings.format(template, String.valueOf(price));
					ViewInject.toast(mContext, 	msg);
				}
			}else{
				//去使用优惠券
				if (selbean.getShoptype() == 1) {
					// Shop type 1 opens the take-away shop screen when the product count is at
					// most AppConfig.maxLength and the supermarket screen otherwise; both receive
					// only the shop id.
					if(selbean.getProd_count() <= AppConfig.maxLength){
						TakeAwayOutShopBean mqBean=new TakeAwayOutShopBean();
						mqBean.id = selbean.getShopid(); 
						Intent conIntent = new Intent(mContext, TakeAwayShopMainActivity.class);
						conIntent.putExtra("item_key", mqBean);
						mContext.startActivity(conIntent);
					}else{
						TakeAwayOutShopBean mqBean=new TakeAwayOutShopBean();
						mqBean.id = selbean.getShopid(); 
						Bundle bd = new Bundle();
						bd.putSerializable("marekt_data", mqBean);
						ActivityLauncher.startActivity(mContext,
								SupermarketMainActivity.class, bd);
					} 
				}else{
					// Any other shop type opens the merchant screen, passing the shop id as a
					// String.
					Intent conIntent = new Intent(mContext, FindMerchantMainActivity.class);
					Bundle bd = new Bundle();
					bd.putString("shop_id", String.valueOf(selbean.getShopid())); 
					conIntent.putExtras(bd); 
					mContext.startActivity(conIntent);
				}
			}
		}
		// Expired list (ctype 2): a confirmation dialog is shown, and selbean stays set for the
		// delete reply.
		if (ctype == 2) {
			//删除过期优惠券
			showDelDialog();
		}
	}
	
	Dialog mDelDialog;
	private void showDelDialog() {
		mDelDialog = DialogUtils.showDelCouponDialog(mContext,
				new DeleteCouponConfirmListener(this));
	}
	
	
	@Override
	public void onDestroy() {
		// Drops the pending popup task so it cannot run after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		if (mRefreshLayout != null) {
			// Only rows currently attached to the ListView are visited; each visible row has its
			// shop icon tagged with imgview_cancel and its images cleared.
			for (int i = 0; i < ((ListView)mRefreshLayout.getRefreshableView()).getChildCount(); i++) {
				View mView = ((ListView)mRefreshLayout.getRefreshableView()).getChildAt(i);
				ImageView headImageView = (ImageView) mView .findViewById(R.id.coupon_shop_icon);
				if(headImageView!=null){
					headImageView.setTag(R.id.imgview_cancel, true);
					headImageView.setImageBitmap(null);
				}
				ImageView topBgImageView =(ImageView) mView .findViewById(R.id.coupon_top_icon);
				if(topBgImageView!=null){
					topBgImageView.setImageBitmap(null);
				}
			}
		}
		super.onDestroy();
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement CouponNumberListener, or this cast throws
		// ClassCastException.
		mCouponNumberListener = (CouponNumberListener)activity;
	}
	
	PopupWindow noticePopupWindow; 

	
	private void showSuccessPopWindow() {
		View couponView = LayoutInflater.from(mContext).inflate(  
				R.layout.coupon_popwindow_success, null);
		// Full-screen and focusable, with a BitmapDrawable background and outside touches enabled.
		noticePopupWindow = new PopupWindow(couponView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT); 
		noticePopupWindow.setFocusable(true);
		noticePopupWindow.setOutsideTouchable(true);
		noticePopupWindow.update();
		noticePopupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		LinearLayout mainLy = (LinearLayout) couponView
		.findViewById(R.id.coupon_popwindow_success_ly); 
		DisplayMetrics metrics = DensityUtils.getDisplayMetrics(mContext); 
		// The card is 4/5 of the screen width, with a height of 4/5 of that width: a 1080 px
		// screen gives 864 by 691.
		int width = (int)(metrics.widthPixels*4f/5);
		mainLy.getLayoutParams().width = width;
		mainLy.getLayoutParams().height = (int)(width*4f/5);
		
		noticePopupWindow.showAtLocation(mRefreshLayout, Gravity.CENTER, 0, 0);
		// The task posted here is removed in onDestroy if it has not yet run.
		mHandler.postDelayed(new NoticePopupDismissTask(this), 1500);
	}
}
