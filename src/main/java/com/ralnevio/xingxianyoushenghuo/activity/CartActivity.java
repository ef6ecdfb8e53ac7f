/*
 * Shows the signed-in user's cart as an expandable list with one group per shop and one child per
 * cart line, lets the user tick lines, shops or the whole cart, and opens checkout for one shop's
 * selection. Cart loading and line deletion are sent through CartRequestHelper, and their results
 * come back in dispatchNetResponse, keyed by the method code. The check callbacks from the
 * adapter, changeCheckAll and updateData share four pieces of state that must be kept in step: the
 * per-line and per-shop check flags, the running total, cartOrderMaps (the selected lines grouped
 * by shop id) and cart_Shipping_fee. A long press records which line to delete, and updateData
 * applies that deletion locally once the server reports success.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.CartChildListener;
import com.ralnevio.xingxianyoushenghuo.adapter.CartExpandableAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.CartGroupListener;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.CartRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// 购物车列表界面
public class CartActivity extends BaseActivity
		implements AdapterView.OnItemLongClickListener, CartChildListener, CartGroupListener {

	private TitleBar2 mTitleBar;

	@BindView(id = R.id.no_shop_view)
	private ViewStub no_shop_view;
	private ImageView no_order_default;
	@BindView(id = R.id.listview)
	private PullToRefreshExpandableListView pullToExpandLv;
	@BindView(id = R.id.cart_ok, click = true)
	private Button ok;
	@BindView(id = R.id.cart_total_price)
	private TextView countTxt;
	@BindView(id = R.id.checkallLayout, click = true)
	private LinearLayout checkallLayout;
	@BindView(id = R.id.checkall)
	private ImageView check_all;

	/**
	 * The cart as last loaded, one bean per shop; the adapter is handed this list again after
	 * every change to its check flags.
	 */
	private List<CartOrderBean> orders;

	private ExpandableListView listview;

	private CartExpandableAdapter adapter;

	private Map<Integer, CartOrderDetailBean> productMaps;
	// 记录每个店铺运费
	private Map<String, Double> cart_Shipping_fee;
	// 记录条件符合的产品,用于对产品分组
	Map<String, CartOrderBean> cartOrderMaps;

	// 购物车总额
	private double total = 0.0d;

	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;

	@BindView(id = R.id.order_list)
	private LinearLayout order_list;

	@BindView(id = R.id.order_total)
	private RelativeLayout order_total;

	/**
	 * True while the whole-cart selection is applied; the check-all button reads it to decide
	 * which way to toggle.
	 */
	private boolean isAllfalse = false;

	private LocalBroadcastManager localBroadcastManager = null;

	private CartRefreshReceiver mPaySuccedReceiver;

	private ArrayList<CartOrderBean> finalOrders;

	private HashSet<Integer> payIds;
	/**
	 * Shop id, parsed to an int, and cart id of the line picked by a long press; updateData uses
	 * both after the delete succeeds.
	 */
	int mDelParentKey;
	int mDelCartId;
	LoginBean mLoginBean;
	Dialog customDialog;

	@Override
	public void initData() {
		super.initData();
		// The logged-in user saved in preferences; init sends the user to login when it is null or
		// has an empty id.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		productMaps = new HashMap<Integer, CartOrderDetailBean>();
		cart_Shipping_fee = new HashMap<String, Double>();
		cartOrderMaps = new HashMap<String, CartOrderBean>();
		orders = new ArrayList<CartOrderBean>();
		payIds = new HashSet<Integer>();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The receiver is registered for this action here and unregistered in onDestroy, so each
		// registration has a matching removal.
		IntentFilter intentFilter = new IntentFilter("csl.order.pay.refresh.action");
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mPaySuccedReceiver = new CartRefreshReceiver(this);
		localBroadcastManager.registerReceiver(mPaySuccedReceiver, intentFilter);
		initTitleBar();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localBroadcastManager.unregisterReceiver(mPaySuccedReceiver);
		System.gc();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_cart);
	}

	private void init() {
		listview = pullToExpandLv.getRefreshableView();

		pullToExpandLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToExpandLv.setOnRefreshListener(new CartRefreshListener(this));
		check_all.setVisibility(View.VISIBLE);

		// 有了用户信息、如果没有，自动跳到登录注册页面
		if (mLoginBean == null || StringUtils.isEmpty(mLoginBean.id)) {
			skipActivity(mActivity, LoginActivity.class);
		} else {
			// Removes the default expand arrow; every group is expanded anyway in setAdapterList.
			listview.setGroupIndicator(null);
			listview.setOnItemLongClickListener(this);
			showProgressDialog(getString(R.string.progress_shopcart_loading));
			// The progress dialog stays up until dispatchNetResponse cancels it, which it does for
			// every response code.
			getCartList(mLoginBean.id);
		}

	}

	private void initTitleBar() {

		mTitleBar = TopBarFactory.buildShopCartBar(mActivity);
		mTitleBar.setBackCallback(new CartBackClickListener2(this));

	}

	final void deleteGoodByCart() {
		// The cart id is sent as a decimal string; the local list changes only later, in
		// updateData, when the response reports success.
		CartRequestHelper.deleteGoodByCart(this, mLoginBean.id, true, mDelCartId + "");
	}

	final void getCartList(String userId) {
		CartRequestHelper.getCartListByUser(this, userId);
	}

	private void setAdapterList(List<CartOrderBean> orders) {
		adapter = new CartExpandableAdapter(this, orders);
		listview.setAdapter(adapter);
		adapter.setCheckListeners(this, this);
		adapter.setGoodsClickListener(new CartProdClickListener(this));
		// Read before the loop runs, while every group is still collapsed, so expanding a group
		// does not move the loop bound.
		int groupCount = listview.getCount();
		for (int i = 0; i < groupCount; i++) {
			listview.expandGroup(i);
		}

	}

	// orders 是整个购物车
	private void changeCheckAll(boolean isCheckAll) {
		int groupCount = orders.size();

		// Selecting all rebuilds the selection from scratch: every shop's fee and a clone of every
		// shop go into the maps, and the total becomes the sum of every line's subtotal.
		if (isCheckAll) {
			isAllfalse = true;
			check_all.setBackgroundResource(R.drawable.cs_checkbox_checked);
			total = 0.00;
			if (orders == null || orders.size() <= 0) {
				// With an empty cart the icon is already checked and total is zero, but the price
				// label is left unchanged.
				return;
			}
			for (int i = 0; i < orders.size(); i++) {
				CartOrderBean oldCart = orders.get(i);
				cart_Shipping_fee.put(oldCart.getShopId(), Double.valueOf(oldCart.getShipping_fee()));
				oldCart.setCheck(true);
				List<CartOrderDetailBean> odetails = orders.get(i).getCartOrdetDetailsLists();
				int childCount = odetails.size();

				CartOrderBean order = null;
				try {
					order = (CartOrderBean) orders.get(i).clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				cartOrderMaps.put(order.getShopId(), order);

				for (int k = 0; k < childCount; k++) {
					CartOrderDetailBean od = odetails.get(k);
					total = NumberFormatUtils.add2(total, Double.valueOf(od.getSubtotal()));
					od.setCheck(true);
				}
			}

			// Rounds to two places, half up, for display; for example, a sum of 3.456 is shown as
			// 3.46.
			double totalDouble = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

			countTxt.setText(totalDouble + "");

		} else {
			// Clearing the selection empties both maps, unchecks every shop and line, and shows a
			// total of 0.0.
			isAllfalse = false;
			cartOrderMaps.clear();
			cart_Shipping_fee.clear();
			for (int i = 0; i < groupCount; i++) {
				orders.get(i).setCheck(isCheckAll);
				List<CartOrderDetailBean> odetails = orders.get(i).getCartOrdetDetailsLists();
				int childCount = odetails.size();
				for (int k = 0; k < childCount; k++) {
					CartOrderDetailBean od = odetails.get(k);
					total = NumberFormatUtils.add2(total, Double.valueOf(od.getSubtotal()));
					od.setCheck(isCheckAll);
				}

			}
			check_all.setBackgroundResource(R.drawable.cs_checkbox_normal);
			total = 0.00;
			countTxt.setText(total + "");

		}

	}

	private void updateData() {

		int size = orders.size();
		CartOrderBean order;
		outer:
		for (int i = 0; i < size; i++) {
			order = orders.get(i);
			// 数据：只fan这个店铺
			if (mDelParentKey == Integer.parseInt(order.getShopId())) {
				int mDetailCartSize = order.getCartOrdetDetailsLists().size();
				for (int j = 0; j < mDetailCartSize; j++) {
					CartOrderDetailBean detailBean = order.getCartOrdetDetailsLists().get(j);
					if (mDelCartId == detailBean.getCartid()) {
						order.getCartOrdetDetailsLists().remove(j);
						// 店铺删完了， 直接删除这个店铺
						if (order.getCartOrdetDetailsLists().size() == 0) {
							// A shop left with no lines is removed as well, so the list never
							// shows an empty group.
							orders.remove(i);
						}
						// The selection is reset only once the deleted line has been found; the
						// loop below then rebuilds it from the check flags still set.
						total = 0.0;
						isAllfalse = false;
						cartOrderMaps.clear();
						cart_Shipping_fee.clear();

						// Leaves both loops at once; the indexes are no longer valid after a
						// removal, and only one line is ever deleted.
						break outer;
					}
				}
			}
		}

		// 删除后重新计算选中商品的总额
		for (CartOrderBean eachOrder : orders) {
			for (CartOrderDetailBean eachDetailBean : eachOrder.getCartOrdetDetailsLists()) {
				if (eachDetailBean.isCheck()) {
					// This total uses quantity times unit price, so a line with 3 items at 2.5
					// adds 7.5.
					total = NumberFormatUtils.add2(total,
							NumberFormatUtils.multiply2(eachDetailBean.getGoods_number(), eachDetailBean.getGoods_price()));
					if (cartOrderMaps.get(eachOrder.getShopId()) == null) {
						CartOrderBean tempbean = new CartOrderBean();
						tempbean.setCartOrdetDetailsLists(new ArrayList<CartOrderDetailBean>());
						// A new shop entry copies the shop's shipping, invoice, deduct, give and
						// return details, so checkout gets them with the selected lines.
						tempbean.setShipping_fee(eachOrder.getShipping_fee());
						tempbean.setShopId(eachOrder.getShopId());
						tempbean.setShopName(eachOrder.getShopName());
						tempbean.setInvoice(eachOrder.getInvoice());
						tempbean.setDeduct(eachOrder.getDeduct());
						tempbean.setGive(eachOrder.getGive());
						tempbean.setRenturEntity(eachOrder.getRenturEntity());
						cartOrderMaps.put(eachOrder.getShopId(), tempbean);
					}
					cartOrderMaps.get(eachOrder.getShopId()).getCartOrdetDetailsLists().add(checkedCopy(eachDetailBean));
				}
			}
		}

		double totalDouble = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		countTxt.setText(totalDouble + "");
		// Once the last line has been deleted, the selection is cleared and the empty-cart view
		// replaces the list.
		if (orders.size() == 0) {
			changeCheckAll(false);
			updateView(false);
		}
		// AppConfig.mode is kept equal to the number of shops in the cart.
		AppConfig.mode = orders.size();
		adapter.setEntities(orders);

	}

	private void updateView(boolean isShow) {
		if (isShow) {
			order_list.setVisibility(View.VISIBLE);
			order_total.setVisibility(View.VISIBLE);
			// After inflation, setVisibility on a ViewStub is applied to the view it inflated.
			no_shop_view.setVisibility(View.GONE);
		} else {
			order_list.setVisibility(View.GONE);
			order_total.setVisibility(View.GONE);
			// ViewStub.inflate succeeds only once, so the empty view is inflated the first time.
			if (no_order_default == null) {
				no_shop_view.inflate();
				no_order_default = (ImageView) findViewById(R.id.no_order_default);
				no_order_default.setOnClickListener(new CartBackClickListener(this));
			}
			no_shop_view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		return false;
	}

	@Override
	protected void dispatchNetResponse(String tag, int method, String msg, Object data) {
		// Both the progress dialog and the pull-to-refresh indicator are closed for every
		// response, whether it succeeded or failed.
		cancelProgressDialog();
		pullToExpandLv.onRefreshComplete();
		switch (method) {

			case 8193: {

				// A "500" tag counts as success: the old selection is thrown away and the orders
				// are replaced with the loaded list.
				if (tag.equals("500")) {

					isAllfalse = false;
					cartOrderMaps.clear();
					cart_Shipping_fee.clear();
					check_all.setBackgroundResource(R.drawable.cs_checkbox_normal);
					total = 0.0;
					countTxt.setText(total + "");
					// Unchecked cast; the data for this code is expected to be the shop list.
					orders = (List<CartOrderBean>) data;
					if (orders != null && orders.size() > 0) {
						AppConfig.mode = orders.size();
						setAdapterList(orders);
						updateView(true);
					} else {
						AppConfig.mode = 0;
						updateView(false);
					}
				} else if (tag.equals("-2")) {
					// A "-2" tag shows the network-error state; any other tag with data shows the
					// no-data state using data's text.
					ListNoDataHelper.setEmptyState(order_list, order_total, mEmptyLayout,
							ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
				} else if (data != null) {
					ListNoDataHelper.setEmptyState(order_list, order_total, mEmptyLayout,
							ListNoDataHelper.EmptyDataState.NODATA, data.toString());
				}
				break;
			}
			case 8194: {
				if (tag.equals("500")) {
					// Code 8194 is handled by updateData, which removes the line saved by the last
					// long press.
					updateData();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void gourpCheck(String shopId, boolean checked) {// 代表勾选或者不勾选事件
		boolean check = true;
		// Ticking a shop first subtracts its lines that were already ticked, then adds all of its
		// lines, so none is counted twice. Example: lines of 5 x 2 (ticked) and 3 x 1 with total
		// 10 give 10 - 10 + 10 + 3 = 13.
		if (checked) {
			List<CartOrderDetailBean> itemcarts = new ArrayList<CartOrderDetailBean>();
			CartOrderBean order = null;
			for (CartOrderBean eachOrder : orders) {
				// Written for every shop visited, but the loop breaks at the match, so the last
				// value left under shopId is that shop's own fee.
				cart_Shipping_fee.put(shopId, Double.valueOf(eachOrder.getShipping_fee()));
				if (shopId.equals(eachOrder.getShopId())) {
					try {
						order = (CartOrderBean) eachOrder.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					cartOrderMaps.put(shopId, order);
					for (CartOrderDetailBean eachProduct : eachOrder.getCartOrdetDetailsLists()) {
						if (eachProduct.isCheck()) {
							total = NumberFormatUtils.subtract2(total,
									Double.valueOf(eachProduct.getGoods_price()) * eachProduct.getGoods_number());
						}
					}
					for (CartOrderDetailBean eachProduct : eachOrder.getCartOrdetDetailsLists()) {
						total = NumberFormatUtils.add2(total,
								Double.valueOf(eachProduct.getGoods_price()) * eachProduct.getGoods_number());
						eachProduct.setCheck(true);
					}
					break;
				}
			}

			double totalDouble = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			countTxt.setText(totalDouble + "");
		} else {

			// Unticking a shop drops its fee and its selection, then subtracts price times
			// quantity for each of its lines.
			cart_Shipping_fee.remove(shopId);
			for (CartOrderBean eachOrder : orders) {
				if (shopId.equals(eachOrder.getShopId())) {
					cartOrderMaps.remove(shopId);
					for (CartOrderDetailBean eachProduct : eachOrder.getCartOrdetDetailsLists()) {
						eachProduct.setCheck(false);
						total -= Double.valueOf(eachProduct.getGoods_price()) * eachProduct.getGoods_number();
					}
					break;
				}
			}
			double totalDouble = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			countTxt.setText(totalDouble + "");
		}
		// If every shop is now ticked, changeCheckAll(true) recomputes the whole selection;
		// otherwise the check-all icon and flag are turned off.
		for (CartOrderBean order : orders) {
			check = !order.isCheck() ? false : check;
		}
		if (check) {
			changeCheckAll(check);
		} else {
			isAllfalse = false;
			check_all.setBackgroundResource(R.drawable.cs_checkbox_normal);
		}
		adapter.setEntities(orders);

	}

	/** A copy of a checked cart line for the order, so the order does not share the cart's own line. */
	private static CartOrderDetailBean checkedCopy(CartOrderDetailBean detail) {
		CartOrderDetailBean copy = new CartOrderDetailBean();
		copy.setAttrs(detail.getAttrs());
		copy.setGoods_id(detail.getGoods_id());
		copy.setSubtotal(detail.getSubtotal());
		copy.setPicture(detail.getPicture());
		copy.setGoods_price(detail.getGoods_price());
		copy.setJfcount(detail.getJfcount());
		copy.setGoods_number(detail.getGoods_number());
		copy.setGoods_name(detail.getGoods_name());
		copy.setCartid(detail.getCartid());
		return copy;
	}

	@Override
	public void childCheck(String shopId, int cartId, boolean checked) {
		// 只有check为true的时候才会检查，是否需要checkAll 或者GroupCheck.
		boolean needshopcheck = true;
		if (checked) {
			for (CartOrderBean eachOrder : orders) {
				// Each shop visited up to and including the match gets its own fee entry.
				cart_Shipping_fee.put(eachOrder.getShopId(), Double.valueOf(eachOrder.getShipping_fee()));
				CartOrderBean order = null;
				if (shopId.equals(eachOrder.getShopId())) {

					try {
						order = (CartOrderBean) eachOrder.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					// A shop's entry is created on its first ticked line, with an empty list that
					// holds copies of the ticked lines.
					if (cartOrderMaps.get(shopId) == null) {
						CartOrderBean tempbean = new CartOrderBean();
						tempbean.setCartOrdetDetailsLists(new ArrayList<CartOrderDetailBean>());

						tempbean.setShipping_fee(eachOrder.getShipping_fee());
						tempbean.setShopId(eachOrder.getShopId());
						tempbean.setShopName(eachOrder.getShopName());
						cartOrderMaps.put(shopId, tempbean);
						cartOrderMaps.get(shopId).setCartOrdetDetailsLists(new ArrayList<CartOrderDetailBean>());
					}

					// Copies the clicked line into the selection and adds its price times
					// quantity; for example, 2 x 4.5 adds 9.0.
					for (CartOrderDetailBean eachProduct : eachOrder.getCartOrdetDetailsLists()) {
						if (!eachProduct.isCheck()) {
							needshopcheck = false;
						}
						if (cartId == eachProduct.getCartid()) {
							cartOrderMaps.get(shopId).getCartOrdetDetailsLists().add(checkedCopy(eachProduct));
							total = NumberFormatUtils.add2(total,
									Double.valueOf(eachProduct.getGoods_price()) * eachProduct.getGoods_number());

							double totalDouble = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

							countTxt.setText(totalDouble + "");
							break;
						}

					}

					// Runs over every line, so needshopcheck stays true only if all of the shop's
					// lines are flagged as checked at this point.
					for (CartOrderDetailBean eachProduct : eachOrder.getCartOrdetDetailsLists()) {
						if (!eachProduct.isCheck()) {
							needshopcheck = false;
						}

					}
					break;
				}
			}

			if (needshopcheck) {
				boolean ischeckall = true;
				for (CartOrderBean order : orders) {
					// 只有checkall的情况，才需要一共多少个店铺，false状态下一个店铺就可以。
					if (order.getShopId().equals(shopId)) {
						order.setCheck(true);
					}

					// ischeckall ends true only if every shop is ticked, and in that case
					// changeCheckAll(true) rebuilds the selection and the total.
					ischeckall = !order.isCheck() ? false : ischeckall;
				}
				if (ischeckall) {
					changeCheckAll(ischeckall);
				}
			}
		} else {
			String needshopuncheck = "";
			boolean needshopcheck2 = false;
			for (CartOrderBean eachOrder : orders) {

				if (shopId.equals(eachOrder.getShopId())) {
					for (CartOrderDetailBean eachProduct : eachOrder.getCartOrdetDetailsLists()) {
						if (cartId == eachProduct.getCartid()) {

							// Removes the copy with the same cart id from the selection and drops
							// the shop's entry once its last copy is gone.
							for (int i = 0; i < cartOrderMaps.get(shopId).getCartOrdetDetailsLists().size(); i++) {

								if (cartId == cartOrderMaps.get(shopId).getCartOrdetDetailsLists().get(i).getCartid()) {
									cartOrderMaps.get(shopId).getCartOrdetDetailsLists().remove(i);
									if (cartOrderMaps.get(shopId).getCartOrdetDetailsLists().size() <= 0) {
										cartOrderMaps.remove(shopId);
									}
									break;
								}
							}

							total = NumberFormatUtils.subtract2(total,
									Double.valueOf(eachProduct.getGoods_price()) * eachProduct.getGoods_number());
							double totalDouble = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							countTxt.setText(totalDouble + "");
						}
						// If any line of the shop is unticked, the shop's fee entry is removed
						// below.
						if (!eachProduct.isCheck()) {

							needshopcheck2 = true;
							needshopuncheck = eachOrder.getShopId();
						}

					}
				}
			}

			for (CartOrderBean eachOrder : orders) {

				if (eachOrder.getShopId().equals(shopId)) {
					// Unticking one line always unticks its shop and the check-all box.
					eachOrder.setCheck(false);
					break;
				}
			}

			if (needshopcheck2) {
				cart_Shipping_fee.remove(needshopuncheck);
			}

			isAllfalse = false;
			check_all.setBackgroundResource(R.drawable.cs_checkbox_normal);
		}
		adapter.setEntities(orders);

	}

	@Override
	public void childLongClick(String parentStoreKey, int cartid) {

		// NumberFormatException is thrown if the shop key is not a decimal integer.
		mDelParentKey = Integer.parseInt(parentStoreKey);
		this.mDelCartId = cartid;

		// The confirm button starts the server delete and the cancel button closes the dialog;
		// customDialog is set before either button can be pressed.
		customDialog = DialogUtils.showDeleteDialog(mContext, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteGoodByCart();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				customDialog.dismiss();
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {

			case R.id.checkallLayout:
				// Both branches flip isAllfalse and then apply the new value, so each tap toggles
				// the whole-cart selection.
				if (!isAllfalse) {
					isAllfalse = !isAllfalse;
					changeCheckAll(isAllfalse);
				} else {
					isAllfalse = !isAllfalse;
					changeCheckAll(isAllfalse);
				}
				if (adapter != null) {
					adapter.setEntities(orders);
				}
				break;
			case R.id.cart_ok:
				finalOrders = new ArrayList<CartOrderBean>();
				// Checkout needs lines from exactly one shop: none, or lines from two shops, only
				// shows a toast.
				if (cartOrderMaps.isEmpty()) {
					ViewInject.toast(getString(R.string.select_goods_to_pay));
					break;
				} else if (cartOrderMaps.size() > 1) {
					ViewInject.toast(getString(R.string.toast_only_one_shop_select));
					break;
				}
				for (CartOrderBean cartorder : cartOrderMaps.values()) {
					finalOrders.add(cartorder);
				}

				// With one entry in cartOrderMaps, that shop's bean of selected line copies is
				// what gets passed on.
				CarOrderSubmitActivity.launchActivity(this, finalOrders.get(0));

				break;
			default:
				break;

		}
	}
}
