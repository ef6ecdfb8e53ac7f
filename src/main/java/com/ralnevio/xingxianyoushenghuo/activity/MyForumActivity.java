/*
 * Shows the logged-in user's collected forum posts in a pull-to-refresh list, with paging and
 * deletion. initWidget checks the network and reads the login, then initView sets up the list and
 * adapter and requests the first page. Refresh, delete, item and author events go to listener
 * objects that receive this activity. Responses come to dispatchNetResponse: flag 1793 carries a
 * page of posts and flag 1794 a delete result. mPage, mForumBBsList and mDeletePosition are the
 * state these parts share.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.CollectBbsAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyForumActivity extends BaseActivity {

    @BindView(id = R.id.my_forum_list_lv)
    private PullToRefreshListView mPullToRefreshList;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    private CollectBbsAdapter mPostAdapter;
    private ListView mListView;
    List<ForumBBsListBean> mForumBBsList;
    /**
     * Page index sent with each request. When it is 0, the next list response replaces the list
     * instead of appending to it. It only advances after a full page arrives.
     */
    int mPage = 0;
    /**
     * Index removed from mForumBBsList when a delete succeeds, so it must name the row whose
     * delete request is pending.
     */
    int mDeletePosition = 0;
    LoginBean mLoginBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_forum_activity);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TopBarFactory.buildMyForumCollectBar(this);

        // Offline, only the error layout is shown and initView is skipped, so no request is made
        // and the list and adapter are never created.
        if (!enableNetwork()) {
            mEmptyLayout.setErrorType(1);
        } else {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            initView();
        }
    }

    private void initView() {
        mListView = mPullToRefreshList.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        mListView.setOverscrollFooter(null);
        mListView.setOverscrollHeader(null);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts with pull-down only; pull-up paging is turned on once a page comes back full.
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mForumBBsList = new ArrayList<ForumBBsListBean>();
        // Each image gets a third of the screen width, for example 1080 px gives 360.
        int imageWidth = BaseApplication.screenWidth / 3;
        mPostAdapter = new CollectBbsAdapter(this, mForumBBsList, imageWidth, mListView);

        mListView.setAdapter(mPostAdapter);

        mPullToRefreshList.setOnRefreshListener(new MyForumRefreshListener(this));
        mPostAdapter.setOnDeleteListener(new MyForumDeleteListener(this));

        mPostAdapter.setOnItemClickListener(new MyForumItemClickListener(this));
        mPostAdapter.setOnAuthorClickListener(new MyForumAuthorClickListener(this));

        showProgressDialog();
        getForumListData();
    }


    public void getForumListData() {
        if (mLoginBean != null) {
            ForumRequestHelper.myCollectionForumList(this, mLoginBean.id, mPage, 5);
        } else {
            // With no logged-in user, no request is sent and the empty layout shows error type 5.
            mEmptyLayout.setErrorType(5);
        }
    }

    @Override
    protected void dispatchNetResponse(String requestCode, int flag, String errCode,
                                       Object object) {
        cancelProgressDialog();
        // Both the progress dialog and the pull animation are stopped for every response,
        // including deletes.
        mPullToRefreshList.onRefreshComplete();
        switch (flag) {
            case 1793:
                if ("500".equals(requestCode)) {
                    if (object != null) {
                        if (mPage == 0) {
                            mForumBBsList.clear();
                        }
                        List<ForumBBsListBean> forumList = (List<ForumBBsListBean>) object;

                        // An empty result shows the no-data layout whatever mPage is.
                        if (forumList.size() == 0) {
                            mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                            mEmptyLayout.setErrorType(3);
                        }
                        // Fewer than 10 items counts as the last page, so pull-up is disabled and
                        // mPage stays the same. With 10 or more, for example 10 items on page 0,
                        // mPage becomes 1 and both pull directions are allowed.
                        if (forumList.size() < 10) {
                            mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPage++;
                            mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        mForumBBsList.addAll(forumList);
                        mPostAdapter.notifyDataSetChanged();
                    } else {
                        // A null result shows the empty layout only on the first page; on later
                        // pages it just stops paging.
                        if (mPage == 0) {
                            mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                            mEmptyLayout.setErrorType(3);//没有数据
                        }
                        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                break;
            case 1794:  //删除
                if ("500".equals(requestCode)) {
                    // Removes by position, then redraws the list. Any other code shows the
                    // server's message, or a default text if there is none.
                    mForumBBsList.remove(mDeletePosition);
                    mPostAdapter.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    ViewInject.toast(object != null ? object.toString() : "删除失败");
                }
                break;
        }
    }
}
