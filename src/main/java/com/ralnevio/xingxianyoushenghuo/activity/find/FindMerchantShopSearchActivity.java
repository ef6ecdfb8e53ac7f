/*
 * Searches one shop's products by keyword and shows them in a list that loads further pages from
 * the bottom. A tap on the search label reads the trimmed text, resets the page to 0, and sends
 * the shop id, keyword, page and logged-in user id. Responses for request type 4105 clear the list
 * on page 0, then append the results, decide whether load-more stays enabled, and toggle the empty
 * layout. mProdList is shared with the adapter, so it is changed in place and the adapter is
 * notified.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.SearchRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家商品搜索
 *
 */
public class FindMerchantShopSearchActivity extends BaseActivity {

    /**
     * Holds the same "shop_id" string as the merchant page's key; that page puts the loaded shop's
     * id here.
     */
    public static final String MERCHANT_SHOP_SEARCH = "shop_id";
    private PullToRefreshListView mPullLv;
    private ListView mListView;
    private ImageView mBackIv;
    private TextView mSearchNameTv;
    private EditText mSearchEt;
    /**
     * searchKey keeps the last submitted keyword, so later page requests reuse it even if the text
     * box has changed.
     */
    private String searchKey, shopId;
    /**
     * Zero-based index of the page to request next; it advances only after a full page.
     */
    private int mPage = 0;
    private RelativeLayout mTitleBarLayout;
    private FindProdListAdapter mFindAdapter;
    @BindView(id = R.id.empty_layout) private EmptyLayout emptyLayout;
    List<FindProdListBean> mProdList;

    @Override
    public void setRootView() {
        setContentView(R.layout.find_activity_merchant_shop_search);
    }

    @Override
    public void initWidget() {
        shopId = getIntent().getStringExtra(MERCHANT_SHOP_SEARCH);
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mPullLv = (PullToRefreshListView) findViewById(R.id.plv_search_data);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mSearchNameTv = (TextView) findViewById(R.id.tv_search_name);
        mSearchEt = (EditText) findViewById(R.id.et_search);
        if (ExchangeConfig.modeValue == 2) {
            mTitleBarLayout.setBackgroundColor(getResources().getColor(R.color.gray_40));
            mBackIv.setImageResource(R.drawable.top_return);
            mSearchNameTv.setTextColor(getResources().getColor(android.R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.top_search_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSearchEt.setCompoundDrawables(drawable, null, null, null);
            mSearchEt.setCompoundDrawablePadding(DensityUtils.dipToPx(mContext, 10.0F));
            mSearchEt.setBackgroundResource(R.drawable.forum_search_post_shape);
            mSearchEt.setTextColor(getResources().getColor(android.R.color.white));
            mSearchEt.setHintTextColor(getResources().getColor(android.R.color.white));
        }
        mListView = mPullLv.getRefreshableView();
        // Only pulling at the list end triggers the refresh listener, which serves as load-more;
        // there is no pull-down refresh.
        mPullLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mBackIv.setOnClickListener(this);
        mSearchNameTv.setOnClickListener(this);
        // This list object is handed to the adapter, so it must be cleared and appended in place,
        // never replaced.
        mProdList = new ArrayList<>();
        mFindAdapter = new FindProdListAdapter(mContext, mListView, mProdList, 2, 0);
        mListView.setAdapter(mFindAdapter);
        //下拉刷新接口
        mPullLv.setOnRefreshListener(new SearchRefreshListener(this));
        mListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String resultCode, int reqType, String responseString, Object responseObj) {
        switch (reqType) {
            case 4105:
                cancelProgressDialog();
                // Stops the refresh indicator even on a failed result, so the list does not stay
                // in the refreshing state.
                mPullLv.onRefreshComplete();
                if ("500".equals(resultCode) && null != responseObj) {
                    List<FindProdListBean> tempBeans = (List<FindProdListBean>) responseObj;
                    if (null != tempBeans) {
                        // Page 0 replaces the earlier results; later pages append to them.
                        if (mPage == 0){
                            mProdList.clear();
                        }
                        // A page of ten or more suggests more may follow. For example, 10 items on
                        // page 0 set mPage to 1 so the next pull asks for page 1, while 7 items
                        // disable pulling and leave mPage unchanged.
                        if (tempBeans.size() >= 10) {
                            // This keeps load-more from the list end enabled, matching the
                            // initial mode.
                            mPullLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            mPage++;
                        }else{
                            mPullLv.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        mProdList.addAll(tempBeans);
                        // The check uses the accumulated list, so an empty later page keeps the
                        // earlier results and hides the empty layout.
                        if (mProdList.size() == 0){
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorMessage("抱歉,没有搜索到该商品!");
                        }else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mFindAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_name:
                searchKey = mSearchEt.getText().toString().trim();
                // A keyword that is empty after trimming only shows a toast; no request is sent
                // and the previous results stay.
                if (TextUtils.isEmpty(searchKey)) {
                    ViewInject.toast("请输入要搜索的商品");
                    return;
                }
                showProgressDialog("正在为您努力搜索中...");
                // a new search starts again from the first page
                mPage = 0;
                setProdSearch();
                break;
        }
    }

    /**
     * 搜索接口
     */
    final void setProdSearch() {
        // Sends the request from the current fields, so callers must set searchKey and mPage
        // before calling.
        SearchRequestHelper.getSearchProList(this, shopId, searchKey, mPage, mAppcation.getLoginUserId());
    }
}
