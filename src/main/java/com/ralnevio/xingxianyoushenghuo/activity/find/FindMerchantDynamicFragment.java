/*
 * Shows a paged, pull-to-refresh list of news items for one merchant, whose FindBusinessShop
 * arrives in the arguments under "merchant". inflaterView inflates the layout, wires up the list,
 * adapter and listeners, then requests page mPage. Replies come back through dispatchNetResponse,
 * which replaces or appends rows in newsDynamicList and turns pull-up loading on or off. The
 * isdestory flag, set in onDestroy, makes late replies ignored once the row images are released.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindShopNewsDynamicAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.find.FindBusinessShop;
import com.ralnevio.xingxianyoushenghuo.data.find.FindShopNewsDynamicBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FindMerchantDynamicFragment extends BaseFragment {
    private View mView;
    /**
     * mPrtDynamicLv--mListView 动态的Listview
     */
    private PullToRefreshListView mPrtDynamicLv;
    private ListView mListView;
    /**
     * mEmptyLayout 空布局，无数据，加载失败
     */
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    /**
     * mDynamicAdapter 动态适配器
     */
    private FindShopNewsDynamicAdapter mDynamicAdapter;
    /**
     * 存放动态信息的集合
     */
    List<FindShopNewsDynamicBean> newsDynamicList;
    /**
     * merchantBean 商家详情bean
     */
    private FindBusinessShop merchantBean;
    /**
     * isdestory 是否销毁
     */
    private boolean isdestory;
    /**
     * mPage 动态的页数
     */
    int mPage = 0;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            // Stays null when there are no arguments or no "merchant" entry; that later suppresses
            // requests and shows the no-data layout.
            merchantBean = (FindBusinessShop) getArguments()
                    .getSerializable("merchant");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set before releasing resources so that any reply arriving later is dropped in
        // dispatchNetResponse instead of touching the released adapter.
        isdestory = true;
        destroyResourcese();
    }

    /**
     * destroyResourcese 释放内存
     */
    private void destroyResourcese() {
        if (mListView != null) {

            // Only the row views currently attached are reached; each news image is tagged with
            // imgview_cancel and its bitmap cleared.
            for (int i = 0; i < mListView.getChildCount(); i++) {
                ImageView iv = (ImageView) mListView.getChildAt(i)
                        .findViewById(R.id.iv_news_img);
                if (iv != null) {
                    iv.setTag(R.id.imgview_cancel, true);
                    iv.setImageBitmap(null);
                }
            }
            //释放内存
            mDynamicAdapter = null;
        }

    }


    /**
     * 没有商家数据时显示无数据布局
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (merchantBean == null) {
            ListNoDataHelper.updateEmptyLayout(mPrtDynamicLv, mEmptyLayout,
                    ListNoDataHelper.EmptyDataState.NODATA, null);
        }
    }

    /**
     * Requests the page numbered mPage for the merchant's shopid; mPage starts at 0, and a reply
     * for page 0 replaces the list instead of appending.
     */
    final void getDynamicThread() {
        if (merchantBean != null) {
            FindRequestHelper.getShopNewsDynamicList(this, merchantBean.shopid, mPage);
        }
    }

    /**
     * initView 初始化动态pulltorefreshlistview
     */
    private void initView() {
        mPrtDynamicLv = (PullToRefreshListView) mView
                .findViewById(R.id.ptr_dynamic_lv);
        // This list is passed to the adapter, and rows are refreshed by changing it and then
        // calling notifyDataSetChanged.
        newsDynamicList = new ArrayList<FindShopNewsDynamicBean>();

        mListView = (ListView) mPrtDynamicLv.getRefreshableView();

        mDynamicAdapter = new FindShopNewsDynamicAdapter(mListView,
                newsDynamicList, BaseApplication.screenWidth);
        mPrtDynamicLv.setAdapter(mDynamicAdapter);
        mPrtDynamicLv
                .setOnRefreshListener(new DynamicRefreshListener(this));
        mListView.setOnItemClickListener(new DynamicItemClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String sCode, int requestCode, String json, Object data) {
        if (!isdestory) {
            switch (requestCode) {
                case 4147:
                    // Runs for every status so the refresh spinner stops even when sCode is not
                    // "500".
                    mPrtDynamicLv.onRefreshComplete();
                    // Only sCode "500" touches the list; any other code leaves the rows and the
                    // pull mode unchanged.
                    if ("500".equals(sCode)) {
                        if (data != null) {
                            List<FindShopNewsDynamicBean> listnewsDynamic = (List<FindShopNewsDynamicBean>) data;

                            // 判断是否是刷新
                            if (mPage == 0) {
                                newsDynamicList.clear();
                            }
                            //一页十条数据小于十条则禁用上拉
                            if (listnewsDynamic.size() >= 10) {
                                // Worked example: with mPage 0, a reply of 10 rows clears the
                                // list, sets mPage to 1 and enables pull-up (BOTH). A following
                                // reply of 4 rows is appended, leaves mPage at 1 and allows only
                                // pull-down.
                                mPage++;
                                mPrtDynamicLv.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                mPrtDynamicLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            newsDynamicList.addAll(listnewsDynamic);
                            // An empty but non-null reply keeps whatever empty-layout state was
                            // already showing.
                            if (listnewsDynamic.size() > 0) {
                                ListNoDataHelper.updateEmptyLayout(mPrtDynamicLv,
                                        mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);
                            }
                            mDynamicAdapter.notifyDataSetChanged();
                        } else {
                            ListNoDataHelper.updateEmptyLayout(mPrtDynamicLv,
                                    mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.find_fragment_merchant_dynamic, container,
                false);
        // initView must run before the request because it creates mPrtDynamicLv, newsDynamicList
        // and the adapter that the reply handler uses.
        initView();
        getDynamicThread();
        return mView;
    }
}
