/*
 * Lists the collected entries of kind 2 as YellowPageBean items in a pull-to-refresh list, with
 * paging and deletion. Requests go through MineRemoteRequestHelper with this fragment as the
 * callback. dispatchNetResponse receives the answers by request code, replaces or extends
 * mDataList depending on page, and picks the refresh mode or an empty view. The user id comes from
 * loginBean, which is read once in initData. "0" is sent whenever there is no stored user or no
 * id, so requests go out without any login check.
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
import com.ralnevio.xingxianyoushenghuo.adapter.YellowPageAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.YellowPageBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectYellowPageFragment extends BaseFragment
{
    @BindView(id = R.id.public_title_bar_layout)
    private RelativeLayout       mTitleLay;

    @BindView(id = R.id.collect_list)
    private PullToRefreshListView mRefreshLayout;

    @BindView(id = R.id.empty_layout)
    private EmptyLayout          mEmptyLayout;

    private int                  type = 2;

    Dialog                       mComfirmDialog;

    List<YellowPageBean>                 mDataList;

    private YellowPageAdapter                     adapter;

    /**
     * Index removed from mDataList when a delete answer with code 500 arrives, so it must point at
     * the entry whose delete is pending.
     */
    int                          mCurrentDeletePos = -1;

    /**
     * Zero-based page for the next list request; it grows only after a response of at least 10
     * entries.
     */
    private int                  page = 0;

    private LoginBean loginBean;

    /**
     * Sends the delete with the stored user's id or "0"; the entry removed when the answer arrives
     * is the one at mCurrentDeletePos.
     */
    final void deteteDataInfoThread(String id, int position)
    {
        String uid = (loginBean != null && !StringUtils.isEmpty(loginBean.id)) ? loginBean.id
                : "0";
        MineRemoteRequestHelper.deteteCollectData(this, type, id, uid);
    }

    /**
     * Requests the page held in page, with the same "0" fallback for the user id.
     */
    private void getDataListThread()
    {
        String uid = (loginBean != null && !StringUtils.isEmpty(loginBean.id)) ? loginBean.id
                : "0";
        MineRemoteRequestHelper.getCollectList(this, type,page, uid,YellowPageBean.class);
    }

    final void getYelloPageListData()
    {
        getDataListThread();
    }

    private void initView()
    {
        // Only pull-down at first; pull-up is switched on by the response handler after a full
        // page.
        mRefreshLayout.setMode(Mode.PULL_FROM_START);
        mRefreshLayout.setOnRefreshListener(new CollectYellowPagePullListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemClickListener(new CollectYellowPageItemClickListener(this));
        ((ListView) mRefreshLayout.getRefreshableView()).setOnItemLongClickListener(new CollectYellowPageItemLongClickListener(this));
        // The adapter wraps mDataList, which initData must already have created.
        adapter = new YellowPageAdapter(mContext,(AbsListView) mRefreshLayout.getRefreshableView(), mDataList);
        ((ListView) mRefreshLayout.getRefreshableView()).setAdapter(adapter);
        // cancelProgressDialog at the start of dispatchNetResponse closes this dialog for every
        // answer.
        showProgressDialog();
        refreshData();
    }

    final void refreshData()
    {
        // With page back at 0, the next response clears the list instead of appending to it.
        page = 0;
        getDataListThread();
    }

    private void setDataNullLay()
    {
        ListNoDataHelper.showEmptyView(mRefreshLayout, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA,
                null);

        // The empty view's button is given a listener holding this fragment each time the empty
        // state is shown.
        mEmptyLayout.getErrorBtn().setOnClickListener(new YellowPageEntryClickListener(this));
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
                List<YellowPageBean> msgBeans = (List<YellowPageBean>) data;
                // Page 0 replaces the shown entries, while later pages are appended after them.
                if (page == 0)
                {
                    mDataList.clear();
                }

                if (msgBeans == null || msgBeans.isEmpty())
                {
                    // A later page that comes back empty keeps the entries already loaded and only
                    // disables pull-up.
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
                        // Example: a first page of 10 entries leaves page at 1 with both pull
                        // directions on; a second answer of 3 entries brings the list to 13,
                        // leaves page at 1 and turns pull-up off.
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
                ListNoDataHelper.showEmptyView(mRefreshLayout, mEmptyLayout,ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
            }
            else
            {
                // Other codes show data's text in the empty view, and nothing changes when data is
                // null.
                if (data != null)
                {
                    ListNoDataHelper.showEmptyView(mRefreshLayout, mEmptyLayout,ListNoDataHelper.EmptyDataState.NODATA, data.toString());
                }
            }
            break;

        case 1794: // collect delete
            if (code.equals("500"))
            {
                // Removal is by position; the same list instance is then passed back to the
                // adapter.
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

        // Read once here; later changes to the stored user are not picked up by this fragment's
        // requests.
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);

        // Hides the title bar that comes with the shared collect-list layout.
        mTitleLay.setVisibility(View.GONE);

        initView();
    }

}
