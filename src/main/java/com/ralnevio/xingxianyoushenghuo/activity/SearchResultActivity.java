/*
 * Shows the results of a keyword search in a pull-to-refresh list, as shops (type 1) or products
 * (type 2), and loads further pages from the server. initWidget takes the first page, the type and
 * the keyword from the intent extras SearchActivity sends. The type fixes the list, adapter and
 * item click listener for the life of the screen. searchInfoThread requests page mPage, and
 * dispatchNetResponse replaces the list on page 0, appends on later pages and advances mPage when
 * a full page arrives. onDestroy sets isdestory so late responses are ignored, and releases the
 * bitmaps of the visible rows.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.RecommendShopAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.SearchRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表.
 */
public class SearchResultActivity extends BaseActivity {

    @BindView(id = R.id.search_info_list)
    private PullToRefreshListView mPullToLv;

    /**
     * Set in onDestroy and checked at the start of dispatchNetResponse, so responses that arrive
     * after the screen is gone do not touch the list or the adapters.
     */
    private boolean isdestory; //代表当前activity是否销毁

    /**
     * 搜索类型
     */
    private int type = 0;
    /**
     * 页码
     */
    int mPage = 0;

    /**
     * 搜索类型的键
     */

    public static final String SEARCH_TYPE = "type";

    /**
     * 搜索结果
     */

    public static final String SEARCH_RESULT = "result";

    /**
     * 搜索的关键字
     */

    public static final String SEARCH_KEY_WORDS = "key_words";


    /**
     * 推荐商品适配器
     */
    private FindProdListAdapter productListAdapter;

    /**
     * 推荐商品列表
     */

    List<FindProdListBean> productList;
    /**
     * 搜索商家列表
     */
    List<AppRecommendedShopEntity> shopList;
    /**
     * 登录信息数据
     */
    private LoginBean mLoginBean;
    /**
     * 推荐商家适配器
     */
    private RecommendShopAdapter recomShopListAdapter;

    /**
     * 搜索关键词
     */

    private String searchKeyWord;


    /**
     * Sends the stored keyword with mPage as the page, and "0" as the user id when nobody is
     * logged in. Type 2 asks for products and any other type for shops, matching the two list
     * setups in initWidget.
     */
    final void searchInfoThread() {
        String userId = "0";
        if (mLoginBean != null) {
            userId = mLoginBean.id;
        }
        if (type == 2)
            SearchRequestHelper.getSearchProList(this, searchKeyWord, mPage, userId);
        else
            SearchRequestHelper.getSearchShopList(this, searchKeyWord, mPage, userId);
    }


    /**
     * 分发网络请求
     *
     * @param responseCode         响应码
     * @param requestId            请求Id
     * @param responseInfo         详细信息
     * @param responseResultObject 详细信息封装后的内容
     */
    @Override
    protected void dispatchNetResponse(String responseCode, int requestId, String responseInfo, Object responseResultObject) {
        super.dispatchNetResponse(responseCode, requestId, responseInfo, responseResultObject);
        // Returns after the superclass handling, so nothing below runs once onDestroy has begun.
        if (isdestory) return;
        switch (requestId) {

            // Shop page: the refresh indicator is stopped before the code check, so a failed
            // request does not leave it running.
            case 4104:
                mPullToLv.onRefreshComplete();
                if (responseCode.equals("500")) {
                    List<AppRecommendedShopEntity> shopList = new ArrayList<>();
                    shopList = (List<AppRecommendedShopEntity>) responseResultObject;
                    if (responseResultObject != null) {
                        // Page 0 replaces the list and later pages append. Example: page 0 returns
                        // 10 shops, so the list becomes those 10 and mPage moves to 1; page 1
                        // returns 4, which are appended to make 14, mPage stays 1 and pulling from
                        // the end is turned off.
                        if (mPage == 0) {
                            this.shopList.clear();
                        }

                        // Ten or more items count as a full page. A shorter page leaves only
                        // pull-from-start enabled, so no further page is offered.
                        if (shopList.size() >= 10) {
                            mPullToLv.setMode(PullToRefreshBase.Mode.BOTH);
                            mPage++;
                        } else {
                            mPullToLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        this.shopList.addAll(shopList);
                    } else {
                        // A null result empties the list on any page.
                        this.shopList.clear();
                    }
                    recomShopListAdapter.setData(this.shopList);
                }

                break;
            // Product page, handled like the shop case above but with productList and
            // productListAdapter.
            case 4105:
                mPullToLv.onRefreshComplete();
                if (responseCode.equals("500")) {
                    List<FindProdListBean> infolist = new ArrayList<>();
                    infolist = (List<FindProdListBean>) responseResultObject;
                    if (responseResultObject != null) {
                        if (mPage == 0) {
                            this.productList.clear();
                        }
                        if (infolist.size() >= 10) {
                            mPullToLv.setMode(PullToRefreshBase.Mode.BOTH);
                            mPage++;
                        } else {
                            mPullToLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        this.productList.addAll(infolist);
                    } else {
                        this.productList.clear();
                    }
                    productListAdapter.setItems(this.productList);
                }
                break;
        }
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_search_result_main);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        TopBarFactory.buildSearchTitleBar(this);
        
        mLoginBean = (LoginBean) mUserPreference.get("APP_USER_KEY");
        productList = new ArrayList<>();
        shopList = new ArrayList<>();
        // Defaults to 1 here, while SearchActivity defaults to 2; these extras keys match the
        // literal keys SearchActivity uses.
        type = getIntent().getIntExtra(SEARCH_TYPE, 1);
        searchKeyWord = getIntent().getStringExtra(SEARCH_KEY_WORDS);
        // The type decides which element type the result extra is cast to and which adapter is
        // created; only the adapter for this type exists.
        switch (type) {
            case 1:
                List<AppRecommendedShopEntity> list = (List<AppRecommendedShopEntity>) getIntent().getExtras().getSerializable(SEARCH_RESULT);
                if (list != null && list.size() > 0)
                    shopList.addAll(list);
                recomShopListAdapter = new RecommendShopAdapter(this, shopList);
                mPullToLv.setAdapter(recomShopListAdapter);
                // This first page came from SearchActivity while mPage is still 0; 10 or more
                // items enables loading from the end, as in dispatchNetResponse.
                if (shopList.size() >= 10)
                    mPullToLv.setMode(PullToRefreshBase.Mode.BOTH);
                else
                    mPullToLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullToLv.setOnItemClickListener(new SearchResultShopClickListener(this));
                break;
            case 2:
                List<FindProdListBean> products = (List<FindProdListBean>) getIntent().getExtras().getSerializable(SEARCH_RESULT);
                if (products != null && products.size() > 0)
                    productList.addAll(products);
                productListAdapter = new FindProdListAdapter(this, productList);
                mPullToLv.setAdapter(productListAdapter);
                if (productList.size() >= 10)
                    mPullToLv.setMode(PullToRefreshBase.Mode.BOTH);
                else
                    mPullToLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullToLv.setOnItemClickListener(new SearchResultProductClickListener(this));
                break;
        }
        // Set for both types; the refresh listener receives this activity.
        mPullToLv.setOnRefreshListener(new SearchResultRefreshListener(this));
    }

    @Override
    protected void onDestroy() {
        isdestory = true;

        if (mPullToLv != null) {
            switch (type) {
                case 1:
                    // Visits only the rows currently attached to the list. For each one it sets
                    // the imgview_cancel tag of the shop image to true and clears its bitmap, so
                    // the views no longer hold decoded images.
                    for (int i = 0; i < mPullToLv.getRefreshableView().getChildCount(); i++) {
                        ImageView shop_iv = (ImageView) mPullToLv.getRefreshableView().getChildAt(i).findViewById(R.id.shop_iv);
                        if(shop_iv!=null){
                            shop_iv.setTag(R.id.imgview_cancel, true);
                            shop_iv.setImageBitmap(null);
                        }
                    }
                    break;
                case 2:
                    // Does the same for product rows, which use the recommend_img view.
                    for (int i = 0; i < mPullToLv.getRefreshableView().getChildCount(); i++) {
                        ImageView food_iv = (ImageView) mPullToLv.getRefreshableView().getChildAt(i).findViewById(R.id.recommend_img);
                        if(food_iv!=null){
                            food_iv.setTag(R.id.imgview_cancel, true);
                            food_iv.setImageBitmap(null);
                        }

                    }
                    break;
            }
        }

        // Requests a garbage collection after the bitmaps are dropped and before the superclass
        // teardown.
        System.gc();
        super.onDestroy();
    }
}
