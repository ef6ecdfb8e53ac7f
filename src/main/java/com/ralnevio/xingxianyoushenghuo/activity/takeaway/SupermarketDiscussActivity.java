/*
 * Shows a shop's comment list with pull-to-refresh paging, above the shop's three scores.
 * initWidget reads the shop bean from the intent, renders the scores, shows a progress dialog and
 * asks for page 0. getDiscussThread sends the request for the current page. dispatchNetResponse
 * then appends the returned comments and decides whether pull-up stays enabled. Pull-down resets
 * the page to 0 so the next response replaces the list, while pull-up asks for whatever page the
 * last full response moved to. The page field is the only paging state, and it only moves forward
 * inside the response handler.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.DiscussListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺评论activity
 */
public class SupermarketDiscussActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {


    /**
     * Inner ListView of the pull-to-refresh view; the adapter is attached here rather than to the
     * wrapper.
     */
    private ListView mListView;
    @BindView(id = R.id.lsv_takeaway_discuss)
    private PullToRefreshListView takeawayDiscussLv;

    /**
     * Backing list handed to the adapter; it is cleared and appended in place so the adapter keeps
     * seeing the same instance.
     */
    private List<TakeAwayDiscussBean> discussBeanList;
    @BindView(id = R.id.tv_overall_rating_socre)
    private TextView overallRatScoreTv;
    @BindView(id = R.id.tv_distib_services_socre)
    private TextView distibServicesSocre;
    @BindView(id = R.id.tv_shopquality_socre)
    private TextView shopqualityScoreTv;

    private TakeAwayOutShopBean shopBean;//商铺详情
    private DiscussListAdapter discussListAdapter;//商铺评论列表适配器

    /**
     * Zero-based page index sent with each request; raised only after a response of 10 or more
     * comments, and set back to 0 by pull-down.
     */
    private int page = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.supermarket_activity_discuss);
    }

    private void setPullToRefreshLable() {
        // The (true, false) proxy labels the pull-down header, and the (false, true) proxy below
        // labels the pull-up footer.
        ILoadingLayout startLabels = takeawayDiscussLv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉获取最新评论");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在获取中...");// 刷新时
        startLabels.setReleaseLabel("释放即可获取最新评论");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = takeawayDiscussLv.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("上拉加载更多评论");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在为您,拼命加载中...");// 刷新时
        endLabels.setReleaseLabel("释放即可加载更多评论");// 上拉达到一定距离时，显示的提示

    }

    @Override
    public void initWidget() {
        TopBarFactory.buildCommentOrShopDetailBar(this, 0);

        setPullToRefreshLable();
        takeawayDiscussLv.setOnRefreshListener(this);
        // Both directions are enabled at first; a response with fewer than 10 comments later
        // narrows this to pull-down only.
        takeawayDiscussLv.setMode(PullToRefreshBase.Mode.BOTH);

        mListView = takeawayDiscussLv.getRefreshableView();

        //初始化评论列表及使其适配
        discussBeanList = new ArrayList<>();
        // The adapter is given a quarter of the screen width along with the shared list.
        discussListAdapter = new DiscussListAdapter(this.mContext, mListView, discussBeanList, mAppcation.screenWidth / 4);
        mListView.setAdapter(discussListAdapter);
        Bundle extras = getIntent().getExtras();
        // The shop bean must be sent under the "marekt_data" key; setScoreSize and
        // getDiscussThread both dereference it, so it is read before either runs.
        shopBean = (TakeAwayOutShopBean) extras.getSerializable("marekt_data");
        setScoreSize();
        // The dialog is closed in dispatchNetResponse when the 5650 response arrives.
        showProgressDialog();
        this.getDiscussThread();
    }

    /**
     * 设置评分字体大小
     */
    private void setScoreSize() {
        // Each score is shown as its number followed by 分, with the number at 20dp and the suffix
        // at 12dp; for a score of 4.5 the text is "4.5分", characters 0-3 get the large span and
        // 3-4 the small one.
        String overallRatingScore = shopBean.score + "";
        Spannable span = new SpannableString(overallRatingScore + "分");
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20)), 0, overallRatingScore.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12)), overallRatingScore.length(), span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        overallRatScoreTv.setText(span);

        String shopQualityScore = shopBean.quality_score + "";
        Spannable spanQuality = new SpannableString(shopQualityScore + "分");
        spanQuality.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20)), 0, shopQualityScore.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanQuality.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12)), shopQualityScore.length(), spanQuality.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        shopqualityScoreTv.setText(spanQuality);

        String transitScore = shopBean.transit_score + "";
        Spannable spanTransit = new SpannableString(transitScore + "分");
        spanTransit.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20)), 0, transitScore.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanTransit.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12)), transitScore.length(), spanTransit.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        distibServicesSocre.setText(spanTransit);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String resultCode, int responseCode,
                                       String responseMsg, Object responseObj) {
        // Only response code 5650 is handled; the refresh indicator and progress dialog are closed
        // whatever the result code, before any data is checked.
        switch (responseCode) {
            case 5650:
                takeawayDiscussLv.onRefreshComplete();
                cancelProgressDialog();
                // Comments are applied only when resultCode is "500"; a null list leaves the
                // current comments untouched.
                if (resultCode.equals("500")) {
                    List<TakeAwayDiscussBean> discussBeanList_ = (List<TakeAwayDiscussBean>) responseObj;
                    if (discussBeanList_ != null) {
                        // Page 0 marks a fresh load, so the old comments are dropped before the
                        // new ones are appended.
                        if (page == 0) {
                            discussBeanList.clear();
                        }
                        // A full page moves page forward so the next pull-up asks for the
                        // following page. For example, 10 comments on page 0 set page to 1; 4
                        // comments on page 1 then keep page at 1 and switch to pull-down only,
                        // hiding pull-up.
                        if (discussBeanList_.size() >= 10) {
                            page++;
                            takeawayDiscussLv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            takeawayDiscussLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        discussBeanList.addAll(discussBeanList_);
                        discussListAdapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    /**
     * Sends the shop id as a string together with the current page; the result arrives later
     * through dispatchNetResponse.
     */
    public void getDiscussThread() {
        String shopId = shopBean.id + "";
        TakeAwayRequestHelper.outShopCmtListAct(this, shopId, page);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateUtils.getLastUpdatedTime(mContext));
        // Setting page back to 0 makes the response handler clear the list instead of appending to
        // it.
        page = 0;
        getDiscussThread();
    }

    /**
     * Does not change page, because it was already moved forward when the previous full page
     * arrived.
     */
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // 上拉
        getDiscussThread();
    }

}
