/*
 * Shows a shop's reviews with three score labels and paged pull-to-refresh loading. The shop bean
 * comes from the "KEY_SHOP_OBJ" argument in inflaterView. initWidget then sets the pull labels,
 * attaches a DiscussListAdapter over discussBeanList, renders the scores and requests the current
 * page. Each reply with state code 5650 clears the list when on page 0 and appends the new rows.
 * It advances page only after a batch of at least 10; a shorter batch turns pull-up off. Pulling
 * down resets page to 0, and pulling up requests whatever page is currently held.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.takeaway.DiscussListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.helper.TakeAwayRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayDiscussMainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

    @BindView(id = R.id.lsv_takeaway_discuss)
    private PullToRefreshListView takeawayDiscussLv;
	@BindView(id = R.id.tv_overall_rating_socre)
    private TextView overallRatScoreTv;
	@BindView(id = R.id.tv_distib_services_socre)
    private TextView distibServicesSocre;
	@BindView(id = R.id.tv_shopquality_socre)
    private TextView shopqualityScoreTv;
    private Context mContext;
    private TakeAwayOutShopBean shopBean;
    private List<TakeAwayDiscussBean> discussBeanList;
    private DiscussListAdapter discussListAdapter;
    private ListView mListView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_takeaway_discuss_main, container, false);
	    // The shop must be passed under this key, because initWidget and getDiscussThread
	    // dereference shopBean without a null check.
	    shopBean = (TakeAwayOutShopBean) getArguments().getSerializable("KEY_SHOP_OBJ");
        mContext = view.getContext();
        return view;
    }

	/**
	 * 初始化View
	 */
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
	    setPullToRefreshLable();
	    takeawayDiscussLv.setOnRefreshListener(this);
	    takeawayDiscussLv.setMode(PullToRefreshBase.Mode.BOTH);
	    mListView = takeawayDiscussLv.getRefreshableView();
	    discussBeanList = new ArrayList<>();
	    // The adapter shares discussBeanList, so changes made in dispatchNetResponse appear after
	    // notifyDataSetChanged. The last argument is a quarter of the screen width.
	    discussListAdapter = new DiscussListAdapter(mContext, mListView, discussBeanList,mAppcation.screenWidth/4);
	    mListView.setAdapter(discussListAdapter);
	    setScoreSize();
	    showProgressDialog();
	    getDiscussThread();
    }
	/**
	 * Each score is drawn as its number at 20dp followed by one appended character at 12dp.
	 * Example: if score prints as "4.5", the first span covers indices 0 to 3 and the second
	 * covers 3 to 4.
	 */
	private void setScoreSize() {
		String scoreOverallStr = shopBean.score+"";
		String scoreOverallStrs = scoreOverallStr+"\u5206";
		Spannable scoreOverall = new SpannableString(scoreOverallStrs);
		scoreOverall.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20)), 0, scoreOverallStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		scoreOverall.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12)), scoreOverallStr.length(), scoreOverallStrs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		overallRatScoreTv.setText(scoreOverall);
		String scoreShopqualityStr = shopBean.quality_score +"";
		String scoreShopqualityStrs = scoreShopqualityStr+"\u5206";
		Spannable scoreShopquality = new SpannableString(scoreShopqualityStrs);
		scoreShopquality.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20)), 0, scoreShopqualityStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		scoreShopquality.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12)), scoreShopqualityStr.length(), scoreShopqualityStrs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		shopqualityScoreTv.setText(scoreShopquality);
		String distibServSocreStr = shopBean.transit_score +"";
		String distibServSocreStrs = distibServSocreStr+"\u5206";
		Spannable distibServSocre = new SpannableString(distibServSocreStrs);

		distibServSocre.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20)), 0, distibServSocreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		distibServSocre.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12)), distibServSocreStr.length(), distibServSocreStrs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		distibServicesSocre.setText(distibServSocre);
	}

	private void setPullToRefreshLable() {
		// The (true, false) proxy sets the labels shown when pulling from the top, and the (false,
		// true) proxy sets those for pulling from the bottom.
		ILoadingLayout upLableLayout =  takeawayDiscussLv.getLoadingLayoutProxy(true, false);
		upLableLayout.setPullLabel("\u4e0b\u62c9\u83b7\u53d6\u6700\u65b0\u8bc4\u8bba");
		upLableLayout.setRefreshingLabel("\u6b63\u5728\u83b7\u53d6\u4e2d...");
		upLableLayout.setReleaseLabel("\u91ca\u653e\u5373\u53ef\u83b7\u53d6\u6700\u65b0\u8bc4\u8bba");
	    ILoadingLayout downLableLayout =  takeawayDiscussLv.getLoadingLayoutProxy(false, true);
		downLableLayout.setPullLabel("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a\u8bc4\u8bba");
		downLableLayout.setRefreshingLabel("\u6b63\u5728\u4e3a\u60a8,\u62fc\u547d\u52a0\u8f7d\u4e2d...");
		downLableLayout.setReleaseLabel("\u91ca\u653e\u5373\u53ef\u52a0\u8f7d\u66f4\u591a\u8bc4\u8bba");
	}

	/**
	 * Requests the page held in page for this shop's id. The reply comes back through
	 * dispatchNetResponse with state code 5650.
	 */
	public void getDiscussThread() {
		TakeAwayRequestHelper.outShopCmtList(this,shopBean.id+"",page);
	}

	@Override
	protected void dispatchNetResponse(String url, int statecode, String data, Object returnObj) {
		switch (statecode) {
			case 5650:
				// The refresh indicator and the dialog close before url is checked, so they close
				// on any reply with this state code.
				takeawayDiscussLv.onRefreshComplete();
				cancelProgressDialog();
				if (url.equals("500")) {
					List<TakeAwayDiscussBean> list = (List<TakeAwayDiscussBean>) returnObj;
					// page is 0 on the first load and after a pull-down, so the old rows are
					// replaced; later pages append to them.
					if (page==0)discussBeanList.clear();
					if (list != null && list.size() > 0) {
						// A batch of 10 or more counts as a full page: page moves on and pull-up
						// stays enabled. Example: 10 rows on page 0 set page to 1, and a following
						// batch of 4 is appended and leaves only pull-down.
						if (list.size()>=10){
							page++;
							takeawayDiscussLv.setMode(PullToRefreshBase.Mode.BOTH);
						}else {
							takeawayDiscussLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						discussBeanList.addAll(list);
					}else {
						// A null or empty reply disables pull-up, but on page 0 the list has
						// already been cleared.
						takeawayDiscussLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					discussListAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * The next page to request. It starts at 0, pull-down resets it, and each full batch
	 * increments it.
	 */
	private int page =0;
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down also stamps the last-updated label before resetting to the first page.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getRefreshTime(mContext));
		page = 0;
		getDiscussThread();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page was already advanced by the last full batch, so this fetches the following one.
		getDiscussThread();
	}
}
