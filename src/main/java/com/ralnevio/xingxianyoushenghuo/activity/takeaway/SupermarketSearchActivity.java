/*
 * Searches one shop's products by keyword and lets the user change cart counts from the results,
 * keeping the local cart database in sync. initWidget reads the shop bean, sets up a list that
 * only allows pull-from-end paging, and starts a background cart load. The search button resets
 * paging and sends the keyword. Each response appends products and copies cart counts onto them
 * from the database, matched by product id. The plus and minus buttons change the tapped product's
 * count and persist it, but only while the shop is open and within business hours.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.MarketSearchAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.database.TakeawayShopcartDB;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.ToastUtils;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺商品搜索
 */
public class SupermarketSearchActivity extends BaseActivity {

    @BindView(id = R.id.marekt_search_pulltorefresh)
    private PullToRefreshListView pullToRefreshListView;

    @BindView(id = R.id.et_search)
    private EditText searchEt;


    @BindView(id = R.id.empty_layout)
    private EmptyLayout emptyLayout;
    @BindView(click = true, id = R.id.tv_search_name)
    private ImageView searchIv;


    private ListView mListView;

    /**
     * Receives this activity as its click listener, so the plus and minus clicks in rows reach
     * widgetClick.
     */
    private MarketSearchAdapter marketSearchAdapter;//搜索的adapter

    /**
     * Accumulated search results across pages; cleared when a page-0 response or a null product
     * list arrives.
     */
    private List<TakeawayShopProdBean> shopProdBeanList;//商品列表


    private String searchName;//搜索的关键字

    private RelativeLayout searchTitleBar;//搜索的title bar


    private String marketId;//店铺id

    private TakeAwayOutShopBean shopBean;//详细信息的bean
    /**
     * Cart rows for this shop, replaced on each queryDBList call.
     */
    private List<TakeawayShopCartEntity> mShopCartBeanList;//本地的购物车

    /**
     * Next page to request; reset to 0 by each new search and moved forward by every non-empty
     * response.
     */
    private int mPage = 0;
    /**
     * Product from the most recent plus or minus tap.
     */
    private TakeawayShopProdBean bean;//添加的购物车的商品

    public static final String MARKET_KEY = "market_id";
    @BindView(click = true, id = R.id.iv_back)
    private ImageView backIv;


    /**
     * Adds one to the product's count, refreshes the list and saves the new count. For example, a
     * count of 2 becomes 3, and the saved row holds 3.
     */
    private void addToShopcart(TakeawayShopProdBean shopcartBean) {
        if (shopcartBean != null) {
            int count = shopcartBean.getShopcartCount();
            count++;
            shopcartBean.setShopcartCount(count);
            marketSearchAdapter.notifyDataSetChanged();
        }
        saveOrUpdateToLocal(shopcartBean);
    }

    /**
     * Removes one from the product's count if it is above 0. A count of 3 becomes 2 and is saved.
     * A count of 1 becomes 0, and the cart row is deleted instead.
     */
    private void deleteFromShopcart(TakeawayShopProdBean shopcartBean) {
        int count = shopcartBean.getShopcartCount();
        if (count > 0) {
            count--;
            shopcartBean.setShopcartCount(count);
            marketSearchAdapter.notifyDataSetChanged();
        }
        if (count <= 0) {
            // Deletion is keyed by this shop's id and the product id, so only this product's row
            // for this shop is removed.
            TakeawayShopcartDB.getInstance(mContext).deleteOneEntity(shopBean.id + "", shopcartBean.getI());
        } else {
            saveOrUpdateToLocal(shopcartBean);
        }
    }

    /**
     * 查询本地的数据库
     */
    final void queryDBList() {
        // Replaces mShopCartBeanList with every cart row stored for marketId; it runs
        // synchronously on the calling thread.
        mShopCartBeanList = TakeawayShopcartDB.getInstance(mContext).queryAll(marketId);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.supermarket_activity_search);
    }

    /**
     * Returns true when isClose is 1 or the current time falls outside from_time to to_time;
     * callers then ignore cart changes.
     */
    private boolean isoverwithshop() {
        boolean isShopClose = shopBean.isClose == 1;
        boolean isBusinessTime = DateUtils.isInBusinessHours(shopBean.from_time, shopBean.to_time);
        if (isShopClose || !isBusinessTime) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        searchTitleBar = (RelativeLayout) findViewById(R.id.rl_search_title_bar);
        // When ExchangeConfig.modeValue is 2, the title bar switches to the gray_40 background and
        // the top_return and top_search icons.
        if (ExchangeConfig.modeValue == 2) {
            searchTitleBar.setBackgroundColor(getResources().getColor(R.color.gray_40));
            backIv.setImageResource(R.drawable.top_return);
            searchIv.setImageResource(R.drawable.top_search);
        }
        // The shop bean must arrive under MARKET_KEY; marketId, cart persistence and
        // isoverwithshop all read from it, so it is read before anything else uses them.
        shopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable(MARKET_KEY);
        marketId = shopBean.id + "";
        shopProdBeanList = new ArrayList<>();
        marketSearchAdapter = new MarketSearchAdapter(shopProdBeanList);
        mListView = pullToRefreshListView.getRefreshableView();
        // Only pull-from-end is enabled; a fresh result set comes from the search button, not from
        // pulling down.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mListView.setAdapter(marketSearchAdapter);
        marketSearchAdapter.setClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new SupermarketSearchRefreshListener(this));
        // Loads the local cart on a background thread. Each search response reloads it again
        // before applying cart counts.
        new Thread(new SupermarketSearchQueryTask(this)).start();

    }

    /**
     * 保存或者更新本地数据库
     */
    private void saveOrUpdateToLocal(TakeawayShopProdBean shopcartBean) {
        // Copies the product's category, id, name, picture, price and current cart count into a
        // new entity tagged with this shop's id, and passes it to saveOrUpdate; a null product is
        // ignored.
        if (shopcartBean != null) {
            TakeawayShopCartEntity entity = new TakeawayShopCartEntity();
            entity.setProdCategoryId(shopcartBean.getCategoryId() + "");
            entity.setProdCategoryName(shopcartBean.getCategoryName());
            entity.setProdId(shopcartBean.getI());
            entity.setProdName(shopcartBean.getN());
            entity.setProdPic(shopcartBean.getP());
            entity.setProdPrice(shopcartBean.getC());
            entity.setShopId(shopBean.id + "");
            entity.setShopCarCount(shopcartBean.getShopcartCount());

            TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(entity);
        }
    }

    final void searchInfoThread() {
        // Sends marketId, the current keyword and mPage, with the other arguments fixed at 0 and
        // null; results come back through dispatchNetResponse.
        TakeAwayRequestHelper.outProdList(this, marketId + "", 0, null, 0, searchName, mPage);
    }


    @Override
    protected void dispatchNetResponse(String resultCode, int responseCode, String responseMsg, Object responseObj) {
        super.dispatchNetResponse(resultCode, responseCode, responseMsg, responseObj);
        switch (responseCode) {
            case 5652:
                cancelProgressDialog();
                pullToRefreshListView.onRefreshComplete();
                if ("500".equals(resultCode)) {
                    MarketProdListBean bean_ = (MarketProdListBean) responseObj;
                    // Any "500" response hides the empty layout first; it is shown again below
                    // only for an empty first page.
                    emptyLayout.setVisibility(View.GONE);
                    if (bean_.getP() != null) {
                        if (mPage == 0) {
                            shopProdBeanList.clear();
                        }
                        // Any non-empty page moves mPage forward, even a short one; only an empty
                        // page leaves it where it was.
                        if (bean_.getP().size() > 0) {
                            mPage++;
                        }
                        shopProdBeanList.addAll(bean_.getP());
                        // The cart is read from the database again here, so counts reflect changes
                        // made since the last load.
                        queryDBList();
                        if (mShopCartBeanList != null) {
                            // Every loaded product, including those from earlier pages, takes its
                            // count from the cart row with the same product id; products without a
                            // matching row keep their current count.
                            for (int i = 0; i < shopProdBeanList.size(); i++) {
                                for (int j = 0; j < mShopCartBeanList.size(); j++) {
                                    if (shopProdBeanList.get(i).getI().equals(mShopCartBeanList.get(j).getProdId())) {
                                        shopProdBeanList.get(i).setShopcartCount(mShopCartBeanList.get(j).getShopCarCount());
                                    }
                                }
                            }
                        }
                        marketSearchAdapter.notifyDataSetChanged();
                    } else {
                        // A null product list clears all results, whatever the page.
                        shopProdBeanList.clear();
                        marketSearchAdapter.notifyDataSetChanged();
                    }
                    // mPage has already moved forward for a non-empty page, so it is still 0 only
                    // when the first page came back empty. A first search returning 5 items sets
                    // mPage to 1 and skips the empty state, while one returning none keeps mPage
                    // at 0 and shows it.
                    if (mPage == 0) {
                        if (bean_.getP() == null || bean_.getP().size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(3,"抱歉,找不到您要搜索的商品!");
                        }
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(3,"抱歉,找不到您要搜索的商品!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                SupermarketSearchActivity.this.finish();
                break;
            case R.id.tv_search_name:
                // The keyword is trimmed, and mPage is reset even if it turns out empty, so each
                // accepted search starts at page 0 and its response replaces the old results.
                searchName = searchEt.getText().toString().trim();
                mPage = 0;
                if (!TextUtils.isEmpty(searchName)) {
                    showProgressDialog("正在努力搜索中...");
                    searchInfoThread();
                } else {
                    ToastUtils.showShort(mContext, "搜索条件不能为空!");
                }
                break;
            case R.id.add_number_iv:
                // The tapped view must carry its TakeawayShopProdBean as its tag; taps are ignored
                // while isoverwithshop reports the shop as closed or out of hours.
                if (!isoverwithshop()) {
                    bean = (TakeawayShopProdBean) v.getTag();
                    addToShopcart(bean);
                }
                break;
            case R.id.reduce_number_iv:
                if (!isoverwithshop()) {
                    bean = (TakeawayShopProdBean) v.getTag();
                    deleteFromShopcart(bean);
                }
                break;
        }
    }
}
