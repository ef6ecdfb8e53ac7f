/*
 * Displays the shops the user has collected in a pull-to-refresh list with paging, and removes
 * entries on request. Unlike the login-gated pattern, it reads the stored user only once in
 * initData and sends every request with that user's id, or "0" when there is no user or the id is
 * empty. initWidget hides the title bar and calls initView, which sets up the listeners and the
 * adapter and requests page 0. dispatchNetResponse applies the list reply to mDataList and page,
 * and the delete reply removes the row at mCurrentDeletePos.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺收藏
 */
public class CollectShopFragment extends BaseFragment {
    @BindView(id = R.id.collect_list)
    private PullToRefreshListView mRefreshLayout;
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout mTitleLay;
    Dialog mComfirmDialog;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    List<FindMerchantBean> mDataList;
    private LoginBean mLoginBean;
    private int mPage = 0;
    private int mDataListSize = 0;
    private FindMerchantAdapter adapter;

    /**
     * Category code sent with both the list request and the delete request.
     */
    private int type = 4;
    /**
     * Position removed when a delete reply succeeds; it must be a valid index by then, as
     * ArrayList.remove(-1) throws.
     */
    int mCurrentDeletePos = -1;
    /**
     * Page index the list request uses; refreshData resets it to 0 and only a reply of 10 or more
     * items raises it.
     */
    private int page = 0;


    /**
     * Package-private and final, so other classes in this package can call it; it always sends the
     * request, with user id "0" when no usable login is stored.
     */
    final void deteteDataInfoThread(String id, int position) {
        String userId = "0";
        // mLoginBean is set only in initData, so a login made after this fragment was created is
        // not seen here.
        if (mLoginBean != null && !StringUtils.isEmpty(mLoginBean.id)) {
            userId = mLoginBean.id;
        }
        MineRemoteRequestHelper.deteteCollectData(CollectShopFragment.this, type,
                id, userId);
    }

    /**
     * Sends the request even without a login, falling back to user id "0" the same way as the
     * delete path.
     */
    private void getDataListThread() {
        String userId = "0";
        if (mLoginBean != null && !StringUtils.isEmpty(mLoginBean.id)) {
            userId = mLoginBean.id;
        }
        MineRemoteRequestHelper.getCollectList(CollectShopFragment.this, type, page,
                userId, FindMerchantBean.class);
    }

    final void getShopListData() {
        getDataListThread();
    }

    private void initView() {
        mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLayout
                .setOnRefreshListener(new CollectShopRefreshListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemClickListener(new CollectShopItemClickListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemLongClickListener(new CollectShopItemLongClickListener(this));
        // Built over mDataList, which initData must already have created; the adapter has to exist
        // before refreshData so the reply can fill it.
        adapter = new FindMerchantAdapter(mContext,
                (AbsListView) mRefreshLayout.getRefreshableView(), mDataList);
        ((ListView) mRefreshLayout.getRefreshableView()).setAdapter(adapter);
        // dispatchNetResponse cancels this dialog first, for either request code.
        showProgressDialog();
        refreshData();
    }

    /**
     * Putting page back to 0 makes the next list reply clear mDataList, so a pull-down replaces
     * rather than extends the list.
     */
    final void refreshData() {
        page = 0;
        getDataListThread();
    }

    private void setDataNullLay() {
        ListNoDataHelper.setEmptyDataState(mRefreshLayout, mEmptyLayout,
                ListNoDataHelper.EmptyDataState.NODATA, null);
        // The empty view's button is given its listener each time the empty state appears.
        mEmptyLayout.getErrorBtn().setOnClickListener(new CollectShopJumpClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode,
                                       String responseString, Object responseObj) {
        cancelProgressDialog();
        switch (requestCode) {
            // 1793 is handled as the list reply. Like the other collect screens, this branch
            // calls onRefreshComplete.
            case 1793:
                mRefreshLayout.onRefreshComplete();
                if (status.equals("500")) {
                    List<FindMerchantBean> dataList = (List<FindMerchantBean>) responseObj;
                    // The first page replaces the shown rows; later pages are added after them.
                    if (page == 0) {
                        mDataList.clear();
                    }
                    if (dataList != null && !dataList.isEmpty()) {
                        mDataList.addAll(dataList);
                        // Ten or more items count as a full page: page 0 with 12 items gives 12
                        // rows, page 1 and pull-up on; a next reply of 5 gives 17 rows, page stays
                        // 1 and pull-up goes off.
                        if (dataList.size() >= 10) {
                            page++;
                            mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mRefreshLayout
                                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    } else {
                        // An empty later page keeps the current rows; only an empty first page
                        // shows the empty view.
                        if (page == 0) {
                            setDataNullLay();
                        }
                        mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.setData(mDataList);
                } else if (status.equals("-2")) {
                    ListNoDataHelper.setEmptyDataState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
                } else {
                    // Other statuses put the reply object's text in the empty view; a null object
                    // changes nothing on screen.
                    if (responseObj != null) {
                        ListNoDataHelper.setEmptyDataState(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, responseObj.toString());
                    }
                }
                break;
            case 1794:
                if (status.equals("500")) {
                    // Only a "500" reply drops the row, so a failed delete leaves the list as it
                    // was.
                    mDataList.remove(mCurrentDeletePos);
                    adapter.setData(mDataList);
                    // Once the last row is gone, the empty view is shown.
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
        mDataList = new ArrayList<FindMerchantBean>();

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The shared title bar in this layout is hidden.
        mTitleLay.setVisibility(View.GONE);

        initView();
    }

}
