/*
 * Shows a pull-to-refresh list of the logged-in user's forum entries, loaded one page at a time.
 * initView reads the stored login, styles the list, binds a PostListAdapter to the shared
 * mForumBBsList and sends the first request through getForumListData. The answer arrives in
 * dispatchNetResponse, which replaces or extends that list and uses the page size to decide
 * whether pulling from the end may load more. mPage and mForumBBsList are the state that the
 * request and the response share, and the look, delete and user listeners are each given this
 * fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.PostListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ForumMySportTakePatyFragment extends BaseFragment {

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    @BindView(id = R.id.my_forum_list_lv)
    private PullToRefreshListView pullToRefreshList;

    Context mContext;
    /**
     * Index of the next page to request. It rises by one only after a full page arrives. Only
     * while it is 0 does a response replace the list instead of appending to it, so a reload has
     * to reset it to 0 first.
     */
    int mPage = 0;
    List<ForumBBsListBean> mForumBBsList;
    private PostListAdapter mSportAdapter;
    private LoginBean mLoginBean;
    private ListView mListView;
    private int mDeletePosition = 0;


    /**
     * With no stored login no request is sent. The progress dialog opened by the caller is closed
     * here, because no response will arrive to close it.
     */
    final void getForumListData() {
        if (mLoginBean != null) {
            ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id, 3, "1");
        } else {
            cancelProgressDialog();
        }
    }

    private void initDelete() {
        mSportAdapter.setLookListener(new ForumMySportTakePartJoinListener(this));
        mSportAdapter.setDeleteListener(new ForumMySportTakePartDeleteListener(this));
        mSportAdapter.setUserListener(new ForumMySportTakePartUserListener(this));
    }

    private void initView() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        /***** Setting ListView Attribute *****/
        mListView = (ListView) pullToRefreshList.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        mListView.setOverscrollFooter(null);
        mListView.setOverscrollHeader(null);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setDividerHeight(DensityUtils.dip2px(mContext, 1f));
        // Only pull-down is allowed at first; dispatchNetResponse enables loading from the end
        // once a full page has come back.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mForumBBsList = new ArrayList<>();
        // The adapter holds the same list instance that dispatchNetResponse clears and fills, so
        // each change shows after notifyDataSetChanged.
        mSportAdapter = new PostListAdapter(mContext, mForumBBsList, BaseApplication.screenWidth / 3, mListView);
        mSportAdapter.setDeleteHidden(true);
        mListView.setAdapter(mSportAdapter);
        pullToRefreshList.setOnRefreshListener(new ForumMySportTakePartPullListener(this));
        initDelete();
        // The dialog is closed either by dispatchNetResponse or at once by getForumListData when
        // there is no login.
        showProgressDialog();
        getForumListData();
    }

    @Override
    protected void dispatchNetResponse(String status, int statusCode, String msg, Object object) {
        // The dialog and the refresh indicator are closed first, for every status code and status,
        // so neither stays on screen after a response.
        cancelProgressDialog();
        pullToRefreshList.onRefreshComplete();
        switch (statusCode) {
            case 16386:
                if ("500".equals(status)) {
                    if (object != null) {
                        if (mPage == 0) {
                            mForumBBsList.clear();
                        }
                        List<ForumBBsListBean> forumBBsList = (List<ForumBBsListBean>) object;

                        // An empty first page shows the no-data state and returns before the
                        // adapter is notified.
                        if (mPage == 0 && (forumBBsList == null || forumBBsList.size() == 0)) {
                            ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                            return;
                        }
                        ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);

                        // A page of fewer than 10 items is treated as the last one. With 10 items
                        // on page 0, mPage becomes 1 and pull-up is enabled; if page 1 then
                        // returns 4, they are appended and pull-up is turned off again.
                        if (forumBBsList.size() < 10) {
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPage++;
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        mForumBBsList.addAll(forumBBsList);
                        mSportAdapter.notifyDataSetChanged();
                    } else {
                        // A null result empties the screen only on the first page; on a later page
                        // it just stops further pull-up loading.
                        if (mPage == 0) {
                            ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                        } else {
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {
        View view = inflater.inflate(R.layout.forum_fragment_my_send_post, container, false);
        // Kept for initView, which uses it for the divider height in pixels and for the adapter.
        mContext = view.getContext();


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
}
