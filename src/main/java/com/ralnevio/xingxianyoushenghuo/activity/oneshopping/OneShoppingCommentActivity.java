/*
 * Shows the paged comment list for one product, whose id comes from the intent under KEY_PROID.
 * initViews fires the first request for page 0 and builds the list and its adapter. Responses
 * reach dispatchNetResponse, which merges them into oneEndList, advances page and switches between
 * the list and the empty layout. Row buttons go through widgetClick, which either opens the
 * product detail screen or shares the comment after a login check.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.CommentListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingCommentActivity extends BaseActivity{
	public static final String KEY_PROID="KEY_PROID";
	@BindView(id = R.id.one_shopping_comment_listview)
	private PullToRefreshListView mPullToRefreshList;
	private ListView mListView;
	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;
	private String proId;
	private CommentListAdapter oneEndListAdater;
	int page = 0;
	/**
	 * Holds every page loaded so far; it is cleared only when a page-0 response arrives.
	 */
	List<OneShoppingCommentBean> oneEndList;
	private LoginBean mLoginBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.one_shopping_comment_activity);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}
	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		proId=intent.getStringExtra(KEY_PROID);
	}

	private void initTitleBar() {
		TopBarFactory.buildPastShowOrderBar(mActivity);
	}

	private void initViews() {
		showProgressDialog();
		getEndListDatas();
		mListView=mPullToRefreshList.getRefreshableView();
		oneEndList = new ArrayList<OneShoppingCommentBean>();
		oneEndListAdater = new CommentListAdapter(mListView, oneEndList);
		// The adapter's clickable views are handled by this activity's widgetClick, which reads
		// the row's OneShoppingCommentBean from the view tag.
		oneEndListAdater.setClickListener(this);
		mListView.setAdapter(oneEndListAdater);
		// Starts with pull-down only; dispatchNetResponse enables pull-up once a batch of 10 or
		// more arrives.
		mPullToRefreshList.setMode(Mode.PULL_FROM_START);
		mPullToRefreshList
				.setOnRefreshListener(new OneShoppingCommentRefreshListener(this));
		mListView.setOnItemClickListener(new OneShoppingCommentItemClickListener(this));
	}

	/**
	 * 初始化已揭晓列表UI
	 */
	private void initEndListLayout() {

		if (oneEndList != null && oneEndList.size() > 0) {
			mPullToRefreshList.setVisibility(View.VISIBLE);
			emptylayout.setVisibility(View.GONE);

		} else {
			mPullToRefreshList.setVisibility(View.GONE);
			// When nothing is loaded, the list is hidden and the empty layout is shown with error
			// type 3.
			emptylayout.setErrorType(3);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.oneshop_comment_bottom_sq:
			OneShoppingCommentBean oneShoppingCommentBean = (OneShoppingCommentBean) v
					.getTag();
			Intent intent = new Intent(OneShoppingCommentActivity.this,
					OneShoppingDetailActivity.class);
			intent.putExtra("id", oneShoppingCommentBean.getProd_id());
			// term_id is sent as "0" rather than the comment's own term.
			intent.putExtra("term_id", "0");
			startActivity(intent);
			break;
		case R.id.oneshop_comment_bottom_share:
			OneShoppingCommentBean commentBean = (OneShoppingCommentBean) v
					.getTag();
			share(commentBean);
		default:
			break;
		}
	}

	/**
	 * Reads the stored user under APP_USER_KEY into mLoginBean, which share reads afterwards; if
	 * no user is stored, it starts the login screen and returns false.
	 */
	private boolean isLogined() {
		boolean isLogined = true;
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			isLogined = false;
		}
		return isLogined;
	}

	private void share(OneShoppingCommentBean commentBean) {
		if (isLogined()) {
			// The first thumbnail, if there is one, becomes the share image; otherwise null is
			// passed.
			List<String> images = commentBean.getThb_pictures();
			String image_url = null;
			if (images != null && !images.isEmpty()) {
				image_url = images.get(0);
			}
			String userId = null;
			if (mLoginBean != null) {
				userId = mLoginBean.id;
			}
			String url = UrlBuilder.oneYuanCommentUrl(commentBean.getId(),
					userId);
			ShareHelper.getInstance().share(this,
					"(第" + commentBean.getTerm_no() + "期)"
							+ commentBean.getProd_name() + "的晒单",
					commentBean.getContent(), image_url,
					10, userId,
					commentBean.getProd_id(), url);
		}
	}

	@Override
	protected void dispatchNetResponse(String retcode, int flag, String msg,
			Object objData) {
		// Every response stops the progress dialog and the refresh spinner first, whatever its
		// flag or code.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();
		switch (flag) {

		case 5382:
			if ("500".equals(retcode)) {
				if (objData != null) {
					List<OneShoppingCommentBean> tempList = (List<OneShoppingCommentBean>) objData;
					// A page-0 response replaces the list, so a pull-down refresh does not
					// duplicate rows.
					if (page == 0) {
						oneEndList.clear();
					}
					if (tempList.size() > 0) {
						oneEndList.addAll(tempList);
						if (tempList.size() >= 10) {
							page++;
							mPullToRefreshList.setMode(Mode.BOTH);
						} else {
							mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						}
					} else {
						// An empty batch shows the no-more toast even on page 0; initEndListLayout
						// then shows the empty layout.
						mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						ViewInject
								.toast(getString(R.string.has_no_more));
					}
				}
				oneEndListAdater.setData(oneEndList);
				initEndListLayout();
			}else{
				if(objData!=null){
					// On any code other than "500", the payload, when present, is shown as the
					// toast text.
					ViewInject.toast(objData.toString());
				}
			}
			break;
		default:
			break;

		}
	}

	protected void getEndListDatas() {
		OneShoppingRequestHelper.getOneShoppingCmtList(this, proId,
				page);
	}
}
