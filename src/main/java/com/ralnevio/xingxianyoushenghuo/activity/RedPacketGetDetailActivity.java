/*
 * Loads one received red packet and the people who got it, then pages through that list. The first
 * request, made after a log-in check, returns the packet detail together with page 0 of the
 * people. Later pages come from getListData. Both responses go through updateListView, which uses
 * the shared page counter to decide between replacing and appending rows, and whether pulling up
 * for more is enabled.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.RedPacketDetailAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.RedPacketHelper;
import com.ralnevio.xingxianyoushenghuo.data.red.GetRedPacketPepoleBean;
import com.ralnevio.xingxianyoushenghuo.data.red.RedpacketDetailBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已领红包详情: a red packet the user got (its id in the "id" extra): how much the user got, the
 * packet and who else got it, thirty a page.
 */
public class RedPacketGetDetailActivity extends BaseActivity {

    @BindView(id = R.id.redpacket_get_detail_back, click = true)
    private ImageView mBackIv;
    @BindView(id = R.id.redpacket_get_detail_money)
    private TextView mMyMoneyTv;
    @BindView(id = R.id.redpacket_get_detail_listview)
    private PullToRefreshListView mPullListView;

    private ImageView logoImg;
    private TextView titleTv;
    private TextView descriptionTv;
    private TextView sumMoneyTv;
    private TextView countTv;
    private TextView notGetCountTv;

    private final ImageLoader mImageLoader = new ImageLoader();
    private List<GetRedPacketPepoleBean> mPeopleList;
    private RedPacketDetailAdapter mAdapter;
    private LoginBean mLoginBean;
    private String id;
    /**
     * This is the index of the next page to request. It stays at 0 until a full page of thirty
     * arrives, and updateListView clears the list whenever it is 0.
     */
    int page = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_redpacket_get_detail);
    }

    @Override
    public void initData() {
        super.initData();
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The header is inflated with no parent and added to the inner ListView before its adapter
        // is set, so it sits above the people rows as list position 0.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_redpacket_not_get_detail_header, null);
        mPullListView.getRefreshableView().addHeaderView(headerView);
        logoImg = (ImageView) headerView.findViewById(R.id.redpacket_detail_logo);
        titleTv = (TextView) headerView.findViewById(R.id.redpacket_detail_title);
        descriptionTv = (TextView) headerView.findViewById(R.id.redpacket_detail_description);
        sumMoneyTv = (TextView) headerView.findViewById(R.id.redpacket_detail_sum_money);
        countTv = (TextView) headerView.findViewById(R.id.redpacket_detail_get_count);
        notGetCountTv = (TextView) headerView.findViewById(R.id.redpacket_detail_not_get_count);

        mPeopleList = new ArrayList<GetRedPacketPepoleBean>();
        mAdapter = new RedPacketDetailAdapter(mPullListView.getRefreshableView(), mPeopleList);
        mPullListView.setAdapter(mAdapter);
        // Only pull-down is allowed at first; pulling up is enabled only after a full page
        // arrives.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullListView.setOnRefreshListener(new RedPacketGetRefreshListener(this));
        // The dialog is closed in dispatchNetResponse, the first time any response arrives.
        showProgressDialog();
    }

    /**
     * The packet's detail with the first page of who got it; without a log-in, the log-in screen.
     */
    @Override
    public void initDataFromThread() {
        // The user is read from the preferences under "APP_USER_KEY"; a null value sends the user
        // to log in and closes this screen before any request is made.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Without an "id" extra no request is sent.
        if (id != null) {
            RedPacketHelper.getLuckyMomenyDetail(this, id, mLoginBean.id);
        }
    }

    /**
     * The next page of who got the packet.
     */
    final void getListData() {
        // Sends the current value of page, which updateListView has already moved past the last
        // full page.
        if (id != null) {
            RedPacketHelper.getLuckyMomenyDetailList(this, id, page);
        }
    }

    private void showDetail(RedpacketDetailBean bean) {
        mImageLoader.loadImage(logoImg, bean.getLogo());
        titleTv.setText(bean.getTitle());
        descriptionTv.setText(bean.getDescription());
        sumMoneyTv.setText(bean.getTotal_money() + getString(R.string.public_currency_unit));
        countTv.setText(bean.getActual_count() + getString(R.string.public_number_unit));
        // The remaining count is the total minus the number already taken; for example, 10 in
        // total with 7 taken shows 3.
        notGetCountTv.setText((bean.getTotal_count() - bean.getActual_count()) + getString(R.string.public_number_unit));
        // The user's own amount is shown only when the response carries one; otherwise the text
        // keeps its layout default.
        if (!TextUtils.isEmpty(bean.getMoney())) {
            mMyMoneyTv.setText("您抢到了 " + bean.getMoney() + getString(R.string.public_currency_unit));
        }
    }

    private void updateListView(List<GetRedPacketPepoleBean> list) {
        // Page 0 means a fresh load, so old rows are dropped before the new ones are added.
        if (page == 0) {
            mPeopleList.clear();
        }
        if (list != null) {
            mPeopleList.addAll(list);
        }
        // A full page of thirty means more may follow.
        if (list != null && list.size() == 30) {
            // For example, a first reply of 30 people moves page to 1 and enables pulling up. If
            // the next reply has 12, page stays 1 and pulling up is turned off again.
            page++;
            mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void dispatchNetResponse(String status, int type, String json, Object result) {
        // The dialog is closed and the refresh indicator stopped for every response, including
        // ones of other types and failures, so neither is left spinning.
        cancelProgressDialog();
        mPullListView.onRefreshComplete();
        switch (type) {
            // A type 5123 reply carries the packet detail, which includes its first page of people
            // in getGetlist.
            case 5123:
                // The code treats status "500" as success; any other status shows the result text,
                // if there is one, and leaves the screen as it was.
                if ("500".equals(status) && result != null) {
                    RedpacketDetailBean bean = (RedpacketDetailBean) result;
                    showDetail(bean);
                    updateListView(bean.getGetlist());
                } else if (result != null) {
                    ViewInject.toast(result.toString());
                }
                break;
            case 5124:
                if ("500".equals(status)) {
                    // Here result is cast unchecked to a list of people; a null list still runs
                    // updateListView, which then turns off pulling up.
                    updateListView((List<GetRedPacketPepoleBean>) result);
                } else if (result != null) {
                    ViewInject.toast(result.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.redpacket_get_detail_back:
                finish();
                break;
            default:
                break;
        }
    }
}
