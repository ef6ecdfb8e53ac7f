/*
 * Shop detail screen with four tabs (menu, discussion, store, dynamic) that swap fragments in one
 * container. It starts from a shop passed in the intent. A shop with an id but no name is fetched
 * first (reply code 5641); otherwise the title bar is built and the menu tab opens at once. Each
 * tab's fragment is created once with the shop as its argument and afterwards only shown or
 * hidden. baseFragment tracks the visible one so the next switch can hide it. msgNumber feeds the
 * title-bar badge and the more-menu item, and sharing requires a logged-in user.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖商家详情(功能整合)
 */
public class TakeAwayShopMainActivity extends BaseActivity {

	/**
	 * Intent extra key for the shop. The store and dynamic fragments also use it as their argument
	 * key, while the menu and discussion fragments use "KEY_SHOP_OBJ".
	 */
	public static final String SHOP_ITEM_KEY = "item_key";
	private TakeAwayOutShopBean outShopBean;

	@BindView(id = R.id.public_title_bar_layout)
	RelativeLayout mTitleBarLayout;
	@BindView(id = R.id.tv_menu, click = true)
	private TextView menuTv;
	@BindView(id = R.id.tv_discuss, click = true)
	private TextView discussTv;
	@BindView(id = R.id.tv_store, click = true)
	private TextView storeTv;
	@BindView(id = R.id.tv_dynamic, click = true)
	private TextView dynamicTv;
	private TitleBar titleBar;
	/**
	 * Fragment currently shown in flayout_vessel. It stays null until the menu tab has added its
	 * fragment.
	 */
	private BaseFragment baseFragment;
	private TakeAwayShopMenuFragment shopMenuFragment;
	private TakeAwayDiscussMainFragment discussMainFragment;
	private TakeAwayStoreFragment storeFragment;
	private TakeAwayDynamicFragment dynamicFragment;
	/**
	 * Set by isLogined just before sharing and read there for the user id.
	 */
	private LoginBean loginBean;
	/**
	 * Message count pushed through onMessageNumberLisener. It may arrive before the title bar
	 * exists.
	 */
	private int msgNumber;

	@BindView(id = R.id.empty_layout)
	private EmptyLayout emptyLayout;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_all_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		outShopBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra(
				SHOP_ITEM_KEY);
		// With no shop or an id of zero or less, nothing is shown or requested.
		if (outShopBean != null && outShopBean.id > 0) {
			if (StringUtils.isEmpty(outShopBean.name)) {
				showProgressDialog();
				TakeAwayRequestHelper.outShopDetail(this,String.valueOf(outShopBean.id));
			} else {
				showdata();
			}
		}
	}

	@Override
	protected void dispatchNetResponse(String stateCode, int code, String msg,
			Object object) {
		super.dispatchNetResponse(stateCode, code, msg, object);
		switch (code) {
		case 5641:// 商家详情
			cancelProgressDialog();
			if (stateCode.equals("500")) {
				// A non-null shop replaces the intent shop, and the break skips the toast below.
				TakeAwayOutShopBean outShopBean2 = (TakeAwayOutShopBean) object;
				if (outShopBean2 != null) {// 数据正常
					outShopBean = outShopBean2;
					showdata();
					break;
				} else {// 商家数据为null
					// With no shop data, the title bar gets an empty title and
					// ShopMoreClickListener2, and the empty layout shows state 3 with a message.
					titleBar = TopBarFactory.buildDetailTitleBar(
							TakeAwayShopMainActivity.this, "");
					titleBar.setRightCallback(new ShopMoreClickListener2(this));
					emptyLayout.showState(
							3,
							"抱歉,该商家暂无数据!");
				}
			}
			// Reached for any state other than "500" and for a null shop. In the null-shop case
			// object is null, so no toast appears.
			if (object != null) {
				ViewInject.toast(object.toString());
			}
			break;

		default:
			break;
		}
	}

	private void showdata() {
		titleBar = TopBarFactory.buildDetailTitleBar(
				TakeAwayShopMainActivity.this, outShopBean.name);
		// Applies a message count that may have arrived before this title bar was built.
		if (msgNumber > 0 && titleBar != null) {
			titleBar.showRightMsgNum(true);
		} else if (titleBar != null) {
			titleBar.showRightMsgNum(false);
		}
		titleBar.setRightCallback(new ShopMoreClickListener(this));
		// The menu tab must open first, because it adds its fragment without hiding baseFragment.
		setSelectStatus(0);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_menu:
			setSelectStatus(0);
			break;
		case R.id.tv_discuss:
			setSelectStatus(1);
			break;
		case R.id.tv_store:
			setSelectStatus(2);
			break;
		case R.id.tv_dynamic:
			setSelectStatus(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Colors the chosen tab (0–3) red with an underline drawable and resets the others. It then
	 * hides the current fragment and shows or adds the chosen one in one transaction. Fragments
	 * are touched only once the shop has a name, so before details arrive only the tab styles
	 * change.
	 */
	private void setSelectStatus(int index) {
		Drawable selectImg = getResources().getDrawable(
				R.drawable.takeaway_all_title_select_shape);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
		// its minimum size.
		selectImg.setBounds(0, 0, selectImg.getMinimumWidth(),
				selectImg.getMinimumHeight());
		// A fresh transaction on each call. Each branch commits at most once, and an index outside
		// 0–3 commits nothing.
		FragmentTransaction beginTransaction = getSupportFragmentManager()
				.beginTransaction();
		switch (index) {
		case 0:
			menuTv.setTextColor(getResources().getColor(R.color.red_e9));
			discussTv.setTextColor(getResources().getColor(R.color.gray_61));
			storeTv.setTextColor(getResources().getColor(R.color.gray_61));
			dynamicTv.setTextColor(getResources().getColor(R.color.gray_61));
			menuTv.setCompoundDrawables(null, null, null, selectImg);
			discussTv.setCompoundDrawables(null, null, null, null);
			storeTv.setCompoundDrawables(null, null, null, null);
			dynamicTv.setCompoundDrawables(null, null, null, null);
			// 正常数据显示
			if (outShopBean != null && !StringUtils.isEmpty(outShopBean.name)) {
				if (shopMenuFragment == null) {
					shopMenuFragment = new TakeAwayShopMenuFragment();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
					shopMenuFragment.setArguments(mBundle);
					// Added without hiding anything, since no fragment is visible yet.
					beginTransaction.add(R.id.flayout_vessel, shopMenuFragment)
							.commit();
				} else {
					// If the menu fragment is already current, the hide and then show leave it
					// visible.
					beginTransaction.hide(baseFragment).show(shopMenuFragment)
							.commit();
				}
				baseFragment = shopMenuFragment;
			}
			break;
		case 1:
			discussTv.setTextColor(getResources().getColor(R.color.red_e9));
			menuTv.setTextColor(getResources().getColor(R.color.gray_61));
			storeTv.setTextColor(getResources().getColor(R.color.gray_61));
			dynamicTv.setTextColor(getResources().getColor(R.color.gray_61));
			discussTv.setCompoundDrawables(null, null, null, selectImg);
			menuTv.setCompoundDrawables(null, null, null, null);
			storeTv.setCompoundDrawables(null, null, null, null);
			dynamicTv.setCompoundDrawables(null, null, null, null);
			// 正常数据显示
			if (outShopBean != null && !StringUtils.isEmpty(outShopBean.name)) {
				if (discussMainFragment == null) {
					discussMainFragment = new TakeAwayDiscussMainFragment();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
					discussMainFragment.setArguments(mBundle);
					// hide(baseFragment) relies on the menu fragment having been added already.
					// showdata opens the menu tab before the shop name check lets the other tabs
					// reach this point.
					beginTransaction.hide(baseFragment)
							.add(R.id.flayout_vessel, discussMainFragment)
							.commit();
				} else {
					beginTransaction.hide(baseFragment)
							.show(discussMainFragment).commit();
				}
				baseFragment = discussMainFragment;
			}
			break;
		case 2:
			storeTv.setTextColor(getResources().getColor(R.color.red_e9));
			discussTv.setTextColor(getResources().getColor(R.color.gray_53));
			menuTv.setTextColor(getResources().getColor(R.color.gray_53));
			dynamicTv.setTextColor(getResources().getColor(R.color.gray_61));
			storeTv.setCompoundDrawables(null, null, null, selectImg);
			discussTv.setCompoundDrawables(null, null, null, null);
			menuTv.setCompoundDrawables(null, null, null, null);
			dynamicTv.setCompoundDrawables(null, null, null, null);
			// 正常数据显示
			if (outShopBean != null && !StringUtils.isEmpty(outShopBean.name)) {
				if (storeFragment == null) {
					storeFragment = new TakeAwayStoreFragment();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SHOP_ITEM_KEY, outShopBean);
					storeFragment.setArguments(mBundle);
					beginTransaction.hide(baseFragment)
							.add(R.id.flayout_vessel, storeFragment).commit();
				} else {
					beginTransaction.hide(baseFragment).show(storeFragment)
							.commit();
				}
				baseFragment = storeFragment;
			}
			break;
		case 3:
			dynamicTv.setTextColor(getResources().getColor(R.color.red_e9));
			discussTv.setTextColor(getResources().getColor(R.color.gray_53));
			menuTv.setTextColor(getResources().getColor(R.color.gray_53));
			storeTv.setTextColor(getResources().getColor(R.color.gray_61));
			dynamicTv.setCompoundDrawables(null, null, null, selectImg);
			discussTv.setCompoundDrawables(null, null, null, null);
			menuTv.setCompoundDrawables(null, null, null, null);
			storeTv.setCompoundDrawables(null, null, null, null);
			// 正常数据显示
			if (outShopBean != null && !StringUtils.isEmpty(outShopBean.name)) {
				if (dynamicFragment == null) {
					dynamicFragment = new TakeAwayDynamicFragment();
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SHOP_ITEM_KEY, outShopBean);
					dynamicFragment.setArguments(mBundle);
					beginTransaction.hide(baseFragment)
							.add(R.id.flayout_vessel, dynamicFragment).commit();
				} else {
					beginTransaction.hide(baseFragment)
							.show(dynamicFragment).commit();
				}
				baseFragment = dynamicFragment;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 更多点击事件
	 */
	final void showMoreItem(View view) {
		// Builds a three-item popup from MenuItemFactory ids 1002, 1003 and 1001. It attaches the
		// current msgNumber to the 1003 item and anchors the popup to the clicked view.
		List<OMenuItem> list = new ArrayList<OMenuItem>();
		list.add(MenuItemFactory.createMenuItem(1002));
		OMenuItem createMenuItem = MenuItemFactory.createMenuItem(1003);
		createMenuItem.setMsgNumber(msgNumber);
		list.add(createMenuItem);
		list.add(MenuItemFactory.createMenuItem(1001));
		MenuPopup pop = new MenuPopup(this, list,
				new ShopMenuItemSelectListener(this));
		pop.togglePopup(view);
	}

	/**
	 * Shares only when a shop is loaded and a user is logged in. Otherwise it does nothing, or
	 * isLogined opens the login screen.
	 */
	final void share() {
		if (outShopBean != null) {
			if (isLogined()) {
				// The share URL combines the shop id and the user id.
				String share_url = UrlBuilder.outShopUrl(""
						+ outShopBean.id, loginBean.id);
				ShareHelper.getInstance().share(this,
						outShopBean.name, outShopBean.address,
						outShopBean.picture, 4,
						loginBean.id, String.valueOf(outShopBean.id), share_url);
			}
		}
	}

	/**
	 * Reloads loginBean from the application. When it is absent, opens LoginActivity and returns
	 * false, so callers read loginBean only after a true result.
	 */
	private boolean isLogined() {
		loginBean = mAppcation.getLoginBean();
		if (loginBean == null) {
			showActivity(this, LoginActivity.class);
			return false;
		}
		return true;
	}

	@Override
	public void onMessageNumberLisener(int msgNumber) {
		// The count is stored even without a title bar, so showdata and showMoreItem can use it
		// later.
		this.msgNumber = msgNumber;
		if (titleBar != null && msgNumber > 0) {
			titleBar.showRightMsgNum(true);
		} else if (titleBar != null) {
			titleBar.showRightMsgNum(false);
		}
	}
}
