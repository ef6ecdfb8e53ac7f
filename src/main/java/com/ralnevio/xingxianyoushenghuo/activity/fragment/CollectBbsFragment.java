/*
 * Shows the signed-in user's collected forum posts in a pull-to-refresh list and lets rows be
 * removed from the collection. initView builds the list, wires the listeners and asks for the
 * first page. getDataListThread and deteteDataInfoThread send requests through
 * MineRemoteRequestHelper, and the answers come back in dispatchNetResponse. The 1793 branch fills
 * entityList and switches the refresh mode, and the 1794 branch removes the deleted row. The user
 * code comes from the login stored in initData. page and mPage carry the paging state from one
 * request to the next.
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
import com.ralnevio.xingxianyoushenghuo.adapter.CollectBbsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏帖子
 *
 */
public class CollectBbsFragment extends BaseFragment {


    @BindView(id = R.id.collect_list)
    private PullToRefreshListView mRefreshLayout;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    private ListView mList;
    List<ForumBean> entityList;
    private CollectBbsAdapter mAdapter;
    private LoginBean mLoginBean;
    Dialog mComfirmDialog;
    @BindView(id = R.id.public_title_bar)
    private RelativeLayout mTitleLay;

    private int mPage = 0;

    private int mDataListSize = 0;

    /**
     * The same type value goes to both the list request and the delete request.
     */
    private int type = 5;// 帖子的

    /**
     * Index in entityList of the row whose delete is pending. The delete-success branch removes
     * exactly this index, so it must hold a real row before the request is sent. The starting -1
     * is not a valid index.
     */
    int mCurrentDeletePos = -1;

    /**
     * Count of full pages received since the last reset. The list branch increments it and copies
     * it into mPage. While it is 0, a list response replaces the list instead of appending.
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

        // The answer comes back to dispatchNetResponse under code 1794, where mCurrentDeletePos
        // picks the row to drop.
        MineRemoteRequestHelper.deteteCollectData(this, type, id, mSyscode);
    }

    /**
     * 获取收藏列表，帖子的
     */
    private void getDataListThread() {
        String mSyscode = "0";
        if (mLoginBean != null
                && !StringUtils.isEmpty(mLoginBean.id)) {
            mSyscode = mLoginBean.id;
        }

        // Sends mPage, which only onDownToRefresh resets; it follows page after each full page.
        MineRemoteRequestHelper.getCollectList(this, type, mPage, mSyscode, ForumBean.class);
    }

    /**
     * 初始化控件和处理事件
     */

    private void initView() {

        // mList is the ListView inside the pull-to-refresh wrapper. The adapter and the click
        // listeners are set on it, not on the wrapper.
        mList = mRefreshLayout.getRefreshableView();
        // Starts with pull-down only. Pull-up is enabled only after a full page has arrived.
        mRefreshLayout.setMode(Mode.PULL_FROM_START);
        entityList = new ArrayList<>();
        // The adapter holds entityList itself, so the clear, addAll and remove calls in
        // dispatchNetResponse plus notifyDataSetChanged are what change the rows.
        mAdapter = new CollectBbsAdapter(mContext, entityList, BaseApplication.screenWidth / 3, mList);
        mList.setAdapter(mAdapter);
        // 下拉或更多
        mRefreshLayout.setOnRefreshListener(new CollectBbsPullListener(this));
        /** 列表点击事件 */
        mList.setOnItemClickListener(new CollectBbsItemClickListener(this));

        mList.setOnItemLongClickListener(new CollectBbsLongClickListener(this));
        onDownToRefresh();

        // The first request is sent before the dialog is shown. Every response closes the dialog
        // in dispatchNetResponse.
        showProgressDialog();

    }

    final void onDownToRefresh() {
        // Both counters go back to 0, so the next response replaces the list instead of appending
        // to it.
        mPage = 0;
        page = 0;
        getDataListThread();
    }

    final void onUpToRefresh() {
        // Pull-up sends mPage as the last full page left it. For example, after two full pages
        // mPage is 2.
        getDataListThread();
    }


    /**
     * 追入数据为空时候的填充布局
     */
    private void setDataNullLay() {
        ListNoDataHelper.setBbsListState(mRefreshLayout,
                mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
        // The empty view's button gets a new listener each time the empty state is shown.
        mEmptyLayout.getErrorBtn().setOnClickListener(new CollectBbsJumpClickListener(this));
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
                    List<ForumBean> tempDataList = (List<ForumBean>) bean;
                    if (page == 0) {
                        entityList.clear();
                    }
                    if (tempDataList != null && !tempDataList.isEmpty()) {
                        entityList.addAll(tempDataList);
                        // A page of 10 or more counts as full. On page 0, 10 items set page and
                        // mPage to 1 and turn pull-up on. A page of 7 leaves both counters
                        // unchanged and allows pull-down only.
                        if (tempDataList.size() >= 10) {
                            page++;
                            mPage = page;
                            mRefreshLayout.setMode(Mode.BOTH);
                        } else {
                            mRefreshLayout.setMode(Mode.PULL_FROM_START);
                        }
                    } else {// 空数据
                        // An empty answer on the first page shows the empty layout. On later pages
                        // it only turns pull-up off.
                        if (page == 0) {
                            setDataNullLay();

                        }
                        mRefreshLayout.setMode(Mode.PULL_FROM_START);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (tag.equals("-2")) {
                    // Tag "-2" replaces the list with the network-error state.
                    ListNoDataHelper.setBbsListState(mRefreshLayout,
                            mEmptyLayout, ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
                } else {

                    // Any other tag shows the no-data state with the bean's text as the message,
                    // but only when a bean came back.
                    if (bean != null) {
                        ListNoDataHelper.setBbsListState(mRefreshLayout,
                                mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, bean.toString());
                    }
                }

                break;
            case 1794:
                if (tag.equals("500")) {// 成功的
                    // The row is removed by index, so mCurrentDeletePos must still point at the
                    // row that was sent for deletion.
                    entityList.remove(mCurrentDeletePos);
                    mAdapter.notifyDataSetChanged();
                    // Deleting the last remaining row switches to the empty layout.
                    if (entityList.size() <= 0) {// 列表为空
                        setDataNullLay();
                    }
                    ViewInject.toast(getString(R.string.toast_collect_delete_success));
                } else if (tag.equals("501")) {// 失败的
                    ViewInject
                            .toast(getString(R.string.exception_toast_collect_delete_501_fail));

                } else if (tag.equals("502")) {
                    ViewInject
                            .toast(getString(R.string.exception_toast_collect_delete_501_fail));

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

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The layout's own title bar is hidden before the list is set up.
        mTitleLay.setVisibility(View.GONE);
        initView();
    }

}
