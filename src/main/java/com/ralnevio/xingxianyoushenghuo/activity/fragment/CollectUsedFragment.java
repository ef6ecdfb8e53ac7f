/*
 * Shows the signed-in user's collected items of kind 7 in a pull-to-refresh list and lets the user
 * remove them. Requests go out through MineRemoteRequestHelper with the fragment itself as the
 * callback. Answers come back into dispatchNetResponse, keyed by request code, which merges pages
 * into mDataList, pushes the list to the adapter and picks the refresh mode or the empty view. The
 * field page links the two halves: refreshData resets it to 0, and each response that brings at
 * least 10 items advances it so that the next pull-up fetches the following page.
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
import com.ralnevio.xingxianyoushenghuo.adapter.UsedListAdapter2;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectUsedFragment extends BaseFragment
{
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout       mTitleLay;

    @BindView(id = R.id.collect_list)
    private PullToRefreshListView mRefreshLayout;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout          mEmptyLayout;

    /**
     * Collection kind sent with every list and delete request; the yellow-page fragment sends 2
     * for the same calls.
     */
    private int                  type = 7;

    Dialog                       mComfirmDialog;

    List<UsedListItemBean>                 mDataList;

    private UsedListAdapter2                     adapter;

    /**
     * Index into mDataList that is removed when a delete response with code 500 arrives, so it
     * must hold the position of the item whose delete is pending.
     */
    int                          mCurrentDeletePos = -1;

    /**
     * Zero-based page for the next list request; it is advanced only after a full page has come
     * back, not when a request is sent.
     */
    private int                  page = 0;

    private LoginBean            mLoginBean;

    /**
     * Sends a delete for the item with this id; the list entry is dropped later, in
     * dispatchNetResponse, at mCurrentDeletePos. When no user is stored, nothing is sent and the
     * login screen opens instead.
     */
    final void deteteDataInfoThread(String id)
    {
        if (isLogined())
        {
            MineRemoteRequestHelper.deteteCollectData(this, type, id, mLoginBean.id);
        }
    }

    /**
     * Asks for the page held in page, using the user id that isLogined has just read.
     */
    private void getDataListThread()
    {
        if (isLogined())
        {
            MineRemoteRequestHelper.getCollectList(this, type,page, mLoginBean.id, UsedListItemBean.class);
        }
    }

    final void getUsedListData()
    {
        getDataListThread();
    }

    private void initView()
    {
        // Starts with only pull-down enabled; dispatchNetResponse turns on pull-up once a full
        // page arrives.
        mRefreshLayout.setMode(Mode.PULL_FROM_START);
        mRefreshLayout.setOnRefreshListener(new CollectUsedRefreshListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemClickListener(new CollectUsedItemClickListener(
                this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemLongClickListener(new CollectUsedItemLongClickListener(
                this));
        // The adapter is built on mDataList, so initData must have created the list before this
        // runs.
        adapter = new UsedListAdapter2((AbsListView) mRefreshLayout.getRefreshableView(),mDataList);
        ((ListView) mRefreshLayout.getRefreshableView()).setAdapter(adapter);
        // The progress dialog is closed at the top of dispatchNetResponse, whatever code the
        // answer carries.
        showProgressDialog();
        refreshData();
    }

    private boolean isLogined()
    {
        // Re-reads the stored user on every call, so the id sent reflects the user at request time
        // rather than at fragment creation.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");

        if (mLoginBean == null)
        {
            Intent loginintent = new Intent(mContext, LoginActivity.class);
            startActivity(loginintent);

            return false;
        }

        return true;
    }

    final void refreshData()
    {
        // Resetting to 0 makes the response handler clear the old items before adding the new
        // ones.
        page = 0;
        getDataListThread();
    }

    private void setDataNullLay()
    {
        ListNoDataHelper.showEmptyList(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA,
                null);

        // The empty view's button gets a listener holding this fragment, so the user can act from
        // the empty state.
        mEmptyLayout.getErrorBtn().setOnClickListener(new CollectUsedSortClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String code, int what, String message, Object data)
    {
        cancelProgressDialog();

        switch (what)
        {
        case 1793: // collect list
            mRefreshLayout.onRefreshComplete();

            if (code.equals("500"))
            {
                List<UsedListItemBean> msgBeans = (List<UsedListItemBean>) data;
                // Clearing only on page 0 makes a pull-down replace the list while a pull-up
                // appends to it.
                if (page == 0)
                {
                    mDataList.clear();
                }

                if (msgBeans == null || msgBeans.isEmpty())
                {
                    // An empty later page leaves the items already shown in place; only an empty
                    // first page shows the empty view.
                    if (page == 0)
                    {
                        setDataNullLay();
                    }

                    mRefreshLayout.setMode(Mode.PULL_FROM_START);
                }
                else
                {
                    mDataList.addAll(msgBeans);

                    //每10条数据
                    if (msgBeans.size() >= 10)
                    {
                        // Example: page 0 returns 10 items, so the list holds 10, page becomes 1
                        // and pull-up is enabled; a pull-up then fetches page 1, and if it returns
                        // 4 items they are appended for 14 in all, page stays 1 and pull-up is
                        // switched off.
                        page++;
                        mRefreshLayout.setMode(Mode.BOTH);
                    }
                    else
                    {
                        mRefreshLayout.setMode(Mode.PULL_FROM_START);
                    }
                }

                adapter.setData(mDataList);
            }
            else if (code.equals("-2"))
            {
                //网络问题，无法连接
                ListNoDataHelper.showEmptyList(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NETWORK_ERROR,
                        null);
            }
            else
            {
                // For any other code, the empty view shows data's text as its message; with null
                // data the list is left as it is.
                if (data != null)
                {
                    ListNoDataHelper.showEmptyList(mRefreshLayout, mEmptyLayout,ListNoDataHelper.EmptyDataState.NODATA, data.toString());
                }
            }
            break;

        case 1794: // collect delete
            if (code.equals("500"))
            {
                // Removes by index, not by id, and then hands the same list to the adapter to
                // redraw.
                mDataList.remove(mCurrentDeletePos);
                adapter.setData(mDataList);

                if (mDataList.size() <= 0)
                {
                    setDataNullLay();
                }

                ViewInject.toast(getString(R.string.toast_collect_delete_success));
            }
            else if (code.equals("501"))
            {
                ViewInject.toast(getString(R.string.exception_toast_collect_delete_501_fail));
            }
            else if (code.equals("502"))
            {
                // Codes 501 and 502 show the same message.
                ViewInject.toast(getString(R.string.exception_toast_collect_delete_501_fail));
            }
            else if (code.equals("503"))
            {
                ViewInject.toast(getString(R.string.exception_toast_interface_error));
            }
            break;

        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        return inflater.inflate(R.layout.csl_mine_collect_list, group, false);
    }

    @Override
    protected void initData()
    {
        super.initData();

        // Read here for the starting state; isLogined reads it again before each request.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);

        // The shared collect-list layout carries a title bar that this fragment hides.
        mTitleLay.setVisibility(View.GONE);

        initView();
    }

}
