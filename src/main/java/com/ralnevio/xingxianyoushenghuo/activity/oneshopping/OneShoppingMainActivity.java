/*
 * Runs a shopping home screen with three parts: an auto-rolling ad pager built from the
 * application's cached home result, a "newest revealed" grid, and a paged "hot in progress" grid
 * that the sort tabs reload. initWidget sets up the title bar and views, then sends the index
 * request. The response comes back asynchronously through dispatchNetResponse, which fills the
 * lists and decides whether pull-up loading stays enabled. The fields page, order_type and
 * openOnly carry the current query between the tab clicks, the refresh listener and the response
 * handler. A second, floating row of sort tabs appears once the end section scrolls away, and the
 * roll timer runs only between onResume and onStop when there are at least two ads.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.activity.WebViewActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.OneShoppingAdPagerAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.EndGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.OneShoppingOpenAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingAdBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOpenBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Lists and sort tabs feed one shared query state; each click or scroll listener updates that
 * state or the views and then relies on dispatchNetResponse to redraw.
 */
public class OneShoppingMainActivity extends BaseActivity implements
        View.OnScrollChangeListener, AdapterView.OnItemClickListener {

    @BindView(id = R.id.one_shopping_main_end_gridview)
    private GridView endGridView;
    @BindView(id = R.id.one_shopping_main_open_gridview)
    private GridView openGridView;
    @BindView(id = R.id.content_layout)
    private LinearLayout contentLayout;
    @BindView(id = R.id.suspension_layout)
    private LinearLayout suspensionLayout;
    @BindView(id = R.id.one_shopping_main_scrollview)
    private PullToRefreshScrollView mPullToRefreshScrollView;
    @BindView(id = R.id.one_shopping_main_end_ll)
    private LinearLayout one_shopping_main_end_ll;

    // 返回
    @BindView(id = R.id.one_shopping_main_back_img, click = true)
    private ImageView backIV;
    // 购物车
    @BindView(id = R.id.one_shopping_main_cart)
    private ImageView cartIv;
    // 规则
    @BindView(id = R.id.one_shopping_main_gz, click = true)
    private ImageView gzIV;
    // 购物车右
    @BindView(id = R.id.one_shopping_main_cart_right, click = true)
    private RelativeLayout cartRightLy;
    // 购物车数量显示
    @BindView(id = R.id.one_shopping_main_cartnum)
    private Button numBtn;
    // 查看更多
    @BindView(id = R.id.one_shopping_main_look_all_ly, click = true)
    private RelativeLayout one_shopping_main_look_all;
    // 查看更多图标
    @BindView(id = R.id.one_shopping_main_look_all_icon)
    private ImageView endIcon;

    /**
     * Each sort tab has two underline indicators: the plain one belongs to the in-content tab row
     * and the _2 one to the floating suspensionLayout row, and setOrderTypeLayout always toggles
     * them as a pair.
     */
    @BindView(id = R.id.one_shopping_main_newest_index)
    private View index_newest;
    @BindView(id = R.id.one_shopping_main_newest_index_2)
    private View index_newest_2;
    @BindView(id = R.id.one_shopping_main_reconmand_index)
    private View index_reconmand;
    @BindView(id = R.id.one_shopping_main_reconmand_index_2)
    private View index_reconmand_2;
    @BindView(id = R.id.one_shopping_main_fast_index)
    private View index_fast;
    @BindView(id = R.id.one_shopping_main_fast_index_2)
    private View index_fast_2;
    @BindView(id = R.id.one_shopping_main_price_index)
    private View index_price;
    @BindView(id = R.id.one_shopping_main_price_index_2)
    private View index_price_2;

    /**
     * Floating copies of the four sort tabs; widgetClick handles their ids in the same case as the
     * matching in-content tab.
     */
    @BindView(id = R.id.one_shopping_main_newest_2, click = true)
    private TextView tv_newest_suspension;
    @BindView(id = R.id.one_shopping_main_reconmand_2, click = true)
    private TextView tv_reconmand_suspension;
    @BindView(click = true, id = R.id.one_shopping_main_fast_2)
    private TextView tv_fast_suspension;
    @BindView(click = true, id = R.id.one_shopping_main_price_2)
    private TextView tv_price_suspension;
    @BindView(click = true, id = R.id.one_shopping_main_newest)
    private TextView tv_newest;
    @BindView(id = R.id.one_shopping_main_reconmand, click = true)
    private TextView tv_reconmand;
    @BindView(id = R.id.one_shopping_main_fast, click = true)
    private TextView tv_fast;
    @BindView(id = R.id.one_shopping_main_price, click = true)
    private TextView tv_price;
    // 升降iv
    @BindView(id = R.id.one_shopping_main_price_updowniv)
    private ImageView updownIV;
    // 升降iv
    @BindView(id = R.id.one_shopping_main_price_updowniv_2)
    private ImageView updownIV_2;
    // 登陆对象
    private LoginBean mLoginBean;
    /**
     * Zero-based page of the open list to request next; every sort change resets it to 0, and
     * dispatchNetResponse advances it after a full page of 10.
     */
    int page = 0;
    // 排序方式
    private int order_type = 1;

    /**
     * Id of the last clicked sort tab view; the in-content and floating copies have different ids,
     * so clicking the other copy of the selected tab passes the change check in widgetClick.
     */
    private int seltypeId = R.id.one_shopping_main_newest;
    // 最新揭晓
    private List<OneShoppingEndBean> oneEndList;
    private EndGridAdapter oneEndAdater;
    // 火热进行中
    private List<OneShoppingOpenBean> oneOpenList;
    private OneShoppingOpenAdapter oneOpenAdater;
    /**
     * Message code that onDestroy removes from mHandler.
     */
    private final static int VIEWPAGER_ROLL = 1022;
    ViewPager mOneShopAdPager;
    List<OneShoppingAdBean> mShopAdBeanList;
    private Timer mRollTimer; // 时间计时器
    /**
     * Used as both the first delay and the period of the roll timer, in milliseconds.
     */
    private int loopTime = 5000; // 每次轮播时间间隔 5s
    LinearLayout adOvalLayout; // 指示图标容器
    /**
     * Index of the indicator dot currently enabled; setRedAdPointLayout resets it to 0 whenever it
     * rebuilds the dots.
     */
    int adLastPosition = 0;

    /**
     * 0 on the first load, so the response also refills the end list; sort tab clicks set it to 1
     * so only the open list is rebuilt.
     */
    int openOnly = 0;
    private TextView mTitleNameTv;
    private RelativeLayout mTitleBar;
    /**
     * Built with a reference to this activity; onDestroy clears its pending VIEWPAGER_ROLL
     * messages.
     */
    final Handler mHandler = new OneShoppingMainHandler(this);

    /**
     * 加入购物车
     *
     * @param openBean
     */
    private void addToCart(OneShoppingOpenBean openBean) {
        // A null bean returns silently; isLogined both refreshes mLoginBean and opens the login
        // screen when no user is stored, so mLoginBean.id is read only after a successful check.
        if (openBean == null || !isLogined())
            return;
        showProgressDialog();
        // Adds DEFAULT_BUYCOUNT units of the item's current term; the outcome is reported by the
        // 5383 case of dispatchNetResponse.
        OneShoppingRequestHelper.getOneShoppingAddCart(this, mLoginBean.id,
                openBean.getId(), openBean.getTerm_id(),
                String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
    }

    /**
     * 停止轮播
     */
    final void cancelRollTimeTask() {
        // A cancelled Timer cannot schedule again, which is why setRollTimerTask builds a new one
        // after calling this; calling cancel twice has no further effect.
        if (mRollTimer != null) {
            mRollTimer.cancel();
        }
    }

    /**
     * 获取一元购首页
     */
    final void getOneShoppingIndexThread() {
        // Sends the current page, order_type and openOnly together, so callers must set all three
        // before calling; dispatchNetResponse reads the same fields when the answer arrives.
        OneShoppingRequestHelper
                .getOneYuanIndex(this, page, order_type, openOnly);
    }

    /**
     * 初始化最新揭晓布局
     */
    private void initEndLayout() {
        // Hides the whole section, title included, when the first page brings no revealed items.
        if (oneEndList != null && oneEndList.size() > 0) {
            one_shopping_main_end_ll.setVisibility(View.VISIBLE);
        } else {
            one_shopping_main_end_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initScrollView() {
        // BOTH allows pull-down refresh and pull-up loading; dispatchNetResponse narrows it to
        // pull-down only once a short page shows there is nothing more.
        mPullToRefreshScrollView.setMode(Mode.BOTH);
        // Routes the inner ScrollView's scrolling to onScrollChange, which drives the floating tab
        // row.
        mPullToRefreshScrollView.getRefreshableView().setOnScrollChangeListener(this);
        mPullToRefreshScrollView
                .setOnRefreshListener(new OneShoppingMainRefreshListener(this));
    }

    private void initTitleBar() {
        mTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTitleNameTv = (TextView) findViewById(R.id.tv_title_name);
        // When modeValue is 2, the bar uses white title text, a gray_40 background and the top_
        // icon set; any other value keeps the layout's icons and only sets the drawable
        // background.
        if (ExchangeConfig.modeValue == 2) {
            mTitleNameTv.setTextColor(getResources().getColor(R.color.white));
            mTitleBar.setBackgroundColor(getResources().getColor(
                    R.color.gray_40));
            backIV.setImageResource(R.drawable.top_return);
            gzIV.setImageResource(R.drawable.top_information);
            cartIv.setImageResource(R.drawable.top_shopping);
        } else {
            mTitleBar.setBackgroundResource(R.drawable.cs_pub_title_bar_bg);
        }
        // These three views get their click listener here explicitly, in addition to their click
        // flags on the bindings.
        backIV.setOnClickListener(this);
        cartRightLy.setOnClickListener(this);
        gzIV.setOnClickListener(this);

    }

    /**
     * 初始化所有UI
     */
    private void initViews() {
        // 广告轮播栏
        mOneShopAdPager = (ViewPager) findViewById(R.id.vp_oneshopping_ad);
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rl_oneshopping_ad);
        HomeResultBean mResultBean = mAppcation.getHomeResult();
        // With no cached home result, mShopAdBeanList stays null, the ad area keeps its layout
        // defaults and onResume never starts rolling.
        if (mResultBean != null) {
            mShopAdBeanList = new ArrayList<OneShoppingAdBean>();
            List<OneShoppingAdBean> adsBeans = mResultBean.getmOneShopAdBeanList();
            if (adsBeans != null && adsBeans.size() > 0) {
                // 轮播图高度
                int adHeight = 200 * BaseApplication.screenWidth / 640;
                adOvalLayout = (LinearLayout) findViewById(R.id.ad_oval_layout);

                adLayout.getLayoutParams().height = adHeight;
                mOneShopAdPager.getLayoutParams().height = adHeight;
                mOneShopAdPager.setVisibility(View.VISIBLE);
                mShopAdBeanList.addAll(adsBeans);

                // Dots are built only for two or more ads; a single ad gets no indicator, and
                // onResume uses the same test, so it never rolls.
                if (mShopAdBeanList.size() > 1) {
                    setRedAdPointLayout();
                    // Dots are created disabled, so enabling the child at adLastPosition (0 after
                    // the rebuild) marks the first ad as current.
                    adOvalLayout.getChildAt(adLastPosition).setEnabled(true);
                }
                OneShoppingAdPagerAdapter adpter = new OneShoppingAdPagerAdapter(
                        getSupportFragmentManager(), mShopAdBeanList);
                mOneShopAdPager.setAdapter(adpter);
                mOneShopAdPager.setOnTouchListener(new OneShoppingMainTouchListener(
                        this));
                mOneShopAdPager
                        .setOnPageChangeListener(new OneShoppingMainPageChangeListener(
                                this));
            } else {
                adLayout.setVisibility(View.GONE);
            }
        }

        // 最新揭晓图标
        int titleIconHeight = DensityUtils.dip2px(this, 20f);
        // Width follows a 218:44 ratio to the height; at density 2 the 20dp height is 40px and the
        // width is 40 * 218 / 44 = 198.
        endIcon.getLayoutParams().width = (int) (titleIconHeight * 218f / 44f);
        endIcon.getLayoutParams().height = titleIconHeight;
        // 列表数据与火热进行中适配器
        oneEndList = new ArrayList<OneShoppingEndBean>();
        oneOpenList = new ArrayList<OneShoppingOpenBean>();
        oneOpenAdater = new OneShoppingOpenAdapter(openGridView, oneOpenList);
        // The open_add_cart case in widgetClick expects the clicked view's tag to be an
        // OneShoppingOpenBean.
        oneOpenAdater.setOnClickListener(this);
        openGridView.setAdapter(oneOpenAdater);
        endGridView.setOnItemClickListener(this);
        openGridView.setOnItemClickListener(this);

        // cancelProgressDialog in dispatchNetResponse closes this dialog whether the request
        // succeeds or fails.
        showProgressDialog();
        // 获取首页
        getOneShoppingIndexThread();

        // Initial highlight matches the defaults order_type 1 and seltypeId of the newest tab.
        setOrderTypeLayout(tv_newest, tv_newest_suspension, index_newest,
                index_newest_2);// 最新
        initScrollView();

    }

    /**
     * 是否登录
     */
    private boolean isLogined() {
        // Read fresh on each call, so a login or logout done in another screen is seen; on null it
        // launches LoginActivity and returns false so the caller stops.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 回收资源
     */
    private void recyleResours() {
        // Walks only the child views the grid has currently created, marks each image with the
        // imgview_cancel tag and drops its bitmap.
        for (int i = 0; i < openGridView.getChildCount(); i++) {// 释放开奖Gridview图片内存
            ImageView openImageView = (ImageView) openGridView.getChildAt(i)
                    .findViewById(R.id.open_image);
            openImageView.setTag(R.id.imgview_cancel, true);
            openImageView.setImageBitmap(null);

        }
        for (int i = 0; i < endGridView.getChildCount(); i++) {// 释放结束Gridview图片内存
            ImageView endImageview = (ImageView) endGridView.getChildAt(i)
                    .findViewById(R.id.end_image);
            endImageview.setTag(R.id.imgview_cancel, true);
            endImageview.setImageBitmap(null);

        }
    }

    /**
     * 设置排序布局
     *
     * @param tv
     */
    private void setOrderTypeLayout(TextView tv, TextView tv2, View index,
                                    View index2) {
        // Resets all eight labels and indicators, then highlights only the chosen pair, so the
        // in-content and floating rows always show the same selection.
        int color = getResources().getColor(R.color.gray_4a);// 文字灰色
        int color_line = getResources().getColor(R.color.red_fe);// 选中红色
        tv_newest_suspension.setTextColor(color);
        tv_reconmand_suspension.setTextColor(color);
        tv_fast_suspension.setTextColor(color);
        tv_price_suspension.setTextColor(color);

        tv_newest.setTextColor(color);
        tv_reconmand.setTextColor(color);
        tv_fast.setTextColor(color);
        tv_price.setTextColor(color);

        index_newest.setVisibility(View.INVISIBLE);
        index_reconmand.setVisibility(View.INVISIBLE);
        index_fast.setVisibility(View.INVISIBLE);
        index_price.setVisibility(View.INVISIBLE);

        index_newest_2.setVisibility(View.INVISIBLE);
        index_reconmand_2.setVisibility(View.INVISIBLE);
        index_fast_2.setVisibility(View.INVISIBLE);
        index_price_2.setVisibility(View.INVISIBLE);

        tv2.setTextColor(color_line);
        tv.setTextColor(color_line);
        index.setVisibility(View.VISIBLE);
        index2.setVisibility(View.VISIBLE);
    }

    /**
     * 设置红色轮播底部指示图标
     */
    private void setRedAdPointLayout() {
        // Builds one 6dp square dot per ad; the 20 right margin is raw pixels, not dp.
        if (mShopAdBeanList == null || mShopAdBeanList.size() <= 0)
            return;
        adOvalLayout.removeAllViews();
        int bottom_point_width = DensityUtils.dip2px(mContext, 6f);

        for (int i = 0; i < mShopAdBeanList.size(); i++) {
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    bottom_point_width, bottom_point_width);
            params.rightMargin = 20;
            point.setLayoutParams(params);

            point.setBackgroundResource(R.drawable.cs_red_ad_dot);
            point.setEnabled(false);
            adOvalLayout.addView(point);
        }
        adLastPosition = 0;
    }

    /**
     * 开启轮播
     */
    final void setRollTimerTask() {
        // Cancelling first keeps only one timer running when onResume fires again; the first tick
        // comes after loopTime, then one every loopTime.
        cancelRollTimeTask();
        mRollTimer = new Timer();
        mRollTimer.schedule(new OneShoppingMainRollTask(this), loopTime,
                loopTime);
    }

    /**
     * 网络请求回调
     */
    @Override
    protected void dispatchNetResponse(String status, int id, String info,
                                       Object result) {
        // Runs for every response id, including failures, so the spinner and the pull indicator
        // never stay stuck.
        cancelProgressDialog();
        mPullToRefreshScrollView.onRefreshComplete();
        switch (id) {
            // 首页
            case 86041:
                // 请求成功
                if ("500".equals(status) && result != null) {
                    OneShoppingIndexBean itemResponse = (OneShoppingIndexBean) result;
                    if (itemResponse != null) {

                        // The end grid is refilled only when openOnly is 0 and page is 0, so
                        // loading more pages or reloading after a sort click leaves it as it is.
                        if (openOnly == 0) {
                            if (page == 0) {
                                // 填充最新揭晓数据
                                oneEndList.clear();
                                oneEndList.addAll(itemResponse.getEndlist());

                                // A new adapter is made with each refill, and resetCountdowns is
                                // given the new list before it is attached.
                                oneEndAdater = new EndGridAdapter(endGridView,
                                        oneEndList);
                                oneEndAdater.resetCountdowns(oneEndList);
                                endGridView.setAdapter(oneEndAdater);
                                initEndLayout();
                            }
                        }

                        // 填充火热进行中
                        if (itemResponse.getOpenlist() != null) {
                            // Page 0 replaces the list; later pages append to it.
                            if (page == 0) {
                                oneOpenList.clear();
                            }

                            // A full page of 10 advances page and keeps pull-up enabled; for
                            // example, 10 items on page 0 set page to 1, while 7 items leave page
                            // unchanged and allow pull-down only. If the open list is null, the
                            // mode is not changed.
                            if (itemResponse.getOpenlist().size() == 10) {// 满页，可能还有更多
                                page++;//页码+1
                                mPullToRefreshScrollView.setMode(Mode.BOTH);
                            } else {
                                mPullToRefreshScrollView
                                        .setMode(Mode.PULL_FROM_START);
                            }
                            oneOpenList.addAll(itemResponse.getOpenlist());
                            oneOpenAdater.setData(oneOpenList);
                        }
                    }

                }
                break;
            // 加入购物车
            case 5383:
                // On failure the result object's text, when present, is shown to the user.
                if ("500".equals(status)) {
                    ViewInject.toast(getString(R.string.toast_add_cart_success));
                } else if (result != null) {
                    ViewInject.toast(result.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Images are released and the timer and pending roll messages are cleared before
        // super.onDestroy.
        recyleResours();
        cancelRollTimeTask();
        mHandler.removeMessages(VIEWPAGER_ROLL);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = null;
        // The position indexes the list backing each grid's adapter, so the adapters must keep the
        // same order as oneEndList and oneOpenList.
        switch (parent.getId()) {
            case R.id.one_shopping_main_end_gridview:// 最新揭晓
                intent = new Intent(mContext, OneShoppingDetailActivity.class);
                intent.putExtra("id", oneEndList.get(position).getId());
                intent.putExtra("term_id", oneEndList.get(position).getTerm_id());
                startActivity(intent);
                break;
            case R.id.one_shopping_main_open_gridview:// 火热进行中
                intent = new Intent(mContext, OneShoppingDetailActivity.class);
                intent.putExtra("id", oneOpenList.get(position).getId());
                intent.putExtra("term_id", oneOpenList.get(position).getTerm_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // onStop cancels the timer, so it is rebuilt here each time the screen comes back.
        if (mShopAdBeanList != null && mShopAdBeanList.size() > 1) {
            setRollTimerTask();
        }
        super.onResume();
    }

    @Override
    public void onScrollChange(View scrollView, int x, int y, int oldX,
                                int oldY) {
        // Compares the scroll offset with the bottom of the end section; once scrolled past it,
        // the floating tab row appears, and the visibility checks skip redundant updates.
        if (y >= one_shopping_main_end_ll.getBottom()) {
            if (suspensionLayout.getVisibility() == View.GONE) {
                suspensionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (suspensionLayout.getVisibility() == View.VISIBLE) {
                suspensionLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        // Stops rolling whenever the screen is hidden; onResume restarts it.
        cancelRollTimeTask();
        super.onStop();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.one_shopping_main_activity);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.one_shopping_main_back_img:
                finish();
                break;
            // 夺宝规则
            case R.id.one_shopping_main_gz:
                // The rules page is opened in WebViewActivity with the address under uri_key and
                // the title under name.
                Bundle mBundle = new Bundle();
                mBundle.putString("uri_key",
                        "http://www.shop.example/wweb_8/rule.html");
                mBundle.putString("name", "同城夺宝规则");
                showActivity(OneShoppingMainActivity.this, WebViewActivity.class, mBundle);
                break;
            // 进入购物车
            case R.id.one_shopping_main_cart_right:
                // Opening the cart requires a stored user; otherwise isLogined sends the user to
                // the login screen.
                if (isLogined()) {
                    Intent intent_cart = new Intent(mContext,
                            OneShoppingShopCartActivity.class);
                    startActivity(intent_cart);
                }
                break;
            // 查看更多
            case R.id.one_shopping_main_look_all_ly:
                Intent intent_look_all = new Intent(mContext,
                        OneShoppingEndActivity.class);
                startActivity(intent_look_all);
                break;
            // 加入购物车
            case R.id.open_add_cart:
                // The tag is set by the open adapter on its add-to-cart view.
                OneShoppingOpenBean openBean = (OneShoppingOpenBean) v.getTag();
                addToCart(openBean);
                break;
            // 最新
            case R.id.one_shopping_main_newest:
            case R.id.one_shopping_main_newest_2:
                // Clicking the same tab view again does nothing; a new tab resets page, marks
                // openOnly so the end list is kept, and reloads.
                if (seltypeId != v.getId()) {
                    order_type = 1;
                    page = 0;
                    setOrderTypeLayout(tv_newest, tv_newest_suspension,
                            index_newest, index_newest_2);
                    seltypeId = v.getId();
                    showProgressDialog();
                    openOnly = 1;
                    getOneShoppingIndexThread();
                }
                break;
            // 推荐
            case R.id.one_shopping_main_reconmand:
            case R.id.one_shopping_main_reconmand_2:
                if (seltypeId != v.getId()) {
                    order_type = 2;
                    page = 0;
                    setOrderTypeLayout(tv_reconmand, tv_reconmand_suspension,
                            index_reconmand, index_reconmand_2);
                    seltypeId = v.getId();
                    showProgressDialog();
                    openOnly = 1;
                    getOneShoppingIndexThread();
                }
                break;
            // 快速
            case R.id.one_shopping_main_fast:
            case R.id.one_shopping_main_fast_2:
                if (seltypeId != v.getId()) {
                    order_type = 3;
                    page = 0;
                    setOrderTypeLayout(tv_fast, tv_fast_suspension, index_fast,
                            index_fast_2);
                    seltypeId = v.getId();
                    showProgressDialog();
                    openOnly = 1;
                    getOneShoppingIndexThread();
                }
                break;
            // 价格
            case R.id.one_shopping_main_price:
            case R.id.one_shopping_main_price_2:
                // The first click coming from another sort gives 4; each next click flips between
                // 4 and 5, for example 1 to 4 to 5 to 4.
                if (order_type == 4) {
                    order_type = 5;
                } else if (order_type == 5) {
                    order_type = 4;
                } else {
                    order_type = 4;
                }

                // Unlike the other tabs, price has no seltypeId check, so every click reloads from
                // page 0.
                page = 0;
                int drawable;
                if (order_type == 4) {
                    drawable = R.drawable.one_shopping_main_down;
                } else {
                    drawable = R.drawable.one_shopping_main_up;
                }
                updownIV.setImageResource(drawable);
                updownIV_2.setImageResource(drawable);
                setOrderTypeLayout(tv_price, tv_price_suspension, index_price,
                        index_price_2);
                seltypeId = v.getId();
                showProgressDialog();
                openOnly = 1;
                getOneShoppingIndexThread();
                break;

            default:
                break;
        }
    }

}
