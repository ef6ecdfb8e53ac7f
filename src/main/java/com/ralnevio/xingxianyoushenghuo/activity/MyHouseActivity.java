/*
 * Shows a pull-to-refresh list of rental listings, either for the logged-in user or for a user id
 * passed in the intent, and lets the owner delete a listing with a long press. initWidget reads
 * the entry point and sets up the title and the list. initDataFromThread sends the first request,
 * and every reply comes back through dispatchNetResponse, which fills houseList and the adapter.
 * The listeners and the response handler share page, houseList and delPosition. page picks the
 * batch to request and decides whether a reply replaces or extends the list, and delPosition holds
 * the row that a pending delete will remove.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.HouseListAdapter2;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.HouseRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe ：我的租房页面
 */
public class MyHouseActivity extends BaseActivity{

    /**
     * isLogined reloads this from user preferences on each call, so it holds the current user only
     * after that method has returned true.
     */
    LoginBean    mLoginBean;
    private ListView     mListView;
    /**
     * Zero-based batch index sent with each list request. Pull-down resets it to 0, and it moves
     * on only when a reply holds a full batch.
     */
    int          page = 0;
    /**
     * Row index, with header views already subtracted, of the listing being deleted; the delete
     * reply removes this row.
     */
    int delPosition;
    private String title;
    private HouseListAdapter2 houseListAdapter;
    @BindView(id = R.id.my_house_list_lv)
    private PullToRefreshListView mPullToRefreshList;
    List<HouseListItemBean> houseList;//房屋列表
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    public static final String KEY_TYPE = "type";
    private String mUseId;
    public static final String WHERE_COME = "where_come";//标识进入该页面的入口（intent方式进入）
    public static final String USE_ID = "use_id";//用户id
    /**
     * 0 loads the user's own listings from preferences, and 1 loads the listings of the user id
     * passed as USE_ID.
     */
    int mWhereCome = 0;

    /**
     * 获取租房列表
     */
    final void getHouseListData() {
        // With entry 1 but an empty user id, neither branch runs and no request is sent; with
        // entry 0, isLogined may open the login screen instead.
        if (mWhereCome == 1 && !TextUtils.isEmpty(mUseId)) {
            HouseRequestHelper.getHouseList(this, mUseId, page, null, null, null, null, null, null, null);
        } else if (isLogined() && mWhereCome == 0) {
            HouseRequestHelper.getHouseList(this, mLoginBean.id, page, null, null, null, null, null, null, null);
        }
    }

    private void initTitleBar(){
        TopBarFactory.buildTitleBackBar(mActivity, title);
    }

    private void initViews(){
        showProgressDialog();
        mListView = mPullToRefreshList.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mListView.setOverscrollFooter(null);
        mListView.setOverscrollHeader(null);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // This gray divider replaces the transparent one set above, and its height is 1 dip
        // converted to pixels for the screen density.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_eb)));
        mListView.setDividerHeight(DensityUtils.dip2px(mContext, 1.0f));
        // The adapter and this activity hold the same houseList instance, which
        // dispatchNetResponse later changes.
        houseListAdapter = new HouseListAdapter2(mListView, houseList);
        mListView.setAdapter(houseListAdapter);
        mPullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page makes the reply clear houseList before the first batch is added
                // again.
                page = 0;
                getHouseListData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next batch using the current page. Without network, the
                // refresh indicator is closed here because no reply will arrive to close it.
                if (enableNetwork()) {
                    getHouseListData();
                } else {
                    ViewInject.toast("无法连接到网络");
                    mPullToRefreshList.onRefreshComplete();
                }
            }
        });
        //点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position counts list header views, so they are subtracted to index
                // houseList; a tap on a header gives a negative index and is ignored.
                int headViewCount = mListView.getHeaderViewsCount();
                //去掉headerview中的一条
                if (position - headViewCount >= 0) {
                    String houseId = houseList.get(position - headViewCount).getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("house_id", houseId);
                    bundle.putString("lease_house_type", "1");
                    showActivity(MyHouseActivity.this, ShareDetailActivity.class, bundle);
                }
            }

        });
        //长按事件
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                           final int position, long id) {
                //去掉headerview中的一条
                if (position - mListView.getHeaderViewsCount() >= 0) {
                    // Only the owner may delete a listing. A row from another user is consumed
                    // without a dialog, and a missing login opens the login screen.
                    if (isLogined()) {
                        if (!mLoginBean.id.equals(houseList.get(position - mListView.getHeaderViewsCount()).getUser_id())) {
                            return true;
                        }
                        delPosition = position - mListView.getHeaderViewsCount();
                        showDelDialog(delPosition);
                    }
                }
                // Returning true in every case consumes the long press, so the item click listener
                // does not also fire.
                return true;
            }
        });
    }

    final boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }

    final void showDelDialog(int position) {
        // The id is read when the dialog opens, so the request deletes the listing that was
        // pressed.
        final String id = houseList.get(position).getId();
        DialogUtils.showConfirmDialog(mContext, new DialogUtils.OnDoubleDialogClickListener() {
            @Override
            public void confirmClick() {
                showProgressDialog("正在删除...");
                HouseRequestHelper.deleteHouse(mContext, mLoginBean.id, id);
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String requestSuccess, int responseCode, String method, Object obj) {
        // Every reply first closes the progress dialog and the refresh indicator, before its code
        // is checked.
        cancelProgressDialog();
        mPullToRefreshList.onRefreshComplete();
        switch (responseCode) {
            case 524289:
                if ("500".equals(requestSuccess)) {
                    List<HouseListItemBean> result = (List<HouseListItemBean>) obj;
                    // A reply to page 0 replaces the list. If the first load returns 10 items, the
                    // list is cleared, page becomes 1 and pull-up is allowed. A later pull-up that
                    // returns 4 items appends them and leaves only pull-down.
                    if (page == 0) {
                        houseList.clear();
                        if (result.size() == 0) {
                            mEmptyLayout.setErrorMessage(3, "抱歉,暂无数据!");
                        } else {
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                    }
                    // A batch of 10 or more means more may follow, so page moves on and both pull
                    // directions are enabled.
                    if (result.size() >= 10) {
                        page++;
                        mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    houseList.addAll(result);
                    houseListAdapter.setList(houseList);
                } else if (!"-2".equals(requestSuccess)) {
                    ViewInject.toast(this, obj != null ? obj.toString() : "加载失败");
                }
                break;
            case 524293:
                if ("500".equals(requestSuccess)) {
                    // Relies on delPosition still pointing at the row that showDelDialog used.
                    houseList.remove(delPosition);
                    houseListAdapter.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    ViewInject.toast(obj != null ? obj.toString() : "删除失败");
                }
                break;
        }
        super.dispatchNetResponse(requestSuccess, responseCode, method, obj);
    }

    @Override
    public void initData() {
        houseList = new ArrayList<>();
    }

    @Override
    public void initDataFromThread() {
        if (enableNetwork()) {
            getHouseListData();
        }
    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        mWhereCome = intent.getIntExtra(WHERE_COME, 0);
        title = "我的租房";
        // For entry 1, the title depends on whether the passed id equals the signed-in user's id.
        if (mWhereCome == 1) {
            mUseId = intent.getStringExtra(USE_ID);
            LoginBean user = mAppcation.getLoginBean();
            if (user != null && String.valueOf(user.id).equals(mUseId)) {
                title = "我的租房";
            } else {
                title = "他的租房";
            }
        }

        // Without network, only the empty layout's error state is shown, and the title bar and
        // list are not set up.
        if (!enableNetwork()) {
            mEmptyLayout.setErrorType(1);
        } else {
            initTitleBar();
            initViews();
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_my_house_activity);
    }
}
