/*
 * Searches forum posts by keyword and lists the results page by page in a pull-to-refresh list.
 * The search button resets mPage to 0 and sends a request. A state 16386 response with request id
 * "500" replaces the list on page 0 or appends to it otherwise, and shows the total count. Pulling
 * up for more is enabled only after a page of at least ten results, and mPage then advances.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPostListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子搜索
 */
public class ForumSearchPostActivity extends BaseActivity {

	private ImageView backIv;
	private ImageView searchNameIv;
	private EditText searchEt;
	private TextView searchResultNumber;
	private PullToRefreshListView mPullListView;
	private ForumPostListAdapter postAdapter;
	private String mSearchStr;
	private RelativeLayout mTitleBarLayout;
	/**
	 * Index of the next page to request; reset to 0 by each new search and increased only after a
	 * full page.
	 */
	int mPage = 0;
	List<ForumBBsListBean> forumBBsList;

	/**
	 * 搜索论坛内容
	 */
	final void searchPostData() {
		// 搜索帖子
		ForumRequestHelper.bbsforumSearchPost(this, mSearchStr, mPage);
	}

	/**
	 * 响应信息
	 *
	 * @param requestId
	 *          请求id
	 * @param state
	 *          请求状态
	 * @param msg
	 *          消息体
	 * @param msgObj
	 *          解析后的结果
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void dispatchNetResponse(String requestId, int state, String msg, Object msgObj) {
		// The progress dialog and the refresh indicator are cleared for every response, whatever
		// its state.
		super.dispatchNetResponse(requestId, state, msg, msgObj);
		this.cancelProgressDialog();
		mPullListView.onRefreshComplete();
		switch (state) {
			case 16386: {
				if ("500".equals(requestId)) {

					List<ForumBBsListBean> results = (List<ForumBBsListBean>) msgObj;
					// A first-page response replaces earlier results, so a new keyword does not
					// mix with the previous list.
					if (mPage == 0) {
            forumBBsList.clear();
					}

					if (results != null && results.size() > 0) {
						// The total match count is read from the first result's count field.
						int resultNum = results.get(0).count;
						if (resultNum > 0) {
						 	searchResultNumber.setVisibility(View.VISIBLE);
							searchResultNumber.setText("搜索结果共" + results.get(0).count + "条");
						} else {
							searchResultNumber.setVisibility(View.GONE);
						}
						// Ten results count as a full page: e.g. ten on page 0 set mPage to 1 and
						// allow pulling up, while seven allow only pull-down.
						if (results.size() >= 10) {
							mPage++;
							mPullListView.setMode(Mode.BOTH);
						} else {
							mPullListView.setMode(Mode.PULL_FROM_START);
						}
            forumBBsList.addAll(results);
					} else {
						// An empty page ends paging and hides the count; on page 0 the list was
						// already cleared above.
						mPullListView.setMode(Mode.PULL_FROM_START);
						searchResultNumber.setVisibility(View.GONE);
					}

          postAdapter.notifyDataSetChanged();
				}

				break;
			}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		backIv = (ImageView) findViewById(R.id.iv_back);
		searchNameIv = (ImageView) findViewById(R.id.tv_search_name);
		searchEt = (EditText) findViewById(R.id.et_search);
		searchResultNumber = (TextView) findViewById(R.id.tv_search_result_number);
		mPullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mTitleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_bar);
		// Any mode other than 2 restyles the title bar, back and search icons, and the search
		// field.
		if (ExchangeConfig.modeValue != 2) {
			mTitleBarLayout.setBackgroundResource(R.drawable.cs_pub_title_bar_bg);
			backIv.setImageResource(R.drawable.cs_home_item_ec_back);
			searchNameIv.setImageResource(R.drawable.cs_btn_search);
			searchEt.setBackgroundResource(R.drawable.public_center_edit_titlebar_shape);
			searchEt.setTextColor(getResources().getColor(R.color.gray_8f));
			Drawable drawable = getResources().getDrawable(R.drawable.cs_pub_search);
			// setCompoundDrawables draws using the bounds as given, so they are set to the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			searchEt.setCompoundDrawables(drawable, null, null, null);
		}
		backIv.setOnClickListener(this);
		searchNameIv.setOnClickListener(this);

		// Splits the screen width minus 30 dp into three, e.g. 1080 px minus 90 px gives 330 px,
		// for the adapter's image width.
		int scaleWidth = (this.mAppcation.screenWidth
				- DensityUtils.dp2px(this, 30)) / 3;
		forumBBsList = new ArrayList<ForumBBsListBean>();
		postAdapter = new ForumPostListAdapter(mContext, forumBBsList, scaleWidth,
				mPullListView, false);
		postAdapter.setShowSource(true);
		mPullListView.setAdapter(postAdapter);
		// Starts with pull-down only, until a full page of results enables both directions.
		mPullListView.setMode(Mode.PULL_FROM_START);
		mPullListView.setOnRefreshListener(new SearchPostRefreshListener(this));
		postAdapter.setItemClickListener(new SearchPostItemClickListener(this));
		postAdapter.setBottomButtonListener(new SearchPostItemDeleteListener(this));
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_activity_search_post_main);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_search_name:
				// The page resets before the keyword is checked, and an empty keyword shows a
				// toast and sends nothing.
				mPage = 0;
				mSearchStr = searchEt.getText().toString();
				if (TextUtils.isEmpty(mSearchStr)) {
					ViewInject.toast("请输入搜索关键字");
					return;
				}
				showProgressDialog("正在努力为您查找中...");
				searchPostData();
				break;
		}
	}
}
