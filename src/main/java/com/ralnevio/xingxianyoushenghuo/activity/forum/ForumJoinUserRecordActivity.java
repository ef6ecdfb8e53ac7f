/*
 * Lists the people signed up to one activity, page by page, and lets the viewer call each of them.
 * initData reads the post id. initWidget wires the adapter and the pull listener and fetches the
 * first page. Every reply goes through dispatchNetResponse, which fills mJoinList and decides
 * whether pull-up may load more. The adapter reads mJoinList directly, so each change to the list
 * is followed by notifyDataSetChanged.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumJoinUserListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-ups to an activity (the post id comes as KEY_ID): who, how many people, when, and the
 * mobile to call, which asks first.
 */
public class ForumJoinUserRecordActivity extends BaseActivity {

	public static final String KEY_ID = "forumId";

	@BindView(id = R.id.forum_join_record_lv)
	private PullToRefreshListView mPullListView;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;

	private String mForumId;
	/**
	 * Backs the adapter. It is cleared only when a first-page reply succeeds.
	 */
	private final List<ForumJoinUserListBean> mJoinList = new ArrayList<ForumJoinUserListBean>();
	private JoinUserAdapter mAdapter;
	/**
	 * Zero-based page to request next. It advances only after a page of 10 or more rows arrives.
	 */
	int page = 0;

	public static void launcher(Context context, String forumId) {
		Intent intent = new Intent(context, ForumJoinUserRecordActivity.class);
		intent.putExtra(KEY_ID, forumId);
		context.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_join_record_activity);
	}

	@Override
	public void initData() {
		super.initData();
		mForumId = getIntent().getStringExtra(KEY_ID);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBackBar(this, "报名记录");
		mAdapter = new JoinUserAdapter();
		mPullListView.getRefreshableView().setAdapter(mAdapter);
		// Starts with pull-down only; pull-up is turned on once a full page shows there may be
		// more.
		mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullListView.setOnRefreshListener(new ForumJoinUserPullListener(this));
		showProgressDialog();
		loadJoinUserData();
	}

	/**
	 * Requests the page held in page. The reply comes back through dispatchNetResponse with tag
	 * 16666.
	 */
	final void loadJoinUserData() {
		ForumRequestHelper.bbsFourmJoinList(this, mForumId, page);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// The dialog and the refresh spinner are stopped for every reply, before the tag and
		// status checks, so a failed request does not leave them running.
		cancelProgressDialog();
		mPullListView.onRefreshComplete();
		// On failure the rows already shown are kept and page is unchanged, so the next load asks
		// for the same page again.
		if (tag != 16666 || !"500".equals(status)) {
			return;
		}
		List<ForumJoinUserListBean> list = (List<ForumJoinUserListBean>) result;
		// A first-page reply replaces the list; later pages append to it.
		if (page == 0) {
			mJoinList.clear();
		}
		if (list == null || list.isEmpty()) {
			// An empty later page keeps the rows already loaded and only switches pull-up off.
			if (page == 0) {
				ListNoDataHelper.setEmptyState(mPullListView, mEmptyLayout, ListNoDataHelper.EmptyDataState.NODATA, null);
			}
			mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			ListNoDataHelper.setEmptyState(mPullListView, mEmptyLayout, ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);
			mJoinList.addAll(list);
			// Page 0 bringing 10 rows sets page to 1 and enables pull-up. If page 1 then brings 3
			// rows, they are appended, page stays 1 and pull-up is switched off.
			if (list.size() >= 10) {
				page++;
				mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * One row a sign-up; a tap on the mobile asks to call it.
	 */
	private class JoinUserAdapter extends BaseAdapter {

		private final ImageLoader imageLoader = new ImageLoader();

		@Override
		public int getCount() {
			return mJoinList.size();
		}

		@Override
		public Object getItem(int position) {
			return mJoinList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field and the click listener are set again on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_join_record_item, parent, false);
			}
			final ForumJoinUserListBean bean = mJoinList.get(position);
			ImageView head = (ImageView) convertView.findViewById(R.id.forum_join_head_iv);
			TextView name = (TextView) convertView.findViewById(R.id.forum_join_name_tv);
			TextView info = (TextView) convertView.findViewById(R.id.forum_join_info_tv);
			TextView mobile = (TextView) convertView.findViewById(R.id.forum_join_mobile_tv);
			imageLoader.displayImage(head, bean.getHeadimage(), R.drawable.cs_my_head_default_icon);
			name.setText(NicknameUtils.format(bean.getNickname()));
			// Shows the party size followed by the sign-up time. When the time is null, nothing
			// follows the size.
			info.setText(bean.getCount() + "人  " + (bean.getCreation_time() == null ? "" : bean.getCreation_time()));
			mobile.setText(bean.getMobile());
			mobile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is built again on each bind with that row's bean, so a reused
					// view dials the number of the row it now shows.
					DialogUtils.showCallDialog(mContext, bean.getMobile(),
							new ForumJoinUserCallListener(ForumJoinUserRecordActivity.this, bean));
				}
			});
			return convertView;
		}
	}
}
