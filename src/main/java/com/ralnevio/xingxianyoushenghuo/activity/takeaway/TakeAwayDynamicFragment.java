/*
 * Shows a shop's news list with paged pull-to-refresh and an empty-state layout. onAttach reads
 * the shop from the "item_key" argument. inflaterView builds the list and adapter and sends the
 * first request, which is skipped when no shop was supplied. Replies with state code 4147 clear
 * the list on page 0, append the rows and advance mPage after a batch of at least 10. The no-data
 * layout is shown when url is not "500" or no list came back. Refresh and item taps go to listener
 * objects built with this fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindShopNewsDynamicAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.find.FindShopNewsDynamicBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayDynamicFragment extends BaseFragment {
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    private FindShopNewsDynamicAdapter mDynamicAdapter;
    private View mView;
    private PullToRefreshListView mPrtDynamicLv;
    private TakeAwayOutShopBean outShopBean;
    private ListView mListView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.find_fragment_merchant_dynamic, container, false);
        initView();
        // This runs during inflation, and outShopBean is already set because onAttach runs before
        // onCreateView.
        getDynamicThread();
        return mView;
    }
    List<FindShopNewsDynamicBean> newsDynamicList;
    private void initView() {
        mPrtDynamicLv = (PullToRefreshListView) mView.findViewById(R.id.ptr_dynamic_lv);
        newsDynamicList = new ArrayList<>();
        mListView = mPrtDynamicLv.getRefreshableView();
        mDynamicAdapter = new FindShopNewsDynamicAdapter(mListView,newsDynamicList,mAppcation.screenWidth);
        mPrtDynamicLv.setAdapter(mDynamicAdapter);
        mPrtDynamicLv.setOnRefreshListener(new DynamicRefreshListener(this));
        mListView.setOnItemClickListener(new DynamicItemClickListener(this));
    }
    /**
     * The next page to request. It is package-private, so code elsewhere in the package can change
     * it.
     */
    int mPage = 0;
    final void getDynamicThread() {
        if (outShopBean!=null){
            FindRequestHelper.getShopNewsDynamicList(this,outShopBean.id+"",mPage);
        }
    }

    @Override
    protected void dispatchNetResponse(String url, int statecode, String data, Object returnObj) {
        switch (statecode) {
            case 4147:
                mPrtDynamicLv.onRefreshComplete();
                if ("500".equals(url)) {
                    if(returnObj != null){
                        List<FindShopNewsDynamicBean> newsDynamicBeans = (List<FindShopNewsDynamicBean>) returnObj;
                        if (mPage == 0) newsDynamicList.clear();
                        // Example: 12 items move mPage to 1 and keep both pull directions, while 3
                        // items leave mPage unchanged and allow only pull-down.
                        if (newsDynamicBeans.size()>=10) {
                            mPage++;
                            mPrtDynamicLv.setMode(PullToRefreshBase.Mode.BOTH);
                        }else  mPrtDynamicLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        newsDynamicList.addAll(newsDynamicBeans);
                        // The empty layout is hidden only when rows arrived; an empty but non-null
                        // batch leaves it in its current state.
                        if (newsDynamicBeans.size() > 0)
                            ListNoDataHelper.showEmptyState(mPrtDynamicLv, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);
                        mDynamicAdapter.notifyDataSetChanged();
                    }else{
                        ListNoDataHelper.showEmptyState(mPrtDynamicLv, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                    }
                }else {
                    ListNoDataHelper.showEmptyState(mPrtDynamicLv, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments()!=null)
        outShopBean = (TakeAwayOutShopBean) this.getArguments().getSerializable("item_key");
    }
}
