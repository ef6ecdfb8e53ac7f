/*
 * Shows the signed-in user's collected house listings in a pull-to-refresh list, loads them page
 * by page and lets single entries be deleted. initWidget hides the title bar and calls initView,
 * which wires the list listeners and the adapter and then starts the first load. Every load or
 * delete request first passes isLogined, which rereads the stored user and opens the login screen
 * when none is saved. Replies come back through dispatchNetResponse by request code: the list
 * reply replaces or extends mDataList and advances page, and the delete reply removes the row at
 * mCurrentDeletePos.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseListAdapter2;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源收藏
 */
public class CollectHouseFragment extends BaseFragment {

    @BindView(id = R.id.collect_list)
    private PullToRefreshListView mRefreshLayout;
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout mTitleLay;
    Dialog mComfirmDialog;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    List<HouseListItemBean> mDataList;
    private LoginBean mLoginBean;

    private HouseListAdapter2 adapter;

    /**
     * Category code passed to both the list request and the delete request.
     */
    private int type = 6;
    /**
     * Index of the row that a successful delete reply removes; it must hold a valid position
     * before that reply arrives, since ArrayList.remove(-1) throws.
     */
    int mCurrentDeletePos = -1;
    /**
     * Next page index to request; refreshData resets it to 0 and it only grows when a reply brings
     * at least 10 items.
     */
    private int page = 0;

    /**
     * Package-private and final, so other classes in this package can start a delete; nothing is
     * sent when no user is stored.
     */
    final void deteteDataInfoThread(String id) {
        if (isLogined()) {
            MineRemoteRequestHelper.deteteCollectData(CollectHouseFragment.this, type,
                    id, mLoginBean.id);
        }
    }

    private void getDataListThread() {
        if (isLogined()) {
            MineRemoteRequestHelper.getCollectList(CollectHouseFragment.this, type, page,
                    mLoginBean.id, HouseListItemBean.class);
        }
    }

    final void getHouseListData() {
        getDataListThread();
    }

    private void initView() {
        // Only pull-down is allowed at first; pull-up is enabled later, once a reply suggests more
        // pages exist.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLayout
                .setOnRefreshListener(new CollectHouseRefreshListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemClickListener(new CollectHouseItemClickListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemLongClickListener(new CollectHouseItemLongClickListener(this));
        // The adapter must exist before refreshData runs so the reply has a list to fill, and
        // mDataList must already have been created by initData.
        adapter = new HouseListAdapter2((AbsListView) mRefreshLayout.getRefreshableView(), mDataList);
        ((ListView) mRefreshLayout.getRefreshableView()).setAdapter(adapter);

        // dispatchNetResponse closes this dialog first, whatever the request code.
        showProgressDialog();
        refreshData();
    }

    /**
     * Reads the stored user again on every call, so a login made after this fragment was created
     * is picked up; returns false and opens LoginActivity when nothing is stored.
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
     * With page back at 0, the next list reply clears mDataList before adding, so a pull-down
     * replaces the rows instead of appending.
     */
    final void refreshData() {
        page = 0;
        getDataListThread();
    }

    private void setDataNullLay() {
        ListNoDataHelper.setNoDataState(mRefreshLayout, mEmptyLayout,
                ListNoDataHelper.EmptyDataState.NODATA, null);
        // The empty view's button gets its listener each time the empty state is shown.
        mEmptyLayout.getErrorBtn().setOnClickListener(new CollectHouseBackClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode,
                                       String responseString, Object responseObj) {
        cancelProgressDialog();
        switch (requestCode) {
            case 1793:
                // Ends the pull animation for every list reply, success or not.
                mRefreshLayout.onRefreshComplete();
                if (status.equals("500")) {
                    List<HouseListItemBean> dataList = (List<HouseListItemBean>) responseObj;
                    // Only the first page replaces the list; later pages are appended below the
                    // existing rows.
                    if (page == 0) {
                        mDataList.clear();
                    }
                    if (dataList != null && !dataList.isEmpty()) {
                        mDataList.addAll(dataList);
                        // A page of 10 or more is taken to mean more may follow: 10 items on page
                        // 0 gives 10 rows, page 1 and pull-up on; a next reply of 4 gives 14 rows,
                        // page stays 1 and pull-up goes off.
                        if (dataList.size() >= 10) {
                            page++;
                            mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mRefreshLayout
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // An empty later page keeps the rows already shown; only an empty first
                        // page switches to the empty view.
                        if (page == 0) {
                            setDataNullLay();
                        }
                        mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.setData(mDataList);
                } else if (status.equals("-2")) {
                    ListNoDataHelper.setNoDataState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
                } else {
                    // Any other status shows the reply object's text in the empty view; with a
                    // null object the screen is left as it was.
                    if (responseObj != null) {
                        ListNoDataHelper.setNoDataState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, responseObj.toString());
                    }
                }
                break;
            case 1794:
                if (status.equals("500")) {
                    // The row is dropped only once the server reports "500", so a failed delete
                    // leaves the list unchanged.
                    mDataList.remove(mCurrentDeletePos);
                    adapter.setData(mDataList);
                    // Deleting the last remaining row switches to the empty view.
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
