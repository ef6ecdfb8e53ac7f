/*
 * Lists the logged-in user's forum entries page by page in a pull-to-refresh list and handles
 * deleting them. initView reads the stored login, binds a ForumPostListAdapter to the shared
 * mForumBBsList and sends the first request through getForumListData, then attaches the delete,
 * user and look listeners. dispatchNetResponse acts on two status codes. 16386 replaces or extends
 * the list and decides whether pull-up may load more, and 16391 removes the entry at
 * mDeletePosition.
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

public class ForumMyVoteSendFragment extends BaseFragment {

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    @BindView(id = R.id.my_forum_list_lv)
    private PullToRefreshListView pullToRefreshList;

    Context mContext;
    /**
     * Next page to request. Only page 0 replaces the list, so a reload has to reset this to 0
     * before calling getForumListData.
     */
    int mPage = 0;
    List<ForumBBsListBean> mForumBBsList;
    private ForumPostListAdapter mPostAdapter;
    private ListView mListView;
    LoginBean mLoginBean;
    /**
     * Index into mForumBBsList of the entry removed when a 16391 response with status "500"
     * arrives; it has to point at that entry by then.
     */
    int mDeletePosition = 0;

    final void getForumListData() {
        if (mLoginBean != null) {
            // Sends mPage, the user id, 2 and a null last argument. With no stored login nothing
            // is sent and the dialog is closed at once.
            ForumRequestHelper.bbsforumlist(this, mPage, mLoginBean.id, 2, null);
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
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mForumBBsList = new ArrayList<>();
        // The adapter holds the same list instance that dispatchNetResponse changes, so each
        // change shows after notifyDataSetChanged.
        mPostAdapter = new ForumPostListAdapter(mContext, mForumBBsList, BaseApplication.screenWidth / 3, mListView);
        mListView.setAdapter(mPostAdapter);
        pullToRefreshList.setOnRefreshListener(new ForumMyVoteSendPullListener(this));
        showProgressDialog();
        getForumListData();
        mPostAdapter.setDeleteListener(new ForumMyVoteSendDeleteListener(this));
        mPostAdapter.setUserListener(new ForumMyVoteSendUserListener(this));
        mPostAdapter.setLookListener(new ForumMyVoteSendLookListener(this));
    }

    @Override
    protected void dispatchNetResponse(String status, int statusCode, String msg, Object object) {
        // The dialog and refresh indicator are closed before the status code is checked, so they
        // close for every response.
        cancelProgressDialog();
        pullToRefreshList.onRefreshComplete();
        switch (statusCode) {
            case 16386:
                // "500" is the only status on which the page is used; any other status leaves the
                // list and pull mode unchanged.
                if ("500".equals(status)) {
                    if (object != null) {
                        if (mPage == 0) {
                            mForumBBsList.clear();
                        }
                        List<ForumBBsListBean> forumBBsList = (List<ForumBBsListBean>) object;

                        if (mPage == 0 && (forumBBsList == null || forumBBsList.size() == 0)) {
                            ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                            return;
                        }
                        ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);

                        // Fewer than 10 items ends paging. If page 2 returns 12 items, mPage
                        // becomes 3 and pull-up stays on; if it returns 7, mPage stays at 2 and
                        // only pull-down remains.
                        if (forumBBsList.size() < 10) {
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPage++;
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        mForumBBsList.addAll(forumBBsList);
                        mPostAdapter.notifyDataSetChanged();
                    } else {
                        if (mPage == 0) {
                            ListNoDataHelper.setEmptyState(pullToRefreshList, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                        } else {
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
                break;
            case 16391:
                if ("500".equals(status)) {
                    // Removes by index, then tells the adapter so the row disappears. The index
                    // must lie inside the list, or List.remove throws.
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
        // Kept for initView, which needs it for the divider height in pixels and for the adapter.
        mContext = view.getContext();


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
}
