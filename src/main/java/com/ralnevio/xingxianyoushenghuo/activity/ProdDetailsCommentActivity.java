/*
 * Shows all customer comments for one product under a header of four rated aspects, and loads the
 * comments one page at a time as the user pulls the list. initData reads the product id and the
 * product details entity from the intent. initWidget builds the score header and adapter from
 * those, then sends the first request. dispatchNetResponse parses each reply into the shared
 * mProdCommentList and uses mPage to choose whether the list replaces or appends and whether
 * pulling up stays enabled. onHeaderRefresh and onFooterRefresh start a fresh load or the next
 * page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.find.ProdCommentAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.QualityAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdShopDetailsEntity.CommentScores;
import com.ralnevio.xingxianyoushenghuo.data.find.ProdDetailsCommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.FindRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NumberFormatUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProdDetailsCommentActivity extends BaseActivity {

	// 商品ID
	private String prodId;
	// 传
	private FindProdShopDetailsEntity mProdShopDetailsEntity;
	// 商品评论ListView列表
	@BindView(id = R.id.pull_to_comment_view)
	PullToRefreshListView pullToComment_view;
	/**
	 * Not bound by annotation; initWidget takes it from pullToComment_view.
	 */
	ListView commentListView;
	// 商品评论列表实体
	private List<ProdDetailsCommentEntity> mProdCommentList;
	// 商品评论列表适配器
	private ProdCommentAdapter mProdCommentListAdapter;
	// 质量、服务、物流、性价比适配器
	private QualityAdapter mQualityServeAdapter;
	
	public static final String COMMENT_PROD_ID = "prod_id";
	public static final String COMMENT_HEAD_TYPE = "comment_head_type";
	
	/**
	 * Zero-based page sent with each request; it advances only after a full page of 10 arrives and
	 * returns to 0 on header refresh.
	 */
	private int mPage = 0;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_prods_comment_main);
	}

	// 初始化获取bundle
	@Override
	public void initData() {
		super.initData();
		TopBarFactory.buildAllCommentsBar(this);
		prodId = getIntent().getExtras().getString(COMMENT_PROD_ID);
		// initWidget reads scores from this entity, so the caller must put it under
		// COMMENT_HEAD_TYPE.
		mProdShopDetailsEntity = (FindProdShopDetailsEntity) getIntent().getExtras().getSerializable(COMMENT_HEAD_TYPE);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		commentListView = pullToComment_view.getRefreshableView();
		mProdCommentList = new ArrayList<ProdDetailsCommentEntity>();
		// 商品评论列表适配器
		mProdCommentListAdapter = new ProdCommentAdapter(mContext, commentListView, mProdCommentList, mAppcation.screenWidth/4); 
		// 获取质量、服务、物流、性价比评分
		CommentScores comment_scores = mProdShopDetailsEntity.getComment_scores();
		List<String> mGoodList = new ArrayList<String>();
		// Without scores the label list stays empty and the header grid shows no items.
		if (comment_scores != null) {
			mGoodList.add("质量不错" + "(" + NumberFormatUtils.formatTwoDecimals(comment_scores.getQuality()) + ")");
			mGoodList.add("服务态度好" + "(" + NumberFormatUtils.formatTwoDecimals(comment_scores.getService()) + ")");
			mGoodList.add("性价比" + "(" + NumberFormatUtils.formatTwoDecimals(comment_scores.getPerformance()) + ")");
			mGoodList.add("物流速度快" + "(" + NumberFormatUtils.formatTwoDecimals(comment_scores.getLogistics()) + ")");
		}
		// 质量、服务、物流、性价比适配器
		mQualityServeAdapter = new QualityAdapter(mGoodList, mContext);
		LinearLayout headView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.csl_find_prods_details_discuss_head, null);
		IGridView mQualityServeGrid = (IGridView)headView.findViewById(R.id.quality_grid_view);
		mQualityServeGrid.setAdapter(mQualityServeAdapter);
		// The header is added before setAdapter, an order older Android ListView versions require.
		commentListView.addHeaderView(headView);
		commentListView.setAdapter(mProdCommentListAdapter);
		getProdCommentListThread();
		// The dialog opens after the request is sent; dispatchNetResponse closes it when any reply
		// arrives.
		showProgressDialog();
		
		// The listener receives this activity; onHeaderRefresh and onFooterRefresh are the reset
		// and next-page entry points.
		pullToComment_view.setOnRefreshListener(new ProdDetailsCommentRefreshListener(this));
	}

	// 商品评论分页数据加载
	public void onFooterRefresh() {
		// Uses mPage as it is, which the last full page has already moved forward.
		getProdCommentListThread();
	}

	// 商品评论加载
	public void onHeaderRefresh() {
		// Resetting to 0 makes the reply clear the old list before adding the new rows.
		mPage = 0;
		getProdCommentListThread();
	}

	/**
	 * 获取评论列表
	 * 
	 */
	private void getProdCommentListThread() {
		FindRequestHelper.getProdCommentList(this, prodId, mPage);
	}

	// 网络请求数据处理
	@Override
	protected void dispatchNetResponse(String errorCode, int actionId, String errorMsg, Object resultData) {
		super.dispatchNetResponse(errorCode, actionId, errorMsg, resultData);
		// These run for every action before the switch, so the spinner and dialog stop even when a
		// reply is not handled.
		pullToComment_view.onRefreshComplete();
		cancelProgressDialog();
		switch (actionId) {
		// 获取商品评论列表
		case 4135:
			try {
				// Only error code "500" is processed; any other code leaves the list as it was.
				if ("500".equals(errorCode)) {
					// The comment array comes as a JSON string in the "msg" field of errorMsg, not
					// in resultData.
					JSONObject data = new JSONObject(errorMsg);
					String commetStr =  data.getString("msg");
					// Page 0 replaces the list, while later pages append to it.
					if (mPage == 0) {
						mProdCommentList.clear();
					}
					List<ProdDetailsCommentEntity> prodCommetnListTmp = (List<ProdDetailsCommentEntity>) JsonUtils.fromJson(commetStr, new CommentListTypeToken(this).getType());
					// A short page marks the end, e.g. 7 items keep mPage and allow only
					// pull-down, while 10 items move mPage from 0 to 1 and enable both directions.
					if (prodCommetnListTmp.size() < 10) {
						pullToComment_view.setMode(Mode.PULL_FROM_START);
					} else {
						mPage++;
						pullToComment_view.setMode(Mode.BOTH);
					}
					mProdCommentList.addAll(prodCommetnListTmp);
					mProdCommentListAdapter.setList(mProdCommentList);
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, and the list and mode keep their earlier state.
				e.printStackTrace();
			}
			break;
		}
	}
}
