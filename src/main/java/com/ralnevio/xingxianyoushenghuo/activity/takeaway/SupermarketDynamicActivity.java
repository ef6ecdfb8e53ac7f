/*
 * Lists a shop's news items with pull-to-refresh paging and an empty-state layout. initWidget
 * builds the views and then sends the request for page 0. dispatchNetResponse appends each page,
 * moves mPage forward after a page of 10 or more, and limits the list to pull-down only when a
 * page comes back short. The list is cleared only while mPage is 0, so a full reload needs mPage
 * reset to 0 before getDynamicThread is called.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindShopNewsDynamicAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.find.FindShopNewsDynamicBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SupermarketDynamicActivity extends BaseActivity {

    private PullToRefreshListView mPrtDynamicLv;
    private FindShopNewsDynamicAdapter mDynamicAdapter;
    private ListView mListView;
    List<FindShopNewsDynamicBean> newsDynamicList;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    private TakeAwayOutShopBean shopBean;
    /**
     * Next page index to request; moved forward only by a response of 10 or more items.
     */
    int mPage = 0;
    /**
     * Intent extra key under which the TakeAwayOutShopBean is expected.
     */
    public static final String DYNAMIC_TYPE = "dynamic";

    final void getDynamicThread() {
        // Without a shop bean no request is sent, so no response arrives and the list stays as it
        // is.
        if (shopBean != null) {
            String shopId = shopBean.id + "";
            FindRequestHelper.getShopNewsDynamicList(this, shopId, mPage);
        }

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.supermarket_activity_dynamic_mian);
    }

    private void initView() {
        TopBarFactory.buildTitleBackBar(this, "动态");


        // Read here because getDynamicThread, called right after initView, needs it to build the
        // request.
        shopBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra(DYNAMIC_TYPE);
        mPrtDynamicLv = (PullToRefreshListView) findViewById(R.id.ptr_dynamic_lv);
        newsDynamicList = new ArrayList<>();
        mListView = mPrtDynamicLv.getRefreshableView();
        mDynamicAdapter = new FindShopNewsDynamicAdapter(mListView, newsDynamicList, mAppcation.screenWidth);
        mPrtDynamicLv.setAdapter(mDynamicAdapter);
        mPrtDynamicLv.setOnRefreshListener(new SupermarketDynamicRefreshListener(this));
        mListView.setOnItemClickListener(new DynamicItemClickListener2(this));

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String resultCode, int responseCode,
                                       String responseMsg, Object responseObj) {

        switch (responseCode) {
            case 4147:
                // The refresh indicator is closed for every 4147 response, whether it succeeded or
                // not.
                mPrtDynamicLv.onRefreshComplete();

                if ("500".equals(resultCode)) {
                    List<FindShopNewsDynamicBean> dynamicBeanList = (List<FindShopNewsDynamicBean>) responseObj;
                    if (dynamicBeanList != null) {
                        // Page 0 marks a fresh load, so earlier items are dropped before
                        // appending.
                        if (mPage == 0) {
                            newsDynamicList.clear();
                        }
                        // For example, 10 items on page 0 set mPage to 1 and keep both directions;
                        // 3 items on page 1 leave mPage at 1 and allow pull-down only.
                        if (dynamicBeanList.size() >= 10) {
                            mPage++;
                            mPrtDynamicLv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mPrtDynamicLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        newsDynamicList.addAll(dynamicBeanList);
                        // The empty layout is hidden only when this page brought items; a non-null
                        // but empty page leaves its state unchanged, so a first load of 0 items
                        // neither hides nor shows it.
                        if (dynamicBeanList.size() > 0) {
                            ListNoDataHelper.setEmptyState(mPrtDynamicLv, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);

                        }
                        mDynamicAdapter.notifyDataSetChanged();
                    } else {
                        // A null list, or a result code other than "500" below, shows the no-data
                        // state.
                        ListNoDataHelper.setEmptyState(mPrtDynamicLv, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                    }
                } else {
                    ListNoDataHelper.setEmptyState(mPrtDynamicLv, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void initWidget() {
        // initView must run first because it reads the shop bean and creates the list that the
        // response handler appends to.
        initView();
        getDynamicThread();
    }

}
