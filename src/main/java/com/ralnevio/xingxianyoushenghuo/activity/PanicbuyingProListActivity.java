/*
 * Lists products of a timed flash sale, split into three time-slot tabs at the top. initWidget
 * builds the title bar, marks the first tab and sets up a pull-to-refresh list whose first load
 * calls getProList. Each response for request code 4128 refreshes the three tabs from the returned
 * time slots and then replaces or appends products. The fields page and timestamp are shared
 * state: every request sends them, a page of 10 or more items advances page and enables pull-up
 * loading, and switching tab resets page to 0 and takes that tab's timestamp. The selected slot's
 * status is pushed to the adapter with setStatus.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.PanicBuyingAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.CountdownTimeUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.AppPaincProductEntity;
import com.ralnevio.xingxianyoushenghuo.data.AppPaincProductTimesEntity;
import com.ralnevio.xingxianyoushenghuo.data.PaincProductBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.enums.PaincProductStatu;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PanicbuyingProListActivity extends BaseActivity {

    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    @BindView(id = R.id.panicbuyinglist)
    private PullToRefreshListView mRefreshLayout;

    @BindView(id = R.id.panicbuying_top_all)
    private LinearLayout panicbuying_top_all;

    @BindView(id = R.id.panicbuying_top_1, click = true)
    private LinearLayout panicbuying_top_1;
    @BindView(id = R.id.panicbuying_top_icdown_1)
    private LinearLayout panicbuying_top_icdown_1;
    @BindView(id = R.id.panicbuying_top_time_1)
    private TextView panicbuying_top_time_1;
    @BindView(id = R.id.panicbuying_top_stat_1)
    private TextView panicbuying_top_stat_1;

    @BindView(id = R.id.panicbuying_top_2, click = true)
    private LinearLayout panicbuying_top_2;
    @BindView(id = R.id.panicbuying_top_icdown_2)
    private LinearLayout panicbuying_top_icdown_2;
    @BindView(id = R.id.panicbuying_top_time_2)
    private TextView panicbuying_top_time_2;
    @BindView(id = R.id.panicbuying_top_stat_2)
    private TextView panicbuying_top_stat_2;

    @BindView(id = R.id.panicbuying_top_3, click = true)
    private LinearLayout panicbuying_top_3;
    @BindView(id = R.id.panicbuying_top_icdown_3)
    private LinearLayout panicbuying_top_icdown_3;
    @BindView(id = R.id.panicbuying_top_time_3)
    private TextView panicbuying_top_time_3;
    @BindView(id = R.id.panicbuying_top_stat_3)
    private TextView panicbuying_top_stat_3;

    private PanicBuyingAdapter adapter;
    private Handler mHandler = new Handler();
    /**
     * Zero-based page to request next; while it is 0 the next successful response replaces proList
     * instead of appending.
     */
    int page = 0;

    /**
     * Time value of the selected slot as sent in requests; it is null until a response fills it
     * from the tabs, so the first request passes null.
     */
    String timestamp;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list. It must exist before initListView hands
     * it to the adapter.
     */
    List<AppPaincProductEntity> proList;

    /**
     * View id of the highlighted tab; it starts on the first tab and decides which slot's
     * timestamp and status setTimestampView adopts.
     */
    private int selTabId = R.id.panicbuying_top_1;
    private PaincProductStatu statu;

    /**
     * isUpdate is passed straight through; the current page and timestamp decide what is fetched.
     */
    final void getProList(boolean isUpdate) {
        RemoteRequestHelper.getPanicProList(this, page, timestamp, isUpdate);
    }

    private void initListView() {
        // Only pull-down refresh is allowed until a response shows there may be more pages.
        mRefreshLayout.setMode(Mode.PULL_FROM_START);
        mRefreshLayout.setOnRefreshListener(new PanicbuyingProRefreshListener(this));
        mRefreshLayout.getRefreshableView()
                .setOnItemClickListener(new ProductItemClickListener(this));
        adapter = new PanicBuyingAdapter(
                mRefreshLayout.getRefreshableView(), proList);
        mRefreshLayout.getRefreshableView()
                .setAdapter(adapter);
        // 第一次默认加载
        getProList(true);
    }

    private void initTitleBar() {
        TopBarFactory.buildPanicBuyBar(mActivity);
    }

    /**
     * Hides all three indicators first so exactly one stays visible; an id other than the three
     * tabs leaves none visible and selTabId unchanged.
     */
    private void setClickTopview(int viewid) {
        panicbuying_top_icdown_1.setVisibility(View.INVISIBLE);
        panicbuying_top_icdown_2.setVisibility(View.INVISIBLE);
        panicbuying_top_icdown_3.setVisibility(View.INVISIBLE);
        switch (viewid) {
            case R.id.panicbuying_top_1:
                panicbuying_top_icdown_1.setVisibility(View.VISIBLE);
                selTabId = R.id.panicbuying_top_1;
                break;
            case R.id.panicbuying_top_2:
                panicbuying_top_icdown_2.setVisibility(View.VISIBLE);
                selTabId = R.id.panicbuying_top_2;
                break;
            case R.id.panicbuying_top_3:
                panicbuying_top_icdown_3.setVisibility(View.VISIBLE);
                selTabId = R.id.panicbuying_top_3;
                break;

            default:
                break;
        }
    }

    private void setTimestampView(List<AppPaincProductTimesEntity> list) {
        // Needs at least three slots because each tab takes one by position; a shorter or null
        // list leaves the tabs and the adapter status as they were.
        if (list == null || list.size() < 3) {
            return;
        }
        AppPaincProductTimesEntity pro1 = list.get(0);
        // The time value is multiplied by 1000 as a long, so large values do not overflow int,
        // before formatting for display.
        panicbuying_top_time_1.setText(CountdownTimeUtils.formatTime(pro1.getTime() * 1000L));
        PaincProductStatu status1 = PaincProductStatu.fromOpen(pro1.getOpen());
        if (status1 != null) {
            panicbuying_top_stat_1.setText(status1.getLabel());
        }
        // The tab keeps its slot entity as a tag so widgetClick can read that slot's time and
        // status on tap.
        panicbuying_top_1.setTag(pro1);
        if (selTabId == R.id.panicbuying_top_1) {
            // Only the selected tab's slot updates timestamp and statu, so a refresh keeps the
            // user's chosen slot.
            timestamp = String.valueOf(pro1.getTime());
            statu = status1;
        }
        AppPaincProductTimesEntity pro2 = list.get(1);
        panicbuying_top_time_2.setText(CountdownTimeUtils.formatTime(pro2.getTime() * 1000L));
        PaincProductStatu status2 = PaincProductStatu.fromOpen(pro2.getOpen());
        if (status2 != null) {
            panicbuying_top_stat_2.setText(status2.getLabel());
        }
        panicbuying_top_2.setTag(pro2);
        if (selTabId == R.id.panicbuying_top_2) {
            timestamp = String.valueOf(pro2.getTime());
            statu = status2;
        }
        AppPaincProductTimesEntity pro3 = list.get(2);
        panicbuying_top_time_3.setText(CountdownTimeUtils.formatTime(pro3.getTime() * 1000L));
        PaincProductStatu status3 = PaincProductStatu.fromOpen(pro3.getOpen());
        if (status3 != null) {
            panicbuying_top_stat_3.setText(status3.getLabel());
        }
        panicbuying_top_3.setTag(pro3);
        if (selTabId == R.id.panicbuying_top_3) {
            timestamp = String.valueOf(pro3.getTime());
            statu = status3;
        }
        // Runs after all three tabs, using whatever status the selected tab supplied, which may be
        // null if fromOpen found no match.
        adapter.setStatus(statu);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_home_panicbuyinglist);
    }

    @Override
    public void initData() {
        super.initData();
        proList = new ArrayList<AppPaincProductEntity>();
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode, String resultJson, Object resultObj) {
        // The progress dialog and the refresh spinner are stopped for every response before
        // branching.
        cancelProgressDialog();
        mRefreshLayout.onRefreshComplete();
        switch (requestCode) {
            case 4128:
                if (status.equals("500")) {
                    PaincProductBean bean = (PaincProductBean) resultObj;
                    // A response while page is 0 replaces the list; later pages append.
                    if (page == 0) {
                        proList.clear();
                    }

                    if (bean != null) {
                        panicbuying_top_all.setVisibility(View.VISIBLE);
                        // The tabs are redrawn on every successful response, including those for
                        // later pages.
                        setTimestampView(bean.getTimes());
                    }
                    if (bean != null
                            && bean.getProdlist() != null
                            && bean.getProdlist().size() > 0) {
                        // Fewer than 10 items is taken as the last page: 10 items moves page from
                        // 0 to 1 and enables pull-up, while 7 items leaves page at 0 with only
                        // pull-down.
                        if (bean.getProdlist().size() >= 10) {
                            page++;
                            mRefreshLayout.setMode(Mode.BOTH);
                        } else {
                            mRefreshLayout.setMode(Mode.PULL_FROM_START);
                        }
                        proList.addAll(bean.getProdlist());
                        mEmptyLayout.dismiss();
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty later page keeps the rows already shown; only an empty first
                        // page shows the no-data state.
                        if (page == 0) {
                            ListNoDataHelper.setEmptyState(mRefreshLayout, mEmptyLayout,
                                    ListNoDataHelper.EmptyDataState.NODATA, null);
                        }
                        mRefreshLayout.setMode(Mode.PULL_FROM_START);
                    }
                    adapter.notifyDataSetChanged();
                } else if (status.equals("-2")) {
                    ListNoDataHelper.setEmptyState(mRefreshLayout, mEmptyLayout,
                            ListNoDataHelper.EmptyDataState.NETWORK_ERROR, null);
                } else {
                    if (resultObj != null) {
                        ListNoDataHelper.setEmptyState(mRefreshLayout, mEmptyLayout,
                                ListNoDataHelper.EmptyDataState.NODATA, resultObj.toString());
                    }
                }

                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        setClickTopview(selTabId);
        initListView();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.panicbuying_top_3:
            case R.id.panicbuying_top_2:
            case R.id.panicbuying_top_1:
                // Tapping the tab that is already selected does nothing.
                if (selTabId != v.getId()) {
                    setClickTopview(v.getId());
                    // Before the first response the tabs have no tag, so timestamp and statu stay
                    // as they were.
                    if (v.getTag() != null) {
                        AppPaincProductTimesEntity time = (AppPaincProductTimesEntity) v.getTag();
                        timestamp = String.valueOf(time.getTime());
                        statu = PaincProductStatu.fromOpen(time.getOpen());
                    }
                    adapter.setStatus(statu);
                    mRefreshLayout
                            .getRefreshableView().setAdapter(adapter);
                    // Restarting at page 0 makes the coming response replace the old slot's
                    // products.
                    page = 0;
                    getProList(true);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        desroryResourse();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Walks only the rows currently attached to the list, marks each row's pro_iv image with the
     * imgview_cancel tag set to true, and drops its bitmap.
     */
    public void desroryResourse() {
        if (mRefreshLayout != null) {
            for (int i = 0; i < mRefreshLayout
                    .getRefreshableView().getChildCount(); i++) {
                ImageView logo = (ImageView) mRefreshLayout
                        .getRefreshableView().getChildAt(i).findViewById(
                        R.id.pro_iv);
                if (logo != null) {
                    logo.setTag(R.id.imgview_cancel, true);
                    logo.setImageBitmap(null);
                }
            }
        }
    }
}
