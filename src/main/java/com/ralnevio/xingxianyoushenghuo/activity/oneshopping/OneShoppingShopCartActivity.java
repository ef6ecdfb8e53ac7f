/*
 * Fills the cart list from the server and sums the chosen shares into the bottom total. The same
 * list object is held by the adapter, which reports share changes back through onCartChanged. The
 * pay button hands a copy of the list to the payment screen and closes the cart.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.CartChangeListener;
import com.ralnevio.xingxianyoushenghuo.adapter.ShopCartAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一元购购物车: the terms the user put in the one-yuan cart, each with the shares to buy (one
 * yuan a share); the total follows every change, "结算" goes on to the balance payment with the
 * items.
 */
public class OneShoppingShopCartActivity extends BaseActivity implements CartChangeListener {

	@BindView(id = R.id.oneshop_cart_listview)
	private ListView cartListView;
	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;
	@BindView(id = R.id.oneshop_cart_bottom)
	private LinearLayout bottomLayout;
	@BindView(id = R.id.oneshop_cart_total)
	private TextView totalTv;
	@BindView(click = true, id = R.id.oneshop_cart_pay_tv)
	private TextView payTv;

	private ShopCartAdapter cartAdapter;
	/**
	 * This list is shared with cartAdapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than being replaced.
	 */
	private List<OneShopMyCartListBean> cartList = new ArrayList<OneShopMyCartListBean>();
	private LoginBean mLoginBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.oneshop_shopcart_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildShopCartBar(this);
		cartAdapter = new ShopCartAdapter(this, cartList);
		// The adapter calls onCartChanged on this activity whenever a row's share count changes,
		// so the total stays current.
		cartAdapter.setListener(this);
		cartListView.setAdapter(cartAdapter);
		// The callers open the cart only for a logged-in user.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		getCartList();
	}

	/**
	 * The answer comes back to dispatchNetResponse.
	 */
	final void getCartList() {
		OneShoppingRequestHelper.getOneShoppingCartList(this, mLoginBean.id);
	}

	@Override
	public void onCartChanged() {
		// The total adds each item's myCount. For example, items with 3 and 5 shares show "共2件,
		// 合计: 8" followed by the label.
		int total = 0;
		for (OneShopMyCartListBean bean : cartList) {
			total += bean.myCount;
		}
		totalTv.setText("共" + cartList.size() + "件, 合计: " + total + ExchangeConfig.cityCoinLabel);
	}

	private void showCart() {
		cartAdapter.notifyDataSetChanged();
		if (cartList.isEmpty()) {
			cartListView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			emptylayout.setVisibility(View.VISIBLE);
			emptylayout.setErrorType(3);
		} else {
			cartListView.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			emptylayout.setVisibility(View.GONE);
		}
		// The total is recomputed after every reload, including an empty one, which gives 0.
		onCartChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object data) {
		cancelProgressDialog();
		switch (tag) {
			case 5384:
				if ("500".equals(status)) {
					// Clearing first makes a reload replace the list rather than append to it. A
					// "500" answer with null data leaves the cart empty and shows the empty
					// layout.
					cartList.clear();
					if (data != null) {
						// The shares to buy start at what the server allows of the planned count.
						for (OneShopMyCartListBean bean : (List<OneShopMyCartListBean>) data) {
							bean.myCount = bean.buy_count;
							cartList.add(bean);
						}
					}
					showCart();
				} else if (data != null) {
					ViewInject.toast(data.toString());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// When the cart is empty the pay button does nothing.
		if (v.getId() == R.id.oneshop_cart_pay_tv && !cartList.isEmpty()) {
			Bundle bundle = new Bundle();
			// The payment screen gets its own ArrayList, so later changes to cartList do not reach
			// it.
			bundle.putSerializable(OneShoppingOrderPayActivity.PAY_INFO_KEY,
					new ArrayList<OneShopMyCartListBean>(cartList));
			showActivity(this, OneShoppingOrderPayActivity.class, bundle);
			// The payment screen opens the cart again when it is left without paying.
			finish();
		}
	}
}
