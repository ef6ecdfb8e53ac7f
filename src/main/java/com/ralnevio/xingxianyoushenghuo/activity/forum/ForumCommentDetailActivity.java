/*
 * Shows the comment's author, time, text and picture grid, then its answers in a list backed by
 * mAnswers. selCommentEntity is the reply target: it starts as the comment, the reply listener can
 * point it at an answer, and it resets after each sent answer. Deletes go through a dialog that
 * ForumCommentConfirmDeleteListener drives; deleteReplyEtemEntity records what is being removed so
 * the response can drop that row, or close the screen when the comment itself is deleted. Fields
 * without private are shared with those listener classes.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.PictureGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumCommentAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailImagsEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.utils.RelativeTimeFormatter;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment of a post with the answers under it: answer the comment or any answer, and (as the
 * board's moderator) delete answers or the comment. The comment and its post come as KEY_COMMENT
 * and KEY_DETAIL.
 */
public class ForumCommentDetailActivity extends BaseActivity {

	public static final String KEY_COMMENT = "comment";
	public static final String KEY_DETAIL = "forumDetail";

	@BindView(id = R.id.forum_comment_detail_head_iv)
	private ImageView headIv;
	@BindView(id = R.id.forum_comment_detail_name_tv)
	private TextView nameTv;
	@BindView(id = R.id.forum_comment_detail_time_tv)
	private TextView timeTv;
	@BindView(id = R.id.forum_comment_detail_content_tv)
	private TextView contentTv;
	@BindView(id = R.id.forum_comment_detail_delete_tv, click = true)
	private TextView deleteTv;
	@BindView(id = R.id.forum_comment_detail_imgs)
	private IGridView imagesGv;
	@BindView(id = R.id.forum_comment_detail_lv)
	private ListView answersLv;
	@BindView(id = R.id.forum_comment_detail_et)
	EditText replyContentView;
	@BindView(id = R.id.forum_comment_detail_send, click = true)
	private TextView sendTv;

	private CommentEntity mComment;
	private ForumDetailEntity mForumDetail;
	private ForumCommentAdapter mAdapter;
	/**
	 * The same list instance is given to the adapter, so adding or removing items followed by
	 * notifyDataSetChanged updates the view.
	 */
	private final List<CommentEntity> mAnswers = new ArrayList<CommentEntity>();
	private final ImageLoader mImageLoader = new ImageLoader();
	/**
	 * Keeps the sent text until the reply response arrives, because the input can change in the
	 * meantime.
	 */
	private String mSentContent;

	LoginBean mLoginBean;
	Dialog dialog;
	/** The comment or answer being answered. */
	CommentEntity selCommentEntity;
	/** The comment or answer being deleted. */
	CommentEntity deleteReplyEtemEntity;

	public static void launcher(Context context, CommentEntity comment, ForumDetailEntity forumDetail) {
		Intent intent = new Intent(context, ForumCommentDetailActivity.class);
		intent.putExtra(KEY_COMMENT, comment);
		intent.putExtra(KEY_DETAIL, forumDetail);
		context.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_comment_detail_activity);
	}

	@Override
	public void initData() {
		super.initData();
		mComment = (CommentEntity) getIntent().getSerializableExtra(KEY_COMMENT);
		mForumDetail = (ForumDetailEntity) getIntent().getSerializableExtra(KEY_DETAIL);
		mLoginBean = mAppcation.getLoginBean();
		// A comment with no answers leaves the list empty.
		if (mComment.getComments() != null) {
			mAnswers.addAll(mComment.getComments());
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// A positive floor gives a title such as "3楼"; otherwise the generic comment title is
		// used.
		TopBarFactory.buildTitleBackBar(this, mComment.getFloor() > 0 ? mComment.getFloor() + "楼" : "评论详情");
		mImageLoader.displayImage(headIv, mComment.getHeadimage(), R.drawable.cs_my_head_default_icon);
		nameTv.setText(NicknameUtils.format(mComment.getNickname()));
		timeTv.setText(RelativeTimeFormatter.formatRelativeTime(DateUtils.parse(mComment.getTime(), "yyyy-MM-dd HH:mm:ss")));
		contentTv.setText(mComment.getContent());
		deleteTv.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
		List<ForumDetailImagsEntity> images = mComment.getImages();
		if (images != null && !images.isEmpty()) {
			List<String> thumbs = new ArrayList<String>();
			List<String> pics = new ArrayList<String>();
			for (ForumDetailImagsEntity image : images) {
				thumbs.add(image.getThbpic());
				pics.add(image.getPic());
			}
			// Three square cells fill the screen width minus 20dp; e.g. a 1080 px screen where
			// 20dp is 60 px gives cells 340 px on a side.
			int side = (DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20.0f)) / 3;
			PictureGridAdapter adapter = new PictureGridAdapter(this, thumbs, true, new ImageSize(side, side));
			// The full-size URLs go in the same order as the thumbnails, one per image.
			adapter.setOriginalUrls(pics);
			imagesGv.setAdapter(adapter);
		} else {
			imagesGv.setVisibility(View.GONE);
		}
		mAdapter = new ForumCommentAdapter(this, mAnswers, mForumDetail);
		mAdapter.setDeleteListener(new ForumCommentDeleteListener(this));
		mAdapter.setReplyListener(new ForumCommentReplyListener(this));
		answersLv.setAdapter(mAdapter);
		// Until an answer is picked, replies go to the comment itself.
		selCommentEntity = mComment;
		initPostEdit(mComment.getNickname());
	}

	/**
	 * The moderator of the post's board.
	 */
	final boolean isAdmin() {
		// The user must be a moderator (type 1) and belong to the same board as the post.
		return mLoginBean != null && mForumDetail != null && mLoginBean.moderator_type == 1
				&& mLoginBean.bbs_type_id == mForumDetail.getType_id();
	}

	/**
	 * Reads the login again; without one the login screen opens and false comes back.
	 */
	final boolean isLogined() {
		// Reads the login again on each call, so a login made on the opened login screen counts on
		// the next tap.
		mLoginBean = mAppcation.getLoginBean();
		if (mLoginBean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}
		return true;
	}

	final void initPostEdit(String nickname) {
		replyContentView.setHint("回复" + NicknameUtils.formatNickname(nickname) + ":");
	}

	final void showKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(replyContentView, 0);
	}

	final void showDelDialog(String id, boolean isAdmin) {
		// Kept in the field so the listener classes can dismiss it.
		dialog = DialogUtils.showDeleteDialog(this, new ForumCommentConfirmDeleteListener(this, isAdmin, id));
	}

	private void sendReply() {
		if (!isLogined()) {
			return;
		}
		// A barred user (forbid 1) gets a tip and nothing is sent.
		if (mLoginBean.forbid == 1) {
			ViewInject.toast(getString(R.string.forbid_tip));
			return;
		}
		String content = replyContentView.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			ViewInject.toast("请输入发表内容");
			return;
		}
		mSentContent = content;
		// The reply goes to the target's user and hangs under the target's id, within the
		// comment's forum post.
		ForumRequestHelper.bbsFourmSubReply(this, mLoginBean.id, selCommentEntity.getUserid(),
				mComment.getForumId(), selCommentEntity.getId(), content);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.forum_comment_detail_send:
				sendReply();
				break;
			case R.id.forum_comment_detail_delete_tv:
				// Pointing at mComment itself makes a successful delete close the screen.
				deleteReplyEtemEntity = mComment;
				showDelDialog(mComment.getId(), isAdmin());
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// An empty draft leaves at once; otherwise the user must confirm discarding it.
		if (StringUtils.isEmpty(replyContentView.getText().toString().trim())) {
			finish();
			return;
		}
		dialog = DialogUtils.buildConfirmDialog(this, new ConfirmCallback() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				finish();
			}
		}, new ForumCommentDismissListener(this));
	}

	@Override
	protected void dispatchNetResponse(String status, int tag, String json, Object result) {
		// The progress dialog is closed for every response, whatever its tag.
		cancelProgressDialog();
		switch (tag) {
			case 16664:
				if ("500".equals(status)) {
					addSentAnswer(json);
				} else {
					ViewInject.toast(result != null ? result.toString() : "回复失败");
				}
				break;
			case 16391:
			// Both delete tags are handled alike, whichever kind of delete was sent.
			case 262160:
				if ("500".equals(status)) {
					ViewInject.toast(getString(R.string.toast_delete_success));
					// Compared by reference: only the comment object itself closes the screen.
					if (deleteReplyEtemEntity == mComment) {
						finish();
					} else {
						mAnswers.remove(deleteReplyEtemEntity);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					ViewInject.toast(result != null ? result.toString() : "删除失败");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the answer just sent without reloading; its id and time come in msg.
	 */
	private void addSentAnswer(String json) {
		CommentEntity answer = new CommentEntity();
		try {
			// The msg field is itself a JSON string, so it is parsed a second time; on a parse
			// error the answer is still shown, without an id or time.
			JSONObject msg = new JSONObject(new JSONObject(json).optString("msg"));
			answer.setId(msg.optString("replyid"));
			answer.setTime(msg.optString("time"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		answer.setUserid(mLoginBean.id);
		answer.setNickname(mLoginBean.nickname);
		answer.setHeadimage(mLoginBean.headimage);
		answer.setContent(mSentContent);
		answer.setForumId(mComment.getForumId());
		// The answered user is read from selCommentEntity before the target is reset below.
		answer.setReuserid(selCommentEntity.getUserid());
		answer.setRenickname(selCommentEntity.getNickname());
		mAnswers.add(answer);
		mAdapter.notifyDataSetChanged();
		// Clears the input and points replies back at the comment.
		replyContentView.setText(null);
		selCommentEntity = mComment;
		initPostEdit(mComment.getNickname());
		ViewInject.toast(getString(R.string.toast_comment_success));
	}
}
