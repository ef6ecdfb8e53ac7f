/*
 * Lists the signed-in user's collected news items with pull-to-refresh paging and lets entries be
 * removed from the collection. initWidget hides the title bar and runs initView, which attaches
 * the item, long-press and refresh listeners, builds the adapter over mDataList and requests page
 * 0. Each request goes through isLogined, which reloads the saved user and opens the login screen
 * when there is none. dispatchNetResponse handles both replies: the list reply (1793) fills
 * mDataList and moves mPage on, and the delete reply (1794) drops the row at mCurrentDeletePos.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.NewsListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.NewsBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯收藏
 */
public class CollectInfoFragment extends BaseFragment {

    @BindView(id = R.id.collect_list)
    private PullToRefreshListView mRefreshLayout;
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout mTitleLay;
    Dialog mComfirmDialog;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    List<NewsBean> mDataList;
    private LoginBean mLoginBean;

    private NewsListAdapter newsInfoAdapter;

    /**
     * Category code sent with both the list request and the delete request.
     */
    private int type = 3;
    /**
     * Row index that a successful delete reply removes; it has to be a real position by then,
     * because ArrayList.remove(-1) throws.
     */
    int mCurrentDeletePos = -1;
    /**
     * Page to ask for next; set to 0 by refreshData and raised only after a reply of at least 10
     * items.
     */
    private int mPage = 0;

    /**
     * Package-private and final, so other classes in this package can trigger it; no request goes
     * out without a stored user.
     */
    final void deteteDataInfoThread(String id) {
        if (isLogined()) {
            MineRemoteRequestHelper.deteteCollectData(CollectInfoFragment.this, type,
                    id, mLoginBean.id);
        }
    }

    private void getDataListThread() {
        if (isLogined()) {
            MineRemoteRequestHelper.getCollectList(CollectInfoFragment.this, type, mPage,
                    mLoginBean.id, NewsBean.class);
        }
    }

    final void getNewsListData() {
        getDataListThread();
    }

    private void initView() {
        mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLayout
                .setOnRefreshListener(new CollectInfoRefreshListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemClickListener(new CollectInfoItemClickListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemLongClickListener(new CollectInfoItemLongClickListener(this));

        // The adapter is handed mDataList once here, and later replies only notify it, so
        // mDataList must be created in initData before this runs.
        newsInfoAdapter = new NewsListAdapter(mContext, mDataList);
        ((ListView) mRefreshLayout.getRefreshableView()).setAdapter(newsInfoAdapter);

        // Closed again at the start of dispatchNetResponse, for any request code.
        showProgressDialog();
        refreshData();
    }

    /**
     * Reloads the user on each call, so a later login is seen; returns false and starts
     * LoginActivity when nothing is saved.
     */
    private boolean isLogined() {
        mLoginBean = ((LoginBean) mUserPreference
                .getObject("APP_USER_KEY"));
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }

        return true;
    }

    /**
     * With mPage at 0, the next list reply clears mDataList first, so a pull-down replaces the
     * rows instead of adding to them.
     */
    final void refreshData() {
        mPage = 0;
        getDataListThread();
    }

    private void setDataNullLay() {
        ListNoDataHelper.setNoDataState(mRefreshLayout, mEmptyLayout,
                ListNoDataHelper.EmptyDataState.NODATA, null);
        mEmptyLayout.getErrorBtn().setOnClickListener(new CollectInfoLocalClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode,
                                       String responseString, Object responseObj) {
        cancelProgressDialog();
        switch (requestCode) {
            case 1793:
                // Stops the refresh animation whatever the status.
                mRefreshLayout.onRefreshComplete();
                if (status.equals("500")) {
                    List<NewsBean> dataList = (List<NewsBean>) responseObj;
                    // The first page replaces the current rows; any later page is appended.
                    if (mPage == 0) {
                        mDataList.clear();
                    }
                    if (dataList != null && !dataList.isEmpty()) {
                        mDataList.addAll(dataList);
                        // A full page of 10 or more means more may follow: page 0 with 10 items
                        // gives 10 rows, mPage 1 and pull-up enabled; a following 3 items gives 13
                        // rows, mPage stays 1 and pull-up is disabled.
                        if (dataList.size() >= 10) {
                            mPage++;
                            mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mRefreshLayout
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // An empty reply for a later page keeps what is shown; only an empty first
                        // page turns on the empty view.
                        if (mPage == 0) {
                            setDataNullLay();
                        }
                        mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // mDataList was changed in place above, so the adapter is only told to redraw,
                    // not given the list again.
                    newsInfoAdapter.notifyDataSetChanged();
                } else if (status.equals("-2")) {
                    ListNoDataHelper.setNoDataState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
                } else {
                    // For other statuses the reply object's text is shown in the empty view; a
                    // null object leaves the screen unchanged.
                    if (responseObj != null) {
                        ListNoDataHelper.setNoDataState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, responseObj.toString());
                    }
                }
                break;
            case 1794:
                if (status.equals("500")) {
                    // The row is removed only on a "500" reply, so a failed delete keeps it in the
                    // list.
                    mDataList.remove(mCurrentDeletePos);
                    newsInfoAdapter.notifyDataSetChanged();
                    // Removing the last row shows the empty view.
                    if (mDataList.size() <= 0) {
                        setDataNullLay();
                    }
                    ViewInject.toast(getString(R.string.toast_collect_delete_success));
                } else if (status.equals("501")) {
                    ViewInject.toast(getString(R.string.exception_toast_collect_delete_501_fail));
                } else if (status.equals("502")) {
                    ViewInject.toast(getString(R.string.exception_toast_collect_delete_501_fail));
                } else if (status.equals("503")) {
                    ViewInject.toast(getString(R.string.exception_toast_interface_error));
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.csl_mine_collect_list, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        mLoginBean = ((LoginBean) mUserPreference
                .getObject("APP_USER_KEY"));
        mDataList = new ArrayList<>();

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mTitleLay.setVisibility(View.GONE);

        initView();
    }

}
