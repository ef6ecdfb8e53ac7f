/*
 * Shows the user's orders for one status taken from the launching intent, in a pull-to-refresh
 * list backed by OrderListAdapter. initData reads the logged-in user and the status, and
 * initWidget builds the list, title and listeners before loading the first page through
 * OrderRequestHelper. Replies arrive in dispatchNetResponse keyed by returnCode, and the url
 * argument carries an outcome string where "500" means success. Delete and status-update requests
 * store the row index in mUpdateItemPosition before sending, so the matching reply knows which row
 * to act on. Listener objects are constructed with this activity as their argument.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.OrderListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OrderRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppPaymentEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单列表
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Replaced in initData by the intent extra; values 1 to 5 match the codes below, and getType
	 * uses orderStatus - 1 as an index into mTitles.
	 */
	int orderStatus = -1;
	private String mTitleContent;
	
	/**
	 * 订单列表数据
	 */
	List<OrderBean> orderList = new ArrayList<OrderBean>();
	
	/**
	 * 刷新view
	 */
	@BindView(id = R.id.my_order_lv)
	private PullToRefreshListView mRefreshLayout;
	private ListView mListView;
	
	/**
	 * 订单列表适配器
	 */
	OrderListAdapter adapter;
	
	/**
	 * 跳转到的页面的字段
	 */
	public static final int WAIT_PAY_CODE = 0x1;      //待付款
	public static final int WAIT_GOODS_CODE = 0x2;   //待发货
	public static final int WAIT_RECEIVE_CODE = 0x3; //待收货
	public static final int SURE_PAY_CODE = 0x4;   //确认付款
	public static final int CANCEL_CODE = 0x5;   //退款
	
	public static final String COME_CODE = "code";

	private String[] mTitles;
	
	/***
	 * 规定加载的页数
	 */
	private int page = 0;
	/**
	 * Row index of the pending delete or status update, or -1 when none is pending.
	 */
	int mUpdateItemPosition = -1;
	
	@BindView(id=R.id.no_order_view) 
	private EmptyLayout mEmptyLayout;

	
	private Dialog mDialog;
	private LoginBean mLoginBean;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.csl_user_order_list);
	}
	
	@Override
    public void initData() {
        super.initData();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mTitles = this.getResources().getStringArray(R.array.my_order_title);
        // Defaults to WAIT_PAY_CODE, so a launch without the extra shows orders awaiting payment.
        orderStatus = this.getIntent().getIntExtra(COME_CODE, WAIT_PAY_CODE);
        mEmptyLayout.dismiss();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		// initView must run first: it creates adapter, which setDialog uses, and its getType call
		// sets mTitleContent, which initTitleBar reads.
		initView();
		initTitleBar();
		setDialog();
		showProgressDialog();
		refresh();
	}

	@Override
	protected void dispatchNetResponse(String url, int returnCode,
			String ReturnMessage, Object obj) {
		this.cancelProgressDialog();
		mRefreshLayout.onRefreshComplete();
		switch (returnCode) {
		case 4609: // 订单列表
			if(url.equals("500")){
				List<OrderBean> orderListTemp = (List<OrderBean>) obj;
				 // Page 0 means a fresh load, so old rows are dropped; later pages append to the
				 // list.
				 if (page == 0) {
                   orderList.clear();
				 }
				 if (orderListTemp != null && orderListTemp.size() > 0) {
					// A reply of 10 or more rows is treated as a full page, so the next request
					// asks for the following page. For example, 10 rows at page 0 set page to 1
					// and allow pulling from the end; 7 rows allow only pull-down refresh.
					if (orderListTemp.size() >= 10) {
					    page++;
					    mRefreshLayout.setMode(Mode.BOTH);
					} else {
					    mRefreshLayout.setMode(Mode.PULL_FROM_START);
					}
					mEmptyLayout.dismiss();
					orderList.addAll(orderListTemp);
					
				} else {
					// An empty first page shows the empty layout with its shortcut button; an
					// empty later page only hides that layout.
					if (page == 0) {
						ListNoDataHelper.showNoData(mRefreshLayout, mEmptyLayout);
						mEmptyLayout.setOnBtnClickListener(new OrderShortcutClickListener(this));
					} else {
						mEmptyLayout.dismiss();
					}
					mRefreshLayout.setMode(Mode.PULL_FROM_START);
				}
				adapter.setData(orderList);
			}
			break;
		case 4610: // 删除订单
			if (url.equals("500")) {
				// Removes the row whose index deleteOrderThread stored before sending the request.
				orderList.remove(mUpdateItemPosition);
				adapter.setData(orderList);
				ViewInject.toast(getString(R.string.toast_my_order_cancel_success));
				
			} else if (url.equals("501")) {
				ViewInject.toast(getString(R.string.exception_toast_param_error));
			} else if (url.equals("502")) {
				ViewInject.toast(getString(R.string.exception_toast_my_order_delete_fail));
			} else if (url.equals("503")) {
				ViewInject.toast(getString(R.string.exception_toast_interface_error));
			} else if (url.equals("504")) {
				ViewInject.toast(getString(R.string.exception_toast_my_order_delete_has_no));
			}
			// Cleared after every delete reply, whatever the outcome.
			mUpdateItemPosition = -1;
			break;
		case 4611: // 更新订单状态
	        if (url.equals("500")) {
	        	TakeOrderStatusBean msg = (TakeOrderStatusBean) obj;
	        	StringBuilder adds=new StringBuilder();
	        	// Each reward adds its text only when present: coupons need a nonzero count and
	        	// non-empty money, and points, experience and money need values above zero.
	        	if(msg.coupon_count!=0&&!TextUtils.isEmpty(msg.coupon_money)){
	              adds.append("已赠送您"+NumberFormatUtils.trimTrailingZeros(msg.coupon_money)+"元优惠劵"+msg.coupon_count+"张!"+"\n");
	        	}
	        	if(msg.add_jifen>0){
	        		adds.append("增加"+msg.add_jifen+ExchangeConfig.pointsLabel+"\n");
	        	}
	        	if(msg.add_empiric>0){
	        		adds.append("增加"+msg.add_empiric+"经验");
	        	}
	        	if(msg.add_money>0){
	        		adds.append("首单奖励"+msg.add_money+ExchangeConfig.cityCoinLabel);
	        	}
	            // On this path mUpdateItemPosition keeps its value; only the failure path below
	            // resets it.
	            DialogUtils.showMessageDialog(mContext, adds.toString(), new OrderRemoveConfirm(this));
	        } else {
	            try {
	                // On failure ReturnMessage is parsed as JSON and its "msg" field is shown; a
	                // parse error is only printed.
	                JSONObject json = new JSONObject(ReturnMessage);
	                ViewInject.toast(json.getString("msg"));
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	            mUpdateItemPosition = -1;
	        }
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		TopBarFactory.buildTitleTextBar(mActivity, mTitleContent);
	}

	/**
	 * 刷新
	 */
	final void refresh() {
		// Resetting page to 0 makes the reply clear the list before adding rows.
		page = 0;
		getOrderListByUser();
	}

	/**
	 * 加载更多
	 */
	final void onLoadMore() {
		// Keeps the current page, which the last full reply has already advanced.
		getOrderListByUser();
	}

	private void setDialog() {
		adapter.setLongPressListener(new OrderActionClickListener(this));
	}

	/**
	 * 根据用户选择加载不同的数据
	 */
	private void getOrderListByUser() {
		OrderRequestHelper.getOrderListByUser(this,mLoginBean.id,orderStatus,page);
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mRefreshLayout.setMode(Mode.PULL_FROM_START);
		mListView = mRefreshLayout.getRefreshableView();
		List<AppPaymentEntity> mPaymentEntityList =mAppcation.getHomeResult().getmPaymentList();
		adapter = new OrderListAdapter(this, mListView, orderList, getType(),mPaymentEntityList);
		mListView.setAdapter(adapter);
		mRefreshLayout.setOnRefreshListener(new MyOrderRefreshListener(this));
		// Only the awaiting-receipt list gets an action listener on the adapter.
		if(orderStatus == WAIT_RECEIVE_CODE){//待收货
			adapter.setActionListener(new OrderReceiveClickListener(this));
		}
		adapter.setSubItemClickListener(new OrderItemClickListener(this));

	}

	final void showDialog(String titleName,int itemPosition,String orderId,int actionType){
		// Keeps the returned dialog; the confirm object carries the action type, order id and row
		// index for its action.
		mDialog =DialogUtils.showConfirmDialog(mContext, titleName, new OrderActionConfirm(this,actionType, orderId, itemPosition));
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
		// Outside the SURE_PAY_CODE list, removes the first order whose id matches the cancelled
		// one and switches orderStatus to the entity's cancel type. Nothing changes when no row
		// matches.
		if (orderStatus != MyOrderActivity.SURE_PAY_CODE) {
			CancelEntity entity = (CancelEntity) intent.getSerializableExtra("cancelKey");
			for (int i = 0; i < orderList.size(); i++) {
				if (orderList.get(i).orderid.equals(entity.getOrderId())) {
					orderList.remove(i);
					orderStatus = entity.getCancelType();
					adapter.setData(orderList);
					break;
				}
			}
		}
	}
    
	private int getType() {
		// For example, orderStatus 3 selects mTitles[2] as the title and gives adapter type 2.
		mTitleContent = mTitles[orderStatus - 1];
		return orderStatus - 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRefreshLayout != null) {
			// Releases images in the list's rows before requesting garbage collection.
			HtmlTextUtils.recycleImages(mListView, R.id.head_title_img);
		}
		System.gc();
	}

	/**
	 * 请求网络
	 * @param id  订单id
	 * @param itemPosition 列表中的位置
	 */
	final void updateOrderStatusThread(String id, int itemPosition) {
		mUpdateItemPosition = itemPosition;
    	// Falls back to "0" when no user is logged in or the user id is empty.
    	String userId="0";
		if(mLoginBean!=null&&!StringUtils.isEmpty(mLoginBean.id)){
		  userId=mLoginBean.id;
		}
	    OrderRequestHelper.updateOrderStatus(this, userId,id, 6);
	}
 
	/**
	 * 删除订单的网络请求
	 * @param id 订单id
	 * @param itemPosition 列表中的位置
	 */
	final void deleteOrderThread(String id, int itemPosition) {
		// Stores the row index so the 4610 reply can remove that row from orderList.
		mUpdateItemPosition = itemPosition;
		OrderRequestHelper.deleteOrderStatus(this,id);
	}
	
}
