/*
 * Shows one merchant's page. initWidget reads the shop id from the launching intent, wires the tab
 * labels and title-bar buttons, then requests the shop detail behind a progress dialog. When the
 * response for request type 4113 arrives, dispatchNetResponse stores the shop, builds the pager
 * adapter from it and highlights the first tab; after that, changeTabFragment keeps the labels in
 * step with the pager. onCartNumberListener writes the cart badge count into the shared
 * AppConfig.mode and onRestart reads it back, while isLogin gates the cart and share actions.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.CartActivity;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantDetailsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.find.FindBusinessShop;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家主界面
 *
 */
public class FindMerchantMainActivity extends BaseActivity implements CartNumberListener{

    public static final String MERCHANT_TYPE = "merchant";
    /**
     * Key under which initWidget expects the shop id string; if the extra is missing, shopId is
     * null and that null is passed to the detail request.
     */
    public static final String MERCHANT_SHOPID = "shop_id";
    private String shopId;
    /**
     * Latest count from onMessageNumberLisener, copied into the message menu item each time the
     * popup menu is built.
     */
    private int msgNumber;
    /**
     * Set at the start of onDestroy so a network response arriving afterwards is ignored rather
     * than touching views that were released.
     */
    private boolean isdestory;
    private TextView mMerchantIntroduceTv, mMerchantMenuTv, mMerchantRamTv;
    private ViewPager mViewPager;
    private FindMerchantDetailsAdapter detailsAdapter;
    @BindView(id = R.id.iv_center) private TextView mCenterTv;
    private RelativeLayout mTitleBar, mSearchLayout;
    private ImageView mLeftBtn, mRightBtn, mShopBuy;
    /**
     * Filled only by a successful detail response; until then it is null and the search and share
     * actions do nothing.
     */
    private FindBusinessShop findBusinessShop;
    @BindView(id = R.id.rlayout_buy_cart, click = true)
    private RelativeLayout buyCarLayout;
    private TextView cartNumberTv;
    private Button msgNumBtn;
    /**
     * Set by each isLogin call; share reads the user id from it to build the link.
     */
    private LoginBean mLoginBean;
    @Override
    public void setRootView() {
        setContentView(R.layout.find_activity_merchant_main);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Read before getShopDetail because the request is keyed by this id.
        shopId = getIntent().getStringExtra(MERCHANT_SHOPID);
        initView();
        // Runs after initView because the response handler uses mViewPager and the tab labels
        // found there.
        getShopDetail();
    }

    /**
     * 获取商家信息
     */
    private void getShopDetail() {
        showProgressDialog("正在努力为您加载数据中...");
        FindRequestHelper.getShopDetail(this, shopId);
    }

    private void initView() {
        mMerchantIntroduceTv = (TextView) findViewById(R.id.tv_merchant_introduce);
        mMerchantMenuTv = (TextView) findViewById(R.id.tv_merchant_menu);
        mMerchantRamTv = (TextView) findViewById(R.id.tv_merchant_ram);
        msgNumBtn = (Button) findViewById(R.id.right_msg_num);
        mViewPager = (ViewPager) findViewById(R.id.vp_parent);
        mTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mLeftBtn = (ImageView) findViewById(R.id.iv_left);
        mRightBtn = (ImageView) findViewById(R.id.iv_right);
        mShopBuy = (ImageView) findViewById(R.id.iv_buy_cart);
        cartNumberTv = (TextView) findViewById(R.id.cart_number_tv);
        mSearchLayout = (RelativeLayout) findViewById(R.id.search_lay);


        // Only mode value 2 applies the dark title bar and the alternate icons; any other value
        // keeps the layout's own styling.
        if (ExchangeConfig.modeValue == 2) {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.gray_40));
            mLeftBtn.setImageResource(R.drawable.top_return);
            mRightBtn.setImageResource(R.drawable.top_more);
            mShopBuy.setImageResource(R.drawable.top_shopping);
            mSearchLayout.setBackgroundResource(R.drawable.forum_search_post_shape);
            mCenterTv.setTextColor(getResources().getColor(android.R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.top_search_2);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to
            // the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCenterTv.setCompoundDrawables(drawable, null, null, null);
            mCenterTv.setCompoundDrawablePadding(DensityUtils.dipToPx(mContext, 10.0F));
        }

        // The listener is the activity itself; widgetClick switches on these same view ids.
        mMerchantIntroduceTv.setOnClickListener(this);
        mMerchantMenuTv.setOnClickListener(this);
        mMerchantRamTv.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
    }

    @Override
    protected void dispatchNetResponse(String resultCode, int reqType, String responseString, Object responseObj) {
        super.dispatchNetResponse(resultCode, reqType, responseString, responseObj);
        // Super has already seen the response; from here on nothing runs once onDestroy has set
        // the flag.
        if (isdestory) {
            return;
        }
        switch (reqType) {
            case 4113:
                cancelProgressDialog();
                // Only result code "500" with a non-null object replaces the stored shop; any
                // other result still builds the pager with the previous value, which is null on
                // the first load.
                if ("500".equals(resultCode) && null != responseObj ) {

                    findBusinessShop = (FindBusinessShop) responseObj;

                }
                detailsAdapter = new FindMerchantDetailsAdapter(getSupportFragmentManager(),findBusinessShop);
                mViewPager.setAdapter(detailsAdapter);
                mViewPager.setOnPageChangeListener(new MerchantPageChangeListener(this));
                // Highlights the first label to match the pager's starting page 0.
                changeTabFragment(0);
                break;
        }
    }

    /**
     * 改变主界面的tab条显示
     */
    final void changeTabFragment(int type) {
        // One bounded underline drawable is shared: the selected label gets it as its bottom
        // drawable and the other two are cleared, so only one label is underlined; a type outside
        // 0 to 2 leaves every label unchanged.
        Drawable drawable = getResources().getDrawable(R.drawable.takeaway_all_title_select_shape);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (type) {
            //商家介绍
            case 0:
                mMerchantIntroduceTv.setTextColor(getResources().getColor(R.color.red_e9));
                mMerchantMenuTv.setTextColor(getResources().getColor(R.color.gray_53));
                mMerchantRamTv.setTextColor(getResources().getColor(R.color.gray_53));
                mMerchantIntroduceTv.setCompoundDrawables(null, null, null, drawable);
                mMerchantMenuTv.setCompoundDrawables(null, null, null, null);
                mMerchantRamTv.setCompoundDrawables(null, null, null, null);
                break;
            //商家菜单
            case 1:
                mMerchantMenuTv.setTextColor(getResources().getColor(R.color.red_e9));
                mMerchantIntroduceTv.setTextColor(getResources().getColor(R.color.gray_53));
                mMerchantRamTv.setTextColor(getResources().getColor(R.color.gray_53));
                mMerchantMenuTv.setCompoundDrawables(null, null, null, drawable);
                mMerchantIntroduceTv.setCompoundDrawables(null, null, null, null);
                mMerchantRamTv.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                mMerchantRamTv.setTextColor(getResources().getColor(R.color.red_e9));
                mMerchantIntroduceTv.setTextColor(getResources().getColor(R.color.gray_53));
                mMerchantMenuTv.setTextColor(getResources().getColor(R.color.gray_53));
                mMerchantRamTv.setCompoundDrawables(null, null, null, drawable);
                mMerchantIntroduceTv.setCompoundDrawables(null, null, null, null);
                mMerchantMenuTv.setCompoundDrawables(null, null, null, null);
                break;

        }
    }

    @Override
    public void widgetClick(View v) {
        // Each tab click moves the pager and restyles the labels together, so the two stay in
        // step.
        switch (v.getId()) {
            case R.id.tv_merchant_introduce:
                mViewPager.setCurrentItem(0);
                changeTabFragment(0);
                break;
            case R.id.tv_merchant_menu:
                mViewPager.setCurrentItem(1);
                changeTabFragment(1);
                break;
            case R.id.tv_merchant_ram:
                mViewPager.setCurrentItem(2);
                changeTabFragment(2);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                showTopNavMenuPopWindow();
                break;
            case R.id.rlayout_buy_cart:
                    // When no user is stored, isLogin opens the login screen itself, so a
                    // logged-out tap goes to login instead of the cart.
                    if (isLogin())
                        showActivity(this, CartActivity.class);
                break;
            case R.id.search_lay:
                // The search screen needs the loaded shop's id, so taps before the detail response
                // arrives do nothing.
                if (findBusinessShop != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FindMerchantShopSearchActivity.MERCHANT_SHOP_SEARCH, findBusinessShop.shopid);
                    ActivityLauncher.launch(mContext, FindMerchantShopSearchActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Builds the popup entries in the fixed order share, message, main, skipping any entry the
     * factory returns as null.
     */
    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        OMenuItem shareItem = MenuItemFactory.createMenuItem(1002);
        OMenuItem msgItem = MenuItemFactory.createMenuItem(1003);
        msgItem.setMsgNumber(msgNumber);
        OMenuItem mainItem = MenuItemFactory.createMenuItem(1001);
        if (null != shareItem){
            menuItems.add(shareItem);
        }
        if (null != msgItem){
            menuItems.add(msgItem);
        }
        if (null != mainItem){
            menuItems.add(mainItem);
        }
        return menuItems;
    }

    private void showTopNavMenuPopWindow(){
        // A fresh popup and item list is built on every tap, so the message item carries the
        // current msgNumber; togglePopup anchors it at the right button.
        MenuPopup menuPopup = new MenuPopup(this, getMenuItems(), new MenuItemClickListener(this));
        menuPopup.togglePopup(mRightBtn);
    }


    @Override
    public void onMessageNumberLisener(int num) {
        // Stored for the next menu build as well as for the badge below; only a positive count
        // shows the badge button.
        msgNumber = num;
        if (num > 0)
            msgNumBtn.setVisibility(View.VISIBLE);
        else
            msgNumBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // AppConfig.mode is a shared static, so returning to this screen shows any count written
        // while it was stopped; zero or below hides the badge.
        if (AppConfig.mode > 0){
            cartNumberTv.setVisibility(View.VISIBLE);
            cartNumberTv.setText(HtmlTextUtils.formatNumber(AppConfig.mode));
        }else {
            cartNumberTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCartNumberListener(int num) {
        // The shared value is written for every count, so onRestart shows the badge only when
        // the latest count is positive.
        AppConfig.mode = num;
        // Same show/hide rule as onRestart: for example, 3 shows the formatted badge, while 0
        // hides it.
        if (num > 0){
            cartNumberTv.setVisibility(View.VISIBLE);
            cartNumberTv.setText(HtmlTextUtils.formatNumber(num));
        }else {
            cartNumberTv.setVisibility(View.GONE);
        }
    }

    /**
     * 登录判断
     */
    private boolean isLogin() {
        // The stored user object under "APP_USER_KEY" decides login; when it is null,
        // LoginActivity is started and false is returned, so callers simply skip their action.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }



    /**
     * Shares only when the user is logged in, the shop has loaded and its logo image is not empty;
     * otherwise it silently does nothing. The link combines the shop id with the logged-in user's
     * id, and the shop's name, description, logo, owner user id and id are passed alongside the
     * constant 4.
     */
    final void share() {
        if (isLogin()){
            if (findBusinessShop != null){
                String shareUrl;
                // isLogin has just set mLoginBean, so this check passes whenever isLogin returned
                // true.
                if (null != mLoginBean){
                    shareUrl = UrlBuilder.shopUrl(findBusinessShop.shopid, mLoginBean.id);
                    if (!StringUtils.isEmpty(findBusinessShop.logoImage)) {
                        ShareHelper.getInstance().share(this,
                                findBusinessShop.shopname,
                                findBusinessShop.description,
                                findBusinessShop.logoImage,
                                4,
                                findBusinessShop.userid,
                                String.valueOf(findBusinessShop.shopid),
                                shareUrl);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Raised before teardown so dispatchNetResponse drops any late response.
        isdestory = true;
        if (mViewPager != null) {
            // Pager views are removed and both the adapter and pager references are dropped; the
            // null check skips this when the pager was never found.
            mViewPager.removeAllViews();
            detailsAdapter = null;
            mViewPager = null;
        }
        System.gc();
        super.onDestroy();
    }
}
