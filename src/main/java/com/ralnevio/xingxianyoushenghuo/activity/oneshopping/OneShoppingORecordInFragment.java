/*
 * Lists the user's records that are still in progress, paged through pull-to-refresh, and lets
 * rows be deleted or added to the shopping cart through adapter callbacks. Loads run on a new
 * thread that executes RecordInLoadRunnable, and list replies arrive in dispatchNetResponse. There
 * they fill mRecordList and update mPage, with the same full-page rule for every page. A
 * successful reply under a second request code opens the shopping cart screen. When the screen
 * shows another user's records, the adapter is made read-only.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.RecordInAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingORecordInFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(id = R.id.record_all_listview)
    private PullToRefreshListView recordAllListView;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout emptyLayout;
    private View mView;
    private RecordInAdapter mQRcordInAdapter;
    Context mContext;
    /**
     * Zero-based page index for the next request; pull-down resets it and only a full page
     * advances it.
     */
    int mPage = 0;
    LoginBean mLoginBean;
    List<OneShopMyAddRecordBean> mRecordList ;

    /**
     * Each call starts a new thread that runs RecordInLoadRunnable for this fragment, so the
     * calling UI code does not wait for the load.
     */
    private void getEndDataThread(){
        Thread getQueryListThread = new Thread(new RecordInLoadRunnable(this));
        getQueryListThread.start();
    }

    private void setPullToRefresh() {
        // 上拉下拉设置
        ILoadingLayout top = recordAllListView.getLoadingLayoutProxy(true, false);
        top.setPullLabel("下拉刷新");
        top.setRefreshingLabel("正在刷新中...");
        top.setReleaseLabel("释放即可刷新");
        ILoadingLayout bottom = recordAllListView.getLoadingLayoutProxy(false, true);
        bottom.setPullLabel("上拉加载更多");
        bottom.setRefreshingLabel("拼命加载中...");
        bottom.setReleaseLabel("释放即可加载更多");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String callFunction, int requestCode, String responseMessage, Object responseObj) {

        switch(requestCode){
            case 5392:
                // The refresh indicator and progress dialog are closed before the result is
                // checked, so a failed request also ends them.
                recordAllListView.onRefreshComplete();
                cancelProgressDialog();
                if (callFunction.equals("500")) {
                    List<OneShopMyAddRecordBean> pageRecords = (List<OneShopMyAddRecordBean>) responseObj;
                    emptyLayout.setVisibility(View.GONE);
                    // For page 0 the empty message is shown when the page has no rows, and the old
                    // rows are cleared either way.
                    if (mPage == 0) {
                        if(pageRecords == null || pageRecords.size() == 0){
                            //数据为空显示错误界面
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorMessage(3,"抱歉,暂无数据!");
                        }
                        mRecordList.clear();
                    }
                    if (pageRecords != null && pageRecords.size() > 0) {
                        // Ten or more rows count as a full page: mPage advances and pull-up stays
                        // enabled. For example, 10 rows on page 0 make the next pull-up request
                        // page 1. Three rows are appended and disable pull-up.
                        if (pageRecords.size() >= 10) {
                            mPage++;
                            recordAllListView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            recordAllListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        mRecordList.addAll(pageRecords);
                    } else {
                        // A null or empty page leaves only pull-down.
                        recordAllListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mQRcordInAdapter.notifyDataSetChanged();
                }else{
                    //数据为空显示错误界面
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorMessage(3,"抱歉,暂无数据!");
                }
                break;
            // For this request code a "500" result opens the shopping cart screen; any other
            // result is ignored without feedback.
            case 5383:
                if (callFunction.equals("500")) {
                    Intent intent = new Intent(mContext, OneShoppingShopCartActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.oneshop_orderrecord_all, container, false);
        mContext = mView.getContext();
        return mView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Without network only the error layout is shown, and the list, adapter and first load are
        // skipped.
        if(!enableNetwork() ){
            emptyLayout.setErrorType(1);
            emptyLayout.setVisibility(View.VISIBLE);
            recordAllListView.setVisibility(View.GONE);
        }else{
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
            setPullToRefresh();
            // The list and adapter are created before the first load starts, because the reply
            // handler writes into mRecordList and notifies this adapter.
            mRecordList = new ArrayList<OneShopMyAddRecordBean>();
            mQRcordInAdapter = new RecordInAdapter(mContext,mRecordList);
            // Rows are made non-editable when the screen was opened for a user other than the
            // logged-in one.
            if(OneShoppingORecordActivity.mWhereCode == 1 && !OneShoppingORecordActivity.mUseId.equals(mLoginBean.id)){
                mQRcordInAdapter.setEditable(false);
            }
            recordAllListView.setAdapter(mQRcordInAdapter);
            recordAllListView.setOnRefreshListener(this);
            recordAllListView.setOnItemClickListener(new RecordInItemClickListener(this));

            // The first list reply in dispatchNetResponse closes this dialog.
            showProgressDialog();
            //获取我参与中的信息
            getEndDataThread();

            //删除参与中的记录
            mQRcordInAdapter.setDeleteCallback(new RecordInDeleteCallback(this));

            //将我参与中的记录添加到购物车
            mQRcordInAdapter.setAddToCartCallback(new RecordInAddToCartCallback(this));


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> recordAllListView) {
        recordAllListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastUpdateTime(mContext));
        // Pull-down restarts at page 0, so the reply clears the list before adding rows.
        mPage = 0;
        getEndDataThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> recordAllListView) {
        // mPage is left alone because it was already advanced when the last full page arrived.
        getEndDataThread();
    }
}
