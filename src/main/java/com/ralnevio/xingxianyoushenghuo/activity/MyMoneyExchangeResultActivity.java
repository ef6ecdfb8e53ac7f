/*
 * Shows the logged-in user's exchange records in a pull-to-refresh list that loads page by page.
 * initWidget reads the stored user, binds an adapter to the shared myMoneyExchangeList, starts in
 * pull-from-start mode, installs the refresh listener and requests the first page. Results for
 * task 20483 arrive in dispatchNetResponse. A page-0 result replaces the list and later pages
 * append to it, while the size of each page decides whether loading from the end is allowed.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.MoneyRecordAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.MyMoneyExchangeListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @className：兑换结果
 */
public class MyMoneyExchangeResultActivity extends BaseActivity {

    @BindView(id = R.id.result_pullto_lv)
    private PullToRefreshListView mResultLv;

    private MoneyRecordAdapter myMoneyExchangeRecordAdapter;

    private List<MyMoneyExchangeListBean> myMoneyExchangeList;

    //用户信息
    private LoginBean mLoginBean;

    /**
     * Page index sent with every request; it starts at 0 and grows only after a response that
     * carried a full page, so the next request asks for the following page.
     */
    int mPage = 0;

    /**
     * 兑换记录
     */
    final void exchangeResultRecord() {
        // Without a stored user no request is sent and the list stays empty.
        if (null != mLoginBean) {
            MineRemoteRequestHelper.exchangeList(this, mLoginBean.id, mPage);
        }
    }

    @Override
    protected void dispatchNetResponse(String netMothed, int netTaskID, String errString, Object data) {
        super.dispatchNetResponse(netMothed, netTaskID, errString, data);
        switch (netTaskID) {
            case 20483: {
                // The refresh indicator is stopped before the status check, so it also stops when
                // the response is not applied.
                mResultLv.onRefreshComplete();
                if (netMothed.equals("500")) {
                    List<MyMoneyExchangeListBean> myrecordList = (List<MyMoneyExchangeListBean>) data;
                    // Page 0 is a fresh load, so old rows are dropped before the new ones are
                    // added; any later page is appended.
                    if (mPage == 0) {
                        myMoneyExchangeList.clear();
                    }
                    if (null != myrecordList) {
                        myMoneyExchangeList.addAll(myrecordList);
                        // Example: 50 rows on page 0 set mPage to 1 and enable pulling from the
                        // end as well; 12 rows keep mPage and allow only pull-from-start. A null
                        // list changes neither the mode nor the page.
                        if (myrecordList.size() >= 50) {
                            mPage++;
                            mResultLv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mResultLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    myMoneyExchangeRecordAdapter.notifyDataSetChanged();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        //标题栏
        TopBarFactory.buildExchangeBar(this);
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        myMoneyExchangeList = new ArrayList<>();
        myMoneyExchangeRecordAdapter = new MoneyRecordAdapter(this, myMoneyExchangeList);
        mResultLv.setAdapter(myMoneyExchangeRecordAdapter);
        mResultLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //刷新获取更多
        mResultLv.setOnRefreshListener(new ExchangeResultRefreshListener(this));
        exchangeResultRecord();
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_mymoney_exchange_result_mian);
    }
}
