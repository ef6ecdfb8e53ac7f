/*
 * Shows the signed-in user's collected goods in a pull-to-refresh list and lets rows be removed
 * from the collection. initView wires the listeners and the adapter, then requests page 0 through
 * refreshData. getDataListThread and deteteDataInfoThread send requests through
 * MineRemoteRequestHelper. dispatchNetResponse handles the list answer under 1793 and the delete
 * answer under 1794, and pushes mDataList to the adapter with setData. A single page counter
 * carries the paging state, and the user code comes from the login stored in initData.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品的列表
 *
 */
public class CollectGoodsFragment extends BaseFragment {


    private FindProdListAdapter adapter;
    @BindView(id = R.id.collect_list)
    private PullToRefreshListView mRefreshLayout;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    /**
     * Created in initData and passed to the adapter in initView, so it must exist before initView
     * runs.
     */
    List<FindProdListBean> mDataList;
    private LoginBean mLoginBean;
    Dialog mComfirmDialog;
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout mTitleLay;


    /**
     * The same type value goes to both the list request and the delete request.
     */
    private int type = 1;// 商品的

    /**
     * Index in mDataList of the row whose delete is pending. The delete-success branch removes
     * this index, so it must be set before the request is sent. The starting -1 is not a valid
     * index.
     */
    int mCurrentDeletePos = -1;

    /**
     * The page number sent with the next list request. refreshData resets it to 0, and each full
     * page increments it. While it is 0, a list response replaces mDataList.
     */
    private int page = 0;

    /**
     * 提交删除的数据Id
     *
     * @param id 要删除的数据id
     */
    final void deteteDataInfoThread(final String id, int pos) {
        // With no stored login, or an empty id, the request goes out with "0" as the user code.
        String mSyscode = "0";
        if (mLoginBean != null
                && !StringUtils.isEmpty(mLoginBean.id)) {
            mSyscode = mLoginBean.id;
        }

        MineRemoteRequestHelper.deteteCollectData(this, type, id, mSyscode);
    }

    /**
     * 获取收藏列表
     */
    private void getDataListThread() {
        String mSyscode = "0";
        if (mLoginBean != null
                && !StringUtils.isEmpty(mLoginBean.id)) {
            mSyscode = mLoginBean.id;
        }

        // page is sent as it stands, so a load-more call asks for the page after the last full
        // one.
        MineRemoteRequestHelper.getCollectList(this, type, page, mSyscode, FindProdListBean.class);
    }

    /**
     * 收藏的商品类型请求
     */
    final void getGoodListData() {
        // Requests the current page without resetting page, so the list continues after the last
        // full page.
        getDataListThread();
    }

    /**
     * 初始化控件和处理事件
     */

    private void initView() {


        // Starts with pull-down only. Pull-up is enabled only after a full page has arrived.
        mRefreshLayout.setMode(Mode.PULL_FROM_START);
        mRefreshLayout
                .setOnRefreshListener(new CollectGoodsRefreshListener(this));
        ((ListView) mRefreshLayout.getRefreshableView())
                .setOnItemClickListener(new CollectGoodsItemClickListener(this));

        ((ListView) mRefreshLayout.getRefreshableView())
                .setOnItemLongClickListener(new CollectGoodsItemLongClickListener(this));
        adapter = new FindProdListAdapter(mContext, mRefreshLayout.getRefreshableView(), mDataList, 2, 0);
        ((ListView) mRefreshLayout.getRefreshableView()).setAdapter(adapter);
        // The progress dialog opens before the first request. Every response closes it in
        // dispatchNetResponse.
        showProgressDialog();
        refreshData();


    }

    final void refreshData() {
        // Resetting to 0 makes the next list response clear mDataList before adding to it.
        page = 0;
        getDataListThread();
    }


    /**
     * 追入数据为空时候的填充布局
     */
    private void setDataNullLay() {
        ListNoDataHelper.setGoodsListState(mRefreshLayout,
                mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
        // The empty view's button gets a new listener each time the empty state is shown.
        mEmptyLayout.getErrorBtn().setOnClickListener(new CollectGoodsJumpClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String tag, int suc, String msg, Object bean) {
        // The dialog is closed for every response code, including the ones not handled below.
        cancelProgressDialog();
        switch (suc) {
            case 1793:
                // The pull animation is ended for every list response, whatever the tag.
                mRefreshLayout.onRefreshComplete();

                if (tag.equals("500")) {
                    List<FindProdListBean> tempDataList = (List<FindProdListBean>) bean;
                    if (page == 0) {
                        mDataList.clear();
                    }
                    if (tempDataList != null && !tempDataList.isEmpty()) {
                        // A page of 10 or more counts as full. On page 0, 10 items move page to 1
                        // and turn pull-up on, so the next load asks for page 1. A page of 6
                        // leaves page unchanged and allows pull-down only.
                        if (tempDataList.size() >= 10) {
                            page++;
                            mRefreshLayout.setMode(Mode.BOTH);
                        } else {
                            mRefreshLayout.setMode(Mode.PULL_FROM_START);
                        }
                        mDataList.addAll(tempDataList);
                    } else {// 空数据
                        // An empty answer shows the empty layout only on the first page.
                        if (page == 0) {
                            setDataNullLay();
                        }
                    }
                    // The adapter is given the list after every successful list response,
                    // including an empty one.
                    adapter.setData(mDataList);
                } else if (tag.equals("-2")) {
                    // Tag "-2" replaces the list with the network-error state.
                    ListNoDataHelper.setGoodsListState(mRefreshLayout,
                            mEmptyLayout, ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
                } else {
                    // Any other tag shows the no-data state with the bean's text as the message,
                    // but only when a bean came back.
                    if (bean != null) {
                        ListNoDataHelper.setGoodsListState(mRefreshLayout,
                                mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA,
                                bean.toString());
                    }

                }

                break;
            case 1794:
                if (tag.equals("500")) {// 成功的

                    // The row is removed by index, so mCurrentDeletePos must still point at the
                    // row that was sent for deletion.
                    mDataList.remove(mCurrentDeletePos);
                    adapter.setData(mDataList);
                    // Deleting the last remaining row switches to the empty layout.
                    if (mDataList.size() <= 0) {// 列表为空
                        setDataNullLay();
                    }
                    ViewInject.toast(getString(R.string.toast_collect_delete_success));
                } else if (tag.equals("501")) {// 失败的
                    ViewInject
                            .toast(getString(R.string.exception_toast_collect_delete_501_fail));
                } else if (tag.equals("502")) {
                    ViewInject
                            .toast(getString(R.string.exception_toast_collect_delete_502_fail));
                } else if (tag.equals("503")) {
                    ViewInject
                            .toast(getString(R.string.exception_toast_interface_error));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.csl_mine_collect_list, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The login is read once here. Both request builders fall back to "0" while it is null.
        mLoginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        mDataList = new ArrayList<>();

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The layout's own title bar is hidden before the list is set up.
        mTitleLay.setVisibility(View.GONE);
        initView();
    }

}
