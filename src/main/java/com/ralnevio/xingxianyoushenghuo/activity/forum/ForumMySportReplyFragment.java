/*
 * Lists the user's forum replies with pull-to-refresh paging and lets them answer a reply in place
 * from a bottom text box. initData reads the board type from the arguments and the stored login,
 * and sizes images, before initWidget builds the adapter and requests the first page.
 * dispatchNetResponse then fills or extends mDataList. Tapping a nested reply stores it in
 * selReplyItemEntity and primes the text box. The send button validates and posts, and on success
 * a local entry is inserted at the top of that thread's reply list instead of reloading.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ForumDetailActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.MyReplyAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.listview.ListNoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * @说明:我的回复
 ******************************************************************************/
public class ForumMySportReplyFragment extends BaseFragment{
	
	/**
	 * Argument key the host activity fills. bbsType falls back to the all-posts value when it is
	 * absent.
	 */
	public static final String KEY_TYPE = "bbstype";
	public static final int REQUESTCODE_REPLY = 101;

	@BindView(id = R.id.forum_fragment_myreply_listview)
	private PullToRefreshListView mPullToRefreshView;
	
	private List<FourmMyReplyInfoBean> mDataList;
	private MyReplyAdapter commentAdapter;
	private int bbsType;
	private ImageSize imageSize;
	private LoginBean mLoginBean;

	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	@BindView(click = true, id = R.id.forum_myreply_reback)
	private TextView postBtn;
	@BindView(id = R.id.forum_myreply_postcontent)
	private EditText postEt;
	
	/**
	 * Text of the last sent reply, kept so the success response can build its local list entry
	 * with it.
	 */
	private String postContent;
	/**
	 * Nested reply the user chose to answer. It stays null until one is tapped, and
	 * replySubComment refuses to send while it is null.
	 */
	private FourmMyReplyInfoBean.ReplyItemEntity selReplyItemEntity;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_fragment_myreply, container, false);
	}

	@Override
	protected void initData() {
		super.initData();
		bbsType = getArguments().getInt(KEY_TYPE, ForumScreenType.ALLPOST.getValue());
		// Read before any request because loadData and the reply logic use its id, nickname and
		// forbid flag.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		initParams();
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		initListView();
		postEt.setFocusable(true);
		postEt.setFocusableInTouchMode(true);
	}

	private void initParams() {
		DensityUtils.getScreenHeight(mActivity);
		// The image cell is a square one third of the screen width less 20dp. On a 1080px screen
		// where 20dp is 60px, (1080 - 60) / 3 = 340, giving 340 by 340.
		int forumImageWidth = DensityUtils.getScreenWidth(mActivity) - DensityUtils.dip2px(mActivity, 20f);
		int forumImageHeight = forumImageWidth / 3;
		imageSize = new ImageSize(forumImageHeight, forumImageHeight);
	}
	
	private void initListView() {
		mDataList = new ArrayList<FourmMyReplyInfoBean>();
		commentAdapter = new MyReplyAdapter(mContext, mDataList, imageSize);
		commentAdapter.setClickListener(this);
		mPullToRefreshView.setAdapter(commentAdapter);
		mPullToRefreshView.setOnRefreshListener(new ForumMySportReplyPullListener(this));
		showProgressDialog();
		loadData();
	}
	
	/**
	 * Zero-based page index. A value of 0 means the next response replaces the list, and it
	 * advances only after a batch of 10 or more arrives.
	 */
	int page = 0;
	final void loadData() {
		ForumRequestHelper.bbsFourmMyReply(this, mLoginBean.id, bbsType, page);
	}
	
	@Override
	protected void dispatchNetResponse(String flag, int requestType,
			String log, Object object) {
		cancelProgressDialog();
		switch (requestType) {
		// On flag "500" this branch clears the box and reads replyid and time from the JSON string
		// held in the response's msg field. It builds the new entry from them, postContent and the
		// login, addressed to selReplyItemEntity's author.
		case 16664:
			if ("500".equals(flag)) {
				postEt.setText(null);
				// 发送成功提示，添加评论
				ViewInject.toast(getString(R.string.toast_comment_success));
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(new JSONObject(log).optString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String postId = jsonObject.optString("replyid");
				String toastTime = jsonObject.optString("time");
				FourmMyReplyInfoBean itemEntity = new FourmMyReplyInfoBean();
				FourmMyReplyInfoBean.ReplyItemEntity model = itemEntity.new ReplyItemEntity();
				model.setUserid(mLoginBean.id);
				model.setNickname(mLoginBean.nickname);
				model.setContent(postContent);
				model.setReplyid(postId);
				model.setTime(toastTime);
				model.setRenickname(selReplyItemEntity.getNickname());
				model.setReuserid(selReplyItemEntity.getUserid());
				// Inserts the entry at index 0 of the first thread whose forum id equals the
				// selected reply's. If none matches, nothing is added.
				for (int i = 0; i < mDataList.size(); i++) {
					FourmMyReplyInfoBean info = mDataList.get(i);
					if (info.getForumid().equals(
							selReplyItemEntity.getForumId())) {
						// 添加回到列表
						List<FourmMyReplyInfoBean.ReplyItemEntity> contentList = info.getReplylist();
						contentList.add(0, model);
						break;
					}
				}
				commentAdapter.notifyDataSetChanged();
		    }else {
				ViewInject.toast(object != null ? object.toString() : "回复失败");
			}
			break;
		// Paging branch, where page 0 clears the list first. A batch of 10 or more is added, moves
		// page on and allows pull-up for more: for example, 10 rows at page 0 set page to 1 and
		// Mode.BOTH. A shorter batch is added and allows only pull-down. An empty batch shows the
		// no-data view only on page 0.
		case 16665:
			mPullToRefreshView.onRefreshComplete();
			cancelProgressDialog();
			if (flag.equals("500")) {
				List<FourmMyReplyInfoBean> datas = (List<FourmMyReplyInfoBean>) object;
				if (page == 0) {
					mDataList.clear();
				}
				if (datas == null||datas.size()<=0) {
					if (page == 0) {
						ListNoDataHelper.setEmptyState(mPullToRefreshView, mEmptyLayout,
								ListNoDataHelper.EmptyDataState.NODATA, null);
					}
				} else {
					ListNoDataHelper.setEmptyState(mPullToRefreshView, mEmptyLayout,
							ListNoDataHelper.EmptyDataState.HIDE_LAYOUT, null);
					if (datas.size()>=10) {
						page++;
						mPullToRefreshView.setMode(Mode.BOTH);
					} else {
						mPullToRefreshView.setMode(Mode.PULL_FROM_START);
					}
					mDataList.addAll(datas);
				}
				commentAdapter.notifyDataSetChanged();
			} else {
				if (object != null) {
					ViewInject.toast(object.toString());
				}
			}
			break;

		}
		
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		/*评论回复*/
		case R.id.forum_comment_item_reply:
			FourmMyReplyInfoBean info = (FourmMyReplyInfoBean) v.getTag();
			ForumReplyMainPostActivity.launcherForResult(mActivity, info.getForumid(),REQUESTCODE_REPLY);
			break;
		/*回复列表回复*/
		case R.id.forum_myreply_subcomment_item_main:
			// Only selects the target and primes the box. Nothing is sent until the
			// forum_myreply_reback button calls replySubComment.
			selReplyItemEntity = (FourmMyReplyInfoBean.ReplyItemEntity) v.getTag(R.id.selected_view);
			String name = NicknameUtils.formatNickname(selReplyItemEntity.getNickname());
			postEt.setHint("回复" + name + ": "+selReplyItemEntity.getContent());
			postEt.requestFocus();
			showKeyBoard();
			break;
		/*跳转详情*/
		case R.id.rl_forum_comment_item:
			FourmMyReplyInfoBean info1 = (FourmMyReplyInfoBean) v.getTag();
			ForumDetailActivity.launcher(mContext, "" + info1.getForumid(), bbsType);
			break;
		/*第三方用户信息*/
		case R.id.forum_comment_item_userinfo:
			FourmMyReplyInfoBean info2 = (FourmMyReplyInfoBean) v.getTag();
			ForumSelfActivity.launcher(mContext, info2.getUserid(), info2.getNickname());
			break;
		//回复
		case R.id.forum_myreply_reback:
			replySubComment();
			break;
		default:
			break;
		}
	}
	
	private void replySubComment() {
		// Checks run in order: muted user (forbid 1), no selected reply, then empty trimmed text.
		// Each failed check shows a toast and returns without sending.
		closeKeyBoard();
		if (mLoginBean.forbid == 1) {
			/** 已经被禁言 */
			ViewInject.toast(getString(R.string.forbid_tip));
			return;
		}
		if (selReplyItemEntity == null) {
			ViewInject.toast("请选择要回复的帖子");
			return;
		}
		String commentStr = postEt.getText().toString().trim();
		if (StringUtils.isEmpty(commentStr)) {
			ViewInject.toast("请输入发表内容");
			return;
		}
		// Stored before the request so the success branch adds what was actually sent, even if the
		// box changes meanwhile.
		postContent = commentStr;
		showProgressDialog();
		ForumRequestHelper.bbsFourmSubReply(this, mLoginBean.id, selReplyItemEntity.getUserid(),selReplyItemEntity.getForumId(), selReplyItemEntity.getReplyid(), commentStr);
	}
	
	private void showKeyBoard() {
		try {
			((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(postEt, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closeKeyBoard() {
		// getCurrentFocus() can be null when no view has focus. That and any other exception are
		// caught and printed.
		try {
			((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActivity
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
