/*
 * Runs the supermarket storefront screen: it shows a shop's products in a pull-up paged grid
 * filtered by category, and keeps that shop's shopping cart in TakeawayShopcartDB. Startup reads
 * the shop from the launching intent, fetching its detail first when both name and to_time are
 * empty, then requests products along with the cart's product ids so that dispatchNetResponse can
 * refresh saved cart prices. Add and reduce taps change the bean counts, the grid and the
 * database, after which caluteShopcartCount re-reads the database into shopCartDatas and redraws
 * the bottom bar's count, total, minimum-order shortfall and delivery fee. Cart edits and checkout
 * are gated by isoverwithshop, and checkout also needs a stored login before
 * TakeAwayCommitOrderActivity opens.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.ShopGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.MarketTypeAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.ShopCartAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketCartEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketTypeEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.ralnevio.xingxianyoushenghuo.view.popup.MarketTypePopup;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;
import com.ralnevio.xingxianyoushenghuo.view.popup.TakeAwayNoticePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @Description 超市主页面
 */
public class SupermarketMainActivity extends BaseActivity {

    /**
     * Filled by isLogined from the user preference; share and checkout read its id only after
     * isLogined has returned true.
     */
    private LoginBean loginBean;
    /**
     * 标题栏
     */
    private TitleBar2 mTitleBar;

    /**
     * Container that TopBarFactory builds the search title bar into in initTitleBar.
     */
    @BindView(id = R.id.market_title_bar)
    RelativeLayout mTitleBarLayout;

    /**
     * 超市
     */
    public static final String SUPERMARKET_INFO_DATA = "marekt_data";
    /**
     * Bound with click enabled, which routes taps to widgetClick; shopcartanim also animates this
     * view.
     */
    @BindView(click = true, id = R.id.takeaway_shopmenu_bottommenu_shopcart_ly)
    RelativeLayout bottomShopCartLayout;
    /**
     * Same view as bottomShopCartLayout; setShopcartView attaches this activity as its click
     * listener only while the cart count is above zero, so an empty cart cannot open the cart
     * popup.
     */
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_shopcart_ly)
    private RelativeLayout mShopCartLy;
    /**
     * Shared by showMenuDetailWindow for loading product pictures.
     */
    private ImageLoader mImageLoader = new ImageLoader();
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_totalprice)
    private TextView bottomTotalPriceTv;
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_start)
    private TextView bottomStartPriceTv;
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_shopcart_num)
    private TextView bottomShopCartNumTv;
    /**
     * Shown instead of bottommenuShowLayout whenever isoverwithshop reports the shop closed or
     * outside its hours.
     */
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_tip)
    private LinearLayout shopBottomTipLayout;// 打烊、休息提示
    @BindView(id = R.id.takeaway_shopmenu_tip_txt)
    private TextView shopmenuTipTv;
    /**
     * Its on-screen position is the end point of the fly-to-cart curve in startPathAnim.
     */
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_shopcart)
    private ImageView bottomShopCartIv;
    /**
     * Tapping it opens TakeAwayNoticePopup with the current shopBean.
     */
    @BindView(click = true, id = R.id.market_shopmenu_tip_ly)
    private LinearLayout market_shopmenu_tip_ly;

    /**
     * Root layout; the moving dot from createMoveView is added here, and it anchors the detail
     * popup and the notice popup.
     */
    @BindView(id = R.id.marekt_parent_layout)
    RelativeLayout parentLayout;
    // 商品列表
    @BindView(id = R.id.pull_to_refresh_grid)
    private PullToRefreshGridView pullToRefreshGridView;
    /**
     * 选择超市类型按钮
     */
    @BindView(click = true, id = R.id.select_shope_type_iv)
    ImageView selectTypeIv;
    @BindView(id = R.id.select_type_tv)
    TextView selectTypeTv;
    @BindView(id = R.id.rlayout_shope_type)
    private RelativeLayout shopeTypeLayout;
    // 超市类型popwindow
    MarketTypePopup mMarketTypeGridWindow;
    /**
     * Same view as bottomShopCartNumTv; hidden when the count is zero, otherwise set to
     * HtmlTextUtils.formatCount(count).
     */
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_shopcart_num)
    private TextView totalShopcartCountView;// 总数
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_totalprice)
    private TextView totalPriceView; // 总价
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_start)
    private TextView startView; // 外送费
    /**
     * Built in initData and used by onStart to register msgReceiver, so initData has to run before
     * the first onStart.
     */
    private IntentFilter intentFilter;
    /**
     * In-memory copy of the database cart rows for this shop; created in oneComeGetData, refilled
     * by caluteShopcartCount, and read by showShopCartListPopWindow and the price-refresh loop in
     * dispatchNetResponse. Both of those methods assume it is already non-null.
     */
    List<TakeawayShopCartEntity> mShopCartBeanList;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout emptyLayout;
    /**
     * 超市类型列表
     */
    @BindView(id = R.id.market_shop_type_rv)
    RecyclerView mShopTypeRv;
    /**
     * Grid adapter over shopProdBeanList; clearMainShopcart reads and zeroes counts through its
     * getProds list.
     */
    ShopGridAdapter marketShopAdapter;
    /**
     * Horizontal category strip adapter over marketTypeEntityList, whose first entry is always the
     * "全部分类" item with id 0 added by setTypeGridWindow.
     */
    MarketTypeAdapter marketShopeTypeAdapter;
    /**
     * Product detail popup, rebuilt on every call to showMenuDetailWindow.
     */
    PopupWindow mMenuWindow;
    /**
     * Products shown in the grid; page 0 replaces the contents and later pages append. Bean counts
     * here are kept in step with cart edits made from the popup by matching product id.
     */
    List<TakeawayShopProdBean> shopProdBeanList;
    /**
     * Shared by the strip adapter and MarketTypePopup, so setTypeGridWindow refills it in place
     * rather than replacing the reference.
     */
    List<MarketTypeEntity> marketTypeEntityList;
    /**
     * 选中的超市类型
     */
    private int mSelectTypePosition = 0;
    /**
     * 当前超市信息
     */
    TakeAwayOutShopBean shopBean;
    /**
     * 商品网格
     */
    private GridView mGridView;
    // 当前位置
    float mCurrentPosition[];
    // 贝塞尔
    private Path mPath;
    /**
     * Rebuilt on each startPathAnim call from the current quadratic path and not kept between
     * animations.
     */
    PathMeasure mPathMeasure;
    /**
     * 消息数量
     */
    private int msgNumber;
    /**
     * 筛选类型
     */
    private int typeId;

    /**
     * Display list for the cart: caluteShopcartCount fills it from the database and
     * showShopCartListPopWindow fills it from mShopCartBeanList. The same list object is handed to
     * ShopCartAdapter, and checkout builds the order from it.
     */
    List<TakeawayShopProdBean> shopCartDatas = new ArrayList<>();

    /**
     * 购物车弹出window
     */
    PopupWindow shopCartWindow;
    /**
     * Page index for product requests: reset to 0 when the category changes, raised by one after
     * each response that brings a non-empty product list.
     */
    private int mPage = 0; // 加载下页的数据用
    /**
     * 1 only until the first product response is handled; while it is 1 the response also fills
     * the category lists and refreshes cart prices. setOtherTypeGetInfo and the end of the product
     * response set it to 0.
     */
    private int isFirst = 1; // 标识是否第一次请求数据
    private TakeawayShopProdBean bean;
    /**
     * Latest server entries used to refresh cart prices, taken from the first product response.
     */
    private List<MarketCartEntity> cartEntityList;

    /**
     * Created each time the cart popup opens, and null until then; add and reduce paths check it
     * before refreshing it.
     */
    ShopCartAdapter cartAdapter;

    /**
     * Registered in onStart with the order-success action from initFilter and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver msgReceiver = new MarketOrderSuccessReceiver(this);

    /**
     * 加入购物车
     */
    final void addToShopcart(TakeawayShopProdBean bean, View viewStart, boolean isPop) {
        // A null bean skips all counting and animation; the else branch passes the null on, and
        // saveOrUpdateToLocal ignores it.
        if (bean != null) {
            int shopcarCount = bean.getShopcartCount();
            // The local now holds the new count, e.g. 2 becomes 3, and that value is what the grid
            // copy receives below.
            bean.setShopcartCount(++shopcarCount);
            // 更新数据列表
            if (isPop) {
                // Popup rows are copies built from database rows, so the grid's own bean with the
                // same product id is found and given the new count. Grid taps pass the grid bean
                // itself, so they skip this step.
                for (int i = 0; i < shopProdBeanList.size(); i++) {
                    if (bean.getI().equals(shopProdBeanList.get(i).getI())) {
                        shopProdBeanList.get(i).setShopcartCount(shopcarCount);
                        break;
                    }
                }
            }
            marketShopAdapter.notifyDataSetChanged();
            // 存入数据库
            saveOrUpdateToLocal(bean);
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
            // A grid tap passes its view, and a dot flies along a curve from that view to the cart
            // icon. A popup tap passes null, and the totals are recomputed at once.
            if (viewStart != null) {
                View pointView = createMoveView();
                parentLayout.addView(pointView);
                startPathAnim(viewStart, 500, pointView);
            } else {
                caluteShopcartCount();
            }
        } else {
            saveOrUpdateToLocal(bean);
        }
    }

    /**
     * 动态将总数和总价显示在购物车底部 查询出所有的数据
     */
    final void caluteShopcartCount() {
        // Both lists are rebuilt from the database, so the database is what defines the cart;
        // counts changed only in memory are not counted.
        shopCartDatas.clear();
        mShopCartBeanList.clear();
        // Rows are keyed by the shop id as a string, so each shop keeps its own cart.
        List<TakeawayShopCartEntity> shopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id);
        mShopCartBeanList.addAll(shopCartList);
        for (int i = 0; i < mShopCartBeanList.size(); i++) {
            TakeawayShopProdBean shopProdBean = new TakeawayShopProdBean();
            TakeawayShopCartEntity shopCartEntity = mShopCartBeanList.get(i);
            shopProdBean.setI(shopCartEntity.getProdId() + "");
            shopProdBean.setN(shopCartEntity.getProdName());
            shopProdBean.setP(shopCartEntity.getProdPic());
            shopProdBean.setC(shopCartEntity.getProdPrice());
            shopProdBean.setShopcartCount(shopCartEntity.getShopCarCount());
            shopCartDatas.add(shopProdBean);
        }
        // Example: rows of 2 × 3.5 and 1 × 10 give count 3 and price 17.0, summed through the
        // NumberFormatUtils helpers. If a row throws while its price is computed, its items still
        // add to count but nothing is added to price.
        int count = 0;
        double price = 0;
        List<TakeawayShopProdBean> shopCarts = shopCartDatas;
        for (int i = 0; i < shopCarts.size(); i++) {
            TakeawayShopProdBean prodBean = shopCarts.get(i);
            count = count + prodBean.getShopcartCount();
            try {
                price = NumberFormatUtils.add2(price, NumberFormatUtils.multiply2(prodBean.getShopcartCount(), prodBean.getC()));
            } catch (Exception e) {
            }
        }
        setShopcartView(count, price);
    }

    /**
     * 从弹框中清空所有的商品
     */
    final void clearMainShopcart() {
        // Only counts held in memory by the grid beans are zeroed here. The database rows are
        // removed separately through deleteAll, and the bar is forced to zero rather than
        // recounted.
        List<TakeawayShopProdBean> list = marketShopAdapter.getProds();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setShopcartCount(0);
        }
        marketShopAdapter.notifyDataSetChanged();
        setShopcartView(0, 0);
    }

    /**
     * 创建颗粒
     */
    private View createMoveView() {
        // Built on the application context so the dot does not hold a reference to this activity.
        // It is sized 20dp by 20dp, styled like the cart badge, and is the view that startPathAnim
        // moves.
        TextView textView = new TextView(BaseApplication.getInstance());
        int h = DensityUtils.dip2px(mContext, 20);
        int w = DensityUtils.dip2px(mContext, 20);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(h, w);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.cs_pub_shopcart_num);
        textView.setTextColor(getResources().getColor(R.color.white));
        return textView;
    }

    /**
     * 删除 shopId 下 所有的商品
     */
    final void deleteAll(String shopId) {
        // Removes every database cart row for the given shop id; the in-memory lists and the bar
        // are left for callers to update.
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
    }


    // 购物车中的加减操作
    private void deleteFromShopcart(TakeawayShopProdBean bean, boolean isPop) {
        // Reduce path for both the grid and the cart popup. The grid copy is always matched by
        // product id, so isPop is not used here.
        int shopcarCount = bean.getShopcartCount();
        if (shopcarCount > 0) {
            bean.setShopcartCount(--shopcarCount);      //-1
            // 更新数据列表
            for (int i = 0; i < shopProdBeanList.size(); i++) {
                if (bean.getI().equals(shopProdBeanList.get(i).getI())) {
                    shopProdBeanList.get(i).setShopcartCount(shopcarCount);
                    break;
                }
            }
            marketShopAdapter.notifyDataSetChanged();
            // 存入数据库
            saveOrUpdateToLocal(bean);
            if (cartAdapter != null) {
                // When the count reaches 0 and the cart popup exists, the entry leaves the popup
                // list and its database row is deleted. The popup closes once the adapter data is
                // empty.
                if (bean.getShopcartCount() <= 0) {
                    shopCartDatas.remove(bean);
                    // 从数据库删除
                    TakeawayShopcartDB.getInstance(mContext).deleteOneEntity("" + shopBean.id, bean.getI());
                    cartAdapter.notifyDataSetChanged();
                    if (cartAdapter.getData().isEmpty()) {
                        if (shopCartWindow.isShowing()) {
                            shopCartWindow.dismiss();
                        }
                    }
                }
                cartAdapter.notifyDataSetChanged();
            }
            // Re-reads the database so that the popup list, the count and the total all match the
            // saved rows.
            caluteShopcartCount();
        } else {
            // Reached when the count is already 0 or below; the popup list is emptied and the
            // unchanged bean is saved again.
            shopCartDatas.clear();
            cartAdapter.notifyDataSetChanged();
            saveOrUpdateToLocal(bean);
        }
    }

    /**
     * 初始化提示信息
     */
    private void initDownOrder() {
        // Needs shopBean with notice loaded; it then draws the bar for an empty cart until the
        // cart is counted.
        shopmenuTipTv.setText("下单必读: " + shopBean.notice);
        // 底部购物显示布局
        setShopcartView(0, 0);
    }

    private void initFilter() {
        intentFilter = new IntentFilter();
        // Only this action is matched, so msgReceiver hears only this order-success broadcast.
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.takeaway.ordersuccess.broadcast"); // 下单成功广播

    }

    /**
     * 初始化超商GridView
     */
    private void initMarketShop() {
        // Loads by pulling up from the end only, so each pull asks for the next mPage.
        mGridView = pullToRefreshGridView.getRefreshableView();
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        shopProdBeanList = new ArrayList<>();

        // Example: a 1080 px wide screen gives 360 px cells, three per row. At density 3 the
        // height is 360 + 165 = 525 px, which leaves room for the text under a square picture.
        int itemSize = BaseApplication.screenWidth / 3;
        /**
         * 高度等于宽度加55dp
         */
        int itemHeight = itemSize + DensityUtils.dip2px(mContext, 55);
        marketShopAdapter = new ShopGridAdapter(mGridView, shopProdBeanList, itemSize, itemHeight);
        mGridView.setAdapter(marketShopAdapter);
        // This activity handles grid clicks; the add, reduce and picture buttons arrive in
        // widgetClick with their bean in the R.id.selected_view tag.
        marketShopAdapter.setClickListener(this);
        // 设置上拉刷新监听器
        pullToRefreshGridView.setOnRefreshListener(new SupermarketGridRefreshListener(this));

    }

    /**
     * 初始化营业类型RecyclerView
     */
    private void initShopeMenuType() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mShopTypeRv.setHasFixedSize(true);
        mShopTypeRv.setItemAnimator(new DefaultItemAnimator());
        mShopTypeRv.setLayoutManager(linearLayoutManager);
        marketTypeEntityList = new ArrayList<>();
        // The strip leaves 50dp for the type button and fits three items across. Example: (1080 −
        // 150) / 3 = 310 px each at density 3.
        int maxWidth = BaseApplication.screenWidth - DensityUtils.dip2px(this, 50);
        int itemWidth = maxWidth / 3;
        // The adapter starts with position 0 selected, which is the "全部分类" entry once types are
        // loaded.
        marketShopeTypeAdapter = new MarketTypeAdapter(itemWidth, mSelectTypePosition, marketTypeEntityList);
        mShopTypeRv.setAdapter(marketShopeTypeAdapter);
        marketShopeTypeAdapter.setListener(new SupermarketTypeSelectListener(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Back, search and more-menu callbacks are separate listener objects that are each given
        // this activity.
        mTitleBar = TopBarFactory.buildSearchGoodsBar(mActivity, mTitleBarLayout);
        mTitleBar.setBackCallback(new MarketFinishClickListener(this));
        mTitleBar.setSearchCallback(new SupermarketSearchOpenListener(this));
        mTitleBar.setRightCallback(new SupermarketMoreItemListener(this));
    }

    /**
     * 初始化path
     */
    private void initpath() {
        // Holds two floats; it is allocated once in initData and not replaced by startPathAnim.
        mCurrentPosition = new float[2];
    }

    /**
     * 判断是否登陆
     */
    private boolean isLogined() {
        //判断是否登录
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // When no user is stored, the login screen is opened here as a side effect and the
        // caller's action is dropped rather than retried.
        if (loginBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 判断店铺目前是否不在营业
     */
    final boolean isoverwithshop() {
        // Counts as closed when isClose is 1 or the current time falls outside from_time to
        // to_time. It needs a non-null shopBean and is read again on every cart action, so a
        // change of hours takes effect on the next tap.
        if (shopBean.isClose == 1 || !DateUtils.isInTime(shopBean.from_time, shopBean.to_time)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 第一次进来调用接口
     */
    private void oneComeGetData() {
        // The progress dialog is closed by cancelProgressDialog in dispatchNetResponse when the
        // product response arrives.
        showProgressDialog();
        mShopCartBeanList = new ArrayList<>();
        List<TakeawayShopCartEntity> shopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id);
        if (shopCartList != null) {
            mShopCartBeanList.addAll(shopCartList);
        }
        // The array stays null for an empty cart, so the first request then sends no cart ids and
        // the response has no prices to refresh.
        JSONArray array = null;
        if (mShopCartBeanList != null && mShopCartBeanList.size() > 0) {
            array = new JSONArray();
            for (int i = 0; i < mShopCartBeanList.size(); i++) {
                array.put(mShopCartBeanList.get(i).getProdId());
            }
        }
        // 请求超市商品数据
        requestMarketData(array);

    }

    private void queryDBList() {
        // Runs ShopcartLoadRunnable on a new background thread each time: after every product page
        // that carries products, and in onRestart.
        new Thread(new ShopcartLoadRunnable(this)).start();
    }

    final void requestMarketData(JSONArray array) { // 请求数据
        // typeId 0 is the default and matches the "全部分类" entry; isFirst and mPage are sent as they
        // stand, so callers set them before calling.
        TakeAwayRequestHelper.outProdList(this, "" + shopBean.id, typeId, array, isFirst, null, mPage);
    }

    /**
     * A null bean writes nothing. Otherwise one cart row is built from the bean and keyed by the
     * current shop id, and saveOrUpdate writes it.
     */
    private void saveOrUpdateToLocal(TakeawayShopProdBean bean) { // 保存或者更新
        if (bean != null) {
            TakeawayShopCartEntity cacheInfo = new TakeawayShopCartEntity();
            cacheInfo.setProdId(bean.getI());
            cacheInfo.setProdName(bean.getN());
            cacheInfo.setProdPic(bean.getP());
            cacheInfo.setProdPrice(bean.getC());
            cacheInfo.setShopId("" + shopBean.id);
            cacheInfo.setShopCarCount(bean.getShopcartCount());
            TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(cacheInfo);
        }
    }

    // 根据店铺id获取店铺详情
    private void scanTakeawayOrSuperMarketThread(String shopId) {
        // Its response arrives in dispatchNetResponse, where the bean is cast to
        // TakeAwayOutShopBean and the rest of the setup continues.
        showProgressDialog();
        TakeAwayRequestHelper.outShopDetail(this, shopId);
    }

    final void setOtherTypeGetInfo(int position) {
        // A category switch starts again at page 0 with isFirst 0, so the product list is replaced
        // and the category lists are not rebuilt. Example: position 0 gives typeId 0.
        mPage = 0;
        isFirst = 0;
        typeId = marketTypeEntityList.get(position).getI();
        showProgressDialog();
        requestMarketData(null);
    }

    /**
     * 设置底部购物显示布局
     */
    private void setShopcartView(int count, double allprice) {
        // A closed shop shows only the tip strip, so the count, total and order button are left as
        // they were.
        if (isoverwithshop()) {
            shopBottomTipLayout.setVisibility(View.VISIBLE);
            bottommenuShowLayout.setVisibility(View.GONE);
        } else {
            shopBottomTipLayout.setVisibility(View.GONE);
            bottommenuShowLayout.setVisibility(View.VISIBLE);
            if (count > 0) {
                mShopCartLy.setOnClickListener(this);
                totalShopcartCountView.setVisibility(View.VISIBLE);
                totalShopcartCountView.setText(HtmlTextUtils.formatCount(count));
            } else {
                mShopCartLy.setOnClickListener(null);
                totalShopcartCountView.setVisibility(View.GONE);
            }
            // The total is formatted with trailing zeros trimmed, e.g. 17.0 is shown as 17 inside
            // the currency pattern.
            String price = String.format(getString(R.string.public_currency), NumberFormatUtils.trimTrailingZeros(String.valueOf(allprice)));

            totalPriceView.setVisibility(View.VISIBLE);
            totalPriceView.setText(price);
            okView.setVisibility(View.VISIBLE);
            // Example: least_money 20 and total 17 leave 3, so the button reads "还差¥3起送" and has
            // no click listener. At 20 or more it turns orange and becomes the order button.
            double shortfall = NumberFormatUtils.subtract2(shopBean.least_money, allprice);
            if (shortfall > 0) {
                okView.setText("  还差\u00a5" + NumberFormatUtils.trimTrailingZeros(shortfall + "") + "起送  ");
                okView.setBackgroundResource(R.drawable.css_pub_shape_btn_graybg);
                okView.setOnClickListener(null);
            } else {
                okView.setText("选好了");
                okView.setBackgroundResource(R.drawable.css_pub_shape_btn_orangebg);
                okView.setOnClickListener(this);
            }
            startView.setVisibility(View.VISIBLE);
            startView.setText("(外送费\u00a5" + NumberFormatUtils.trimTrailingZeros(shopBean.shipping_fee + "") + ")");

        }
    }

    /**
     * 超市类型GV的popwindow
     */
    private void setTypeGridWindow(MarketProdListBean bean) {
        // Server types are copied in and the "全部分类" entry with id 0 is put at index 0, so adapter
        // positions line up with setOtherTypeGetInfo lookups.
        marketTypeEntityList.clear();
        marketTypeEntityList.addAll(bean.getT());
        MarketTypeEntity typeEntity = new MarketTypeEntity();
        typeEntity.setI(0);
        typeEntity.setN("全部分类");
        marketTypeEntityList.add(0, typeEntity);
        // The popup is created once through a runnable posted to a new Handler; later type lists
        // only update the existing popup.
        if (mMarketTypeGridWindow == null) {
            Handler handler = new Handler();
            handler.post(new MarketTypeWindowRunnable(this));
        } else {
            mMarketTypeGridWindow.setMarketTypes(marketTypeEntityList);
        }
        marketShopeTypeAdapter.notifyDataSetChanged();
    }

    final void share() {
        // Does nothing without a shop. Without a login it does not share and opens the login
        // screen through isLogined.
        if (shopBean != null && isLogined()) {
            String url = UrlBuilder.outShopUrl("" + shopBean.id, loginBean.id);
            ShareHelper.getInstance().share(this, shopBean.name, shopBean.address, shopBean.picture, 4, loginBean.id, String.valueOf(shopBean.id), url);
        }
    }

    final void shopcartanim() {
        // 购物车动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(bottomShopCartLayout, "zhy", 1.0f, 1.2f);
        // Two 100 ms steps, 1.0 to 1.2 and then 1.0 to 0.8, run in order by the AnimatorSet; the
        // update listeners receive each value.
        animator1.setDuration(100);
        animator1.addUpdateListener(new MarketShopCartScaleListener(this));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(bottomShopCartLayout, "zhy", 1.0f, 0.8f);
        animator2.setDuration(100);
        animator2.addUpdateListener(new MarketShopCartScaleListener2(this));
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).before(animator2);
        set.start();
    }

    /**
     * Holds the count, total, order button and fee; it is visible only while the shop is open.
     */
    @BindView(id = R.id.market_bottommenu_show)
    private RelativeLayout bottommenuShowLayout;
    /**
     * Bound with click enabled on the same view as okView, whose click listener setShopcartView
     * sets and clears by the shortfall.
     */
    @BindView(click = true, id = R.id.takeaway_shopmenu_bottommenu_ok)
    private TextView bottommenu_okTv; //下单
    /**
     * ------------------------------------下单--------------------------------------
     */
    @BindView(id = R.id.takeaway_shopmenu_bottommenu_ok)
    private TextView okView; // 下单

    /**
     * 显示菜单商品的弹框
     */
    private void showMenuDetailWindow(TakeawayShopProdBean mTakeawayShopProdBean) {
        // Inflated with a null parent, so the popup's full-screen size comes from the PopupWindow
        // constructor and not from the layout root.
        View popLayout = LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopmenu_detail_popwindow, null);
        mMenuWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可触
        mMenuWindow.setFocusable(true);
        // With outside touch enabled, an empty BitmapDrawable background is what lets the popup
        // close on outside taps and on back on older Android versions.
        mMenuWindow.setOutsideTouchable(true);

        //更新状态
        mMenuWindow.update();
        // 设置弹出窗的背景
        mMenuWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView tv_takeaway_shop_food = (ImageView) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_close);
        LinearLayout tv_takeaway_close = (LinearLayout) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_add);
        TextView mTitleTv = (TextView) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_name);
        TextView mPriceTv = (TextView) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_price);
        ImageView mPic = (ImageView) popLayout.findViewById(R.id.takeaway_shopmenudetail_pop_img);
        TextView tv_takeaway_description = (TextView) popLayout.findViewById(R.id.tv_takeaway_description);
        // A square picture 90dp narrower than the screen, e.g. 1080 − 270 = 810 px at density 3.
        int picWidthHeight = BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 90);
        mPic.getLayoutParams().width = picWidthHeight;
        mPic.getLayoutParams().height = picWidthHeight;
        // With no description the layout's own text stays in place.
        if (!StringUtils.isEmpty(mTakeawayShopProdBean.getD()))
            tv_takeaway_description.setText(mTakeawayShopProdBean.getD());
        // The ".middle.jpg" variant is requested with a default picture first, then the plain URL
        // is requested into the same view.
        mImageLoader.displayWithDefault(mPic, mTakeawayShopProdBean.getP() + ".middle.jpg", R.drawable.cs_pub_default_pic);
        mImageLoader.display(mPic, mTakeawayShopProdBean.getP());
        mTitleTv.setText(mTakeawayShopProdBean.getN());
        mPriceTv.setText(String.format(getString(R.string.public_currency), mTakeawayShopProdBean.getC()));
        tv_takeaway_shop_food.setOnClickListener(new MenuCloseClickListener(this));
        // The add button is given this product, so the popup can add it without a grid tap.
        tv_takeaway_close.setOnClickListener(new MarketAddToCartListener(this, mTakeawayShopProdBean));
        // 显示弹出窗在屏幕中央
        mMenuWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示更多菜单
     */
    final void showMoreItem(View view) {
        // Menu entries are built by MenuItemFactory from fixed codes in this order. The message
        // entry also carries the count last given to onMessageNumberLisener.
        List<OMenuItem> menuItems = new ArrayList<>();
        menuItems.add(MenuItemFactory.createMenuItem(1002));
        OMenuItem messageItem = MenuItemFactory.createMenuItem(1003);
        messageItem.setMsgNumber(msgNumber);
        menuItems.add(messageItem);
        menuItems.add(MenuItemFactory.createMenuItem(1001));
        menuItems.add(MenuItemFactory.createMenuItem(1015));
        menuItems.add(MenuItemFactory.createMenuItem(1014));
        menuItems.add(MenuItemFactory.createMenuItem(1016));
        new MenuPopup(this, menuItems, new SupermarketMenuItemListener(this)).togglePopup(view);
    }

    /**
     * 弹出购物车列表
     */
    private void showShopCartListPopWindow() {// 弹出购物车popwindow
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.takeaway_shopcartlist_popwindow, null);
        // The popup fills the screen below the title area. Example: 1920 − 330 − 72 = 1518 px tall
        // at density 3 with a 72 px status bar.
        int popHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.dip2px(mContext, 110) - DensityUtils.getStatusBarHeight(mContext);
        shopCartWindow = new PopupWindow(contentView, DensityUtils.getDisplayMetrics(mContext).widthPixels, popHeight);
        // 设置可触
        shopCartWindow.setFocusable(true);
        shopCartWindow.setOutsideTouchable(true);

        //更新状态
        shopCartWindow.update();
        // 设置弹出窗的背景
        shopCartWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the outer area of the content closes the popup.
        contentView.findViewById(R.id.takeaway_shopcartlist_pop_main).setOnClickListener(new SupermarketCartDismissListener(this));
        ListView mTakeawayShopCartItemLv = (ListView) contentView.findViewById(R.id.takeaway_shopcartList_pop_listview);
        // Rebuilt from mShopCartBeanList, as left by the latest database read, not by a fresh
        // query. The same list then backs the adapter.
        shopCartDatas.clear();
        List<TakeawayShopProdBean> shopCarts = shopCartDatas;
        for (int i = 0; i < mShopCartBeanList.size(); i++) {
            TakeawayShopProdBean shopProdBean = new TakeawayShopProdBean();
            TakeawayShopCartEntity shopCartEntity = mShopCartBeanList.get(i);
            shopProdBean.setI(shopCartEntity.getProdId() + "");
            shopProdBean.setN(shopCartEntity.getProdName());
            shopProdBean.setP(shopCartEntity.getProdPic());
            shopProdBean.setC(shopCartEntity.getProdPrice());
            shopProdBean.setShopcartCount(shopCartEntity.getShopCarCount());
            shopCarts.add(shopProdBean);
        }
        cartAdapter = new ShopCartAdapter (mTakeawayShopCartItemLv, shopCarts);
        cartAdapter.setClickListener(this);
        mTakeawayShopCartItemLv.setAdapter(cartAdapter);
        View clearIv = contentView.findViewById(R.id.takeaway_shopcartList_pop_clearall);
        if (shopCartDatas == null || shopCartDatas.isEmpty()) {
            clearIv.setVisibility(View.GONE);
        } else {
            clearIv.setVisibility(View.VISIBLE);
        }
        clearIv.setOnClickListener(new SupermarketClearCartListener(this));
        LinearLayout shopcartMainLayout = (LinearLayout) contentView.findViewById(R.id.takeaway_shopcartlist_pop_secmain);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shopcartMainLayout.getLayoutParams();
        // The panel starts a third of the way down, e.g. 1518 / 3 = 506 px, and slides in with
        // shopwindow_translate_in.
        linearParams.setMargins(0, popHeight / 3, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.shopwindow_translate_in);
        shopcartMainLayout.setAnimation(animation);
        // Placed just under the title area: 50dp plus the status bar from the window top.
        shopCartWindow.showAtLocation(pullToRefreshGridView, Gravity.NO_GRAVITY, 0, DensityUtils.dip2px(mContext, 50) + DensityUtils.getStatusBarHeight(mContext));
    }

    /**
     * isBoo is false on the second pass after the detail response, because initWidget already set
     * up the widgets. The later steps still use shopBean, so it has to be non-null here.
     */
    private void typeShowView(boolean isBoo) {
        if (shopBean == null) {
            emptyLayout.showEmptyView(3, "抱歉,暂无数据!");
        }
        if (isBoo) {
            initTitleBar();
            initShopeMenuType();
            initMarketShop();
        }
        initDownOrder();
        oneComeGetData();
    }

    @Override
    protected void dispatchNetResponse(String url, int cmdId, String errCode, Object result) {
        // Both cases continue only when the url argument equals "500".
        super.dispatchNetResponse(url, cmdId, errCode, result);
        switch (cmdId) {
            case 5641:
                cancelProgressDialog();
                if (url.equals("500")) {
                    // The incomplete intent bean is replaced by the fetched detail, and the rest
                    // of the setup then runs without rebuilding widgets.
                    shopBean = (TakeAwayOutShopBean) result;
                    typeShowView(false);
                }
                break;
            case 5652:
                // 获取超市产品列表
                pullToRefreshGridView.onRefreshComplete();
                cancelProgressDialog();
                if ("500".equals(url)) {
                    MarketProdListBean bean = (MarketProdListBean) result;
                    if (bean != null) {
                        // Category and price refresh happen only on the response to the first
                        // request; later pages and category switches skip them.
                        if (bean.getT() != null && isFirst == 1) {
                            setTypeGridWindow(bean);
                            //最新的更新信息
                            cartEntityList = bean.getC();
                            if (cartEntityList != null) {
                                for (int i = 0; i < mShopCartBeanList.size(); i++) {
                                    TakeawayShopCartEntity cartEntity = mShopCartBeanList.get(i);
                                    for (int j = 0; j < cartEntityList.size(); j++) {
                                        MarketCartEntity cartEntityForCart = cartEntityList.get(j);
                                        // Cart rows are matched to the server's entries by product
                                        // id, and only the price is replaced and saved.
                                        if (String.valueOf(cartEntity.getProdId()).equals(cartEntityForCart.getI())) {
                                            cartEntity.setProdPrice("" + cartEntityForCart.getC());
                                            TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(cartEntity);
                                        }
                                    }
                                }
                            }
                        }
                        // Page 0 replaces the grid contents; later pages append to them.
                        if (mPage == 0) {
                            shopProdBeanList.clear();
                        }
                        if (bean.getP() != null) {
                            // Started as each product page arrives, so the background load runs
                            // alongside the grid refresh that follows.
                            queryDBList();
                            shopProdBeanList.addAll(bean.getP());
                        }
                        marketShopAdapter.notifyDataSetChanged();

                        if (mPage == 0) {
                            mGridView.smoothScrollToPosition(0);
                        }
                        // The page index moves on only when products came back, so an empty page
                        // lets the next pull ask for the same page again.
                        if (bean.getP() != null && bean.getP().size() > 0) {
                            mPage++;
                        }
                    }
                    // Set even when the result bean is null, so the category lists are requested
                    // only once.
                    isFirst = 0;
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Allocates the path buffer and the broadcast filter before onStart registers msgReceiver.
        initpath();
        initFilter();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The launching intent is expected to carry the shop under SUPERMARKET_INFO_DATA as a
        // Serializable.
        shopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable(SUPERMARKET_INFO_DATA);
        // 店铺信息不完整时先请求店铺详情
        if (TextUtils.isEmpty(shopBean.name) && TextUtils.isEmpty(shopBean.to_time)) {
            scanTakeawayOrSuperMarketThread("" + shopBean.id);
            initTitleBar();
            initShopeMenuType();
            initMarketShop();
        } else {
            typeShowView(true);
        }
    }

    /**
     * Cleared of every pending callback and message in onDestroy.
     */
    Handler mHandler = new SupermarketHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mContext.unregisterReceiver(msgReceiver);
    }

    @Override
    public void onMessageNumberLisener(int msgNumber) {
        // Stored for showMoreItem, and the badge is updated only once the title bar exists.
        this.msgNumber = msgNumber;
        if (mTitleBar != null && msgNumber > 0)
            mTitleBar.showMsgNum(true, msgNumber);
        else if (mTitleBar != null) {
            mTitleBar.hideMsgNum();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the cart from the database on a background thread when the user comes back,
        // since another screen may have changed it.
        queryDBList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start with the filter built in initData.
        mContext.registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.supermarket_activity_main);
    }

    /**
     * 开始贝塞尔曲线动画
     */
    public void startPathAnim(View view, long duration, View endview) {
        // Example with a 1080 px width, density 3 and a 72 px status bar: height = 372, and a tap
        // at window (700, 1200) starts the path at (700, 828).
        int screenWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels; // 屏幕宽度
        int height = DensityUtils.getStatusBarHeight(mContext) + DensityUtils.dip2px(mContext, 100);
        int dip2px = DensityUtils.dip2px(mContext, 50);

        int dip2px1 = DensityUtils.dip2px(mContext, 150);
        mPath = new Path();
        int[] startArray = new int[2];

        view.getLocationInWindow(startArray);
        int startX = startArray[0];
        int startY = startArray[1];

        mPath.moveTo(startX, startY - height);
        // 终点：购物车图标位置
        int[] startArray2 = new int[2];
        bottomShopCartIv.getLocationInWindow(startArray2);
        int endX = startArray2[0];
        int endY = startArray2[1];
        // The control point sits a third of a screen width left of the start and 200dp above it,
        // e.g. (340, 600). The end is the cart icon shifted up by the same height, e.g. (60, 1800)
        // becomes (60, 1428).
        mPath.quadTo(startX - screenWidth / 3, startY - dip2px1 - dip2px, endX, endY - height);
        // forceClosed is true, so the measured contour includes a closing line back to the start;
        // the animation runs from 0 to half of that length.
        mPathMeasure = new PathMeasure(mPath, true);
        // 根据贝塞尔曲线的点移动商品图标
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength() / 2);
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.setDuration(duration);
        // The update listener moves the dot along the path, and the second listener handles the
        // end of the flight; both are given the dot.
        mValueAnimator.addUpdateListener(new MarketPathAnimatorUpdateListener(this, endview));
        mValueAnimator.addListener(new MarketShopcartFlyAnimListener(this, endview));
        mValueAnimator.start();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.takeaway_shopmenu_bottommenu_shopcart_ly: // 购物车
                showShopCartListPopWindow();
                break;

            case R.id.takeaway_shopmenu_bottommenu_ok:
                // 判断店铺是否营业及是否登录
                if (!isoverwithshop()) {
                    if (isLogined()) {
                        Intent intent = new Intent(mContext, TakeAwayCommitOrderActivity.class);
                        TakeAwayCommitOrderEntity mEntity = new TakeAwayCommitOrderEntity();
                        mEntity.shopInfoBean = shopBean;
                        List<TakeAwaySubEntity> buySubList = new ArrayList<>();

                        // Only entries with a positive count go into the order. goods_id is parsed
                        // from the string id with Integer.valueOf.
                        for (TakeawayShopProdBean shopCartBean : shopCartDatas) {
                            if (shopCartBean.getShopcartCount() > 0) {
                                TakeAwaySubEntity orderEntity = new TakeAwaySubEntity();
                                orderEntity.goods_name = shopCartBean.getN();
                                orderEntity.goods_number = shopCartBean.getShopcartCount() + "";
                                orderEntity.goods_price = shopCartBean.getC();
                                orderEntity.goods_id = Integer.valueOf(shopCartBean.getI());
                                buySubList.add(orderEntity);
                            }
                        }
                        // The break leaves the switch, so with no items the user only sees the
                        // toast.
                        if (buySubList.isEmpty()) {
                            ViewInject.toast("请至少选择一件商品");
                            break;
                        }
                        mEntity.buySubList = buySubList;
                        intent.putExtra("order_info_show", mEntity);
                        mContext.startActivity(intent);
                    }
                }
                break;

            case R.id.select_shope_type_iv:
                //避免在请示商品列表之前回掉  mMarketTypeGridWindow为null
                if (mMarketTypeGridWindow != null) {
                    mMarketTypeGridWindow.toggle(shopeTypeLayout);
                }
                break;

            case R.id.market_shopmenu_tip_ly: // 公共栏的内容
                new TakeAwayNoticePopup(this, shopBean, parentLayout);
                break;
            case R.id.add_number_iv:
                if (!isoverwithshop()) {
                    // Grid buttons keep their bean under R.id.selected_view, while popup row
                    // buttons use the plain tag read below.
                    TakeawayShopProdBean bean = (TakeawayShopProdBean) v.getTag(R.id.selected_view);
                    // Passing the tapped view starts the fly-to-cart animation from it.
                    addToShopcart(bean, v, false);
                }
                break;

            case R.id.reduce_number_iv:
                if (!isoverwithshop()) {
                    TakeawayShopProdBean bean1 = (TakeawayShopProdBean) v.getTag(R.id.selected_view);
                    deleteFromShopcart(bean1, false);
                }
                break;
            // Opens the detail popup for the tapped product whatever the shop's hours, since it
            // does not change the cart.
            case R.id.market_shop_iv: //弹出的商品信息的 弹框
                TakeawayShopProdBean bean2 = (TakeawayShopProdBean) v.getTag(R.id.selected_view);
                showMenuDetailWindow(bean2);
                break;

            case R.id.takeaway_shopcart_poplist_item_reduceicon:
                if (!isoverwithshop()) {
                    TakeawayShopProdBean bean1 = (TakeawayShopProdBean) v.getTag();
                    deleteFromShopcart(bean1, true);
                }
                break;
            case R.id.takeaway_shopcart_poplist_item_addicon:
                if (!isoverwithshop()) {
                    TakeawayShopProdBean bean3 = (TakeawayShopProdBean) v.getTag();
                    // A null start view skips the animation and recounts the bar at once.
                    addToShopcart(bean3, null, true);
                }
                break;
        }
    }

}
