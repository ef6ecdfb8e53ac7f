/*
 * Lists the logged-in user's forum entries, requested with 2 and "1", page by page in a
 * pull-to-refresh list, and handles deleting them. initView reads the stored login, gives the
 * adapter the user id and the shared mForumBBsList, and sends the first request before attaching
 * the delete, user and look listeners. dispatchNetResponse uses status code 16386 to replace or
 * extend the list and set the pull mode. It uses 16391 to drop the entry at mDeletePosition.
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
import com.ralnevio.xingxianyoushenghuo.adapter.ForumPostListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ForumMyVoteVoteFragment extends BaseFragment {

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    @BindView(id = R.id.my_forum_list_lv)
    private PullToRefreshListView pullToRefreshList;

    Context mContext;
    /**
     * Next page to request. It is only advanced by a full page, and only page 0 clears the list
     * before adding.
     */
    int mPage = 0;
    List<ForumBBsListBean> mForumBBsList;
    private ForumPostListAdapter mPostAdapter;
    private ListView mListView;
    LoginBean mLoginBean;
    /**
     * Index of the entry removed on a 16391 response with status "500"; it must point at that
     * entry when the response arrives.
     */
    int mDeletePosition = 0;

    final void getForumListData() {
        if (mLoginBean != null) {
            ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id, 2, "1");
        } else {
            cancelProgressDialog();
        }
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
        // Both pull directions are enabled before any data has arrived; the first response narrows
        // this to pull-down only if the page holds fewer than 10 items.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        mForumBBsList = new ArrayList<>();
        mPostAdapter = new ForumPostListAdapter(mContext, mForumBBsList, BaseApplication.screenWidth / 3, mListView);
        mPostAdapter.setLoginUserId(mLoginBean.id);
        mListView.setAdapter(mPostAdapter);
        pullToRefreshList.setOnRefreshListener(new ForumMyVoteVotePullListener(this));
        showProgressDialog();
        getForumListData();
        mPostAdapter.setDeleteListener(new ForumMyVoteVoteDeleteListener(this));
        mPostAdapter.setUserListener(new ForumMyVoteVoteUserListener(this));
        mPostAdapter.setLookListener(new ForumMyVoteVoteLookListener(this));
    }

    @Override
    protected void dispatchNetResponse(String status, int statusCode, String msg, Object object) {
        // Closed first, for every status code, so neither the dialog nor the refresh indicator
        // stays up.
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

                        // An empty first page shows the no-data view and returns without notifying
                        // the adapter.
                        if (mPage == 0 && (forumBBsList == null || forumBBsList.size() == 0)) {
                            ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                            return;
                        }
                        ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);

                        // For example, 10 items on page 0 move mPage to 1 and keep both
                        // directions; 3 items leave mPage at 0 and allow pull-down only.
                        if (forumBBsList.size() < 10) {
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPage++;
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        mForumBBsList.addAll(forumBBsList);
                        mPostAdapter.notifyDataSetChanged();
                    } else {
                        // A null result on a later page leaves the pull mode as it was, so pull-up
                        // stays enabled if it was on.
                        if (mPage == 0) {
                            ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                        }
                    }
                }
                break;
            case 16391:
                if ("500".equals(status)) {
                    // Removes by index and then refreshes the adapter. An index outside the list
                    // makes List.remove throw.
                    mForumBBsList.remove(mDeletePosition);
                    mPostAdapter.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    // When deletion fails, the response object is shown as the message, or a
                    // generic one when it is null.
                    ViewInject.toast(object != null ? object.toString() : "删除失败");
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
