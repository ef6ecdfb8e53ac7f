/*
 * Shows one forum post with its author, counters, body and comments, and lets the viewer like,
 * collect, share, report, vote, sign up and, when isAdmin accepts the user, recommend, top, ban
 * and delete. initData reads the post id from the intent and registers the ban receiver.
 * initWidget sizes thumbnails and builds the title bar, the comment list and the pull-to-refresh
 * view, and the first detail request is sent at the end of initScrollView. Replies handled here
 * arrive in dispatchNetResponse, which switches on the request code, updates the shared
 * forumDetail entity and mCommentList, and redraws the widgets they feed. displayData inflates one
 * of three body layouts (vote, activity or plain) into contentContainer, and state changes that
 * other screens track go out as broadcasts.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumBannedListActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumSelfActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.CommentAdapter2;
import com.ralnevio.xingxianyoushenghuo.adapter.PictureGridAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumCostAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumJoinUserAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumVoteImageChoiceAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumVoteTextChoiceAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.ForumKeys;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.utils.NicknameUtils;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailImagsEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumJoinUserEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.CommonRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.helper.MineRemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;
import com.ralnevio.xingxianyoushenghuo.enums.ReportFromType;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.MenuItemFactory;
import com.ralnevio.xingxianyoushenghuo.utils.RelativeTimeFormatter;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.HorizontalListView;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.dialog.CommonDialog;
import com.ralnevio.xingxianyoushenghuo.view.popup.MenuPopup;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar;
import com.ralnevio.xingxianyoushenghuo.widget.DrawableSpan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情界面
 * 
 */
public class ForumDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys written by launcher and read back in initData. There, a non-blank
	 * "intent.detailId" extra replaces the id read under KEY_ID.
	 */
	public static final String KEY_ID = "forumId";
	public static final String KEY_TYPE_ID = "forumtypeId";
	public static final int MOVE_TO_UP = 100;
	/**
	 * Request codes for screens started for a result. onActivityResult matches REQUESTCODE_SIGNUP
	 * to append the current user to the join list, and widgetClick passes REQUESTCODE_REPLY when
	 * it opens the reply screen.
	 */
	public static final int REQUESTCODE_SIGNUP = 1001;
	public static final int REQUESTCODE_REPLY = 1002;
	
	
	/**
	 * Post id kept as a string. It is sent with the detail, reply-list and own-delete requests,
	 * while likes, collects and shares use forumDetail.getId() instead.
	 */
	String forumId;
	/**论坛类型id*/
	int forumTypeId;
	/**版主操作类型
	 * 1、推荐
	 * 2、置顶*/
	private int isIntroduce;
	/**
	 * For 10 of the 11 views annotated with click = true, widgetClick has a case;
	 * forum_detail_no_comment_ll is the one without. The body layout stays hidden until
	 * setForumDetailData makes it visible.
	 */
	@BindView(id = R.id.body_lay)
	private RelativeLayout mBodyLay;
	@BindView(click = true, id=R.id.forum_detail_zan_btn)
	private ImageView zanView;
	@BindView(id = R.id.forum_detail_zan_count)
	private TextView zanTxt;
	@BindView(click = true, id = R.id.forum_detail_recommend)
	private TextView recommedBtn;
	@BindView(id = R.id.forum_detail_sex)
	private ImageView sex;
	@BindView(id = R.id.forum_detail_metorl)
	private ImageView metorlImg;
	@BindView(id = R.id.forum_detail_level)
	private ImageView levelImg;
	@BindView(click = true, id = R.id.forum_detail_delete)
	private TextView deleteBtn;
	@BindView(click = true, id = R.id.forum_detail_jiajing)
	private TextView jiaJingBtn;
	@BindView(id=R.id.forum_detail_reback_count)
	private TextView replyCountTxt;
	@BindView(id=R.id.forum_detail_say_count)
	private TextView sayTxt;
	
	@BindView(id = R.id.forum_detail_lz)
	private ImageView lzImg;
	@BindView(id = R.id.forum_detail_name)
	private TextView name;
	@BindView(id = R.id.forum_detail_publish_time)
	private TextView publish_time;
	@BindView(click = true, id = R.id.forum_detail_sort_icon)
	private ImageView sort_icon;
	@BindView(click = true, id = R.id.forum_detail_reback)
	private TextView replyBtn;
	@BindView(id = R.id.forum_detail_comment_listview)
	private ListView comment_listview;
	@BindView(click = true, id = R.id.forum_detail_up)
	ImageView forum_detail_up;
	

	/** 
	 * 帖子内容的图片网格
	 */
	private IGridView contentImgsGV;
	/**
	 * Square thumbnail size set by initParams. It must exist before initListView passes it to
	 * CommentAdapter2, and the post image grids and image vote choices reuse it.
	 */
	private ImageSize thumbSize;
	private List<String> images;
	
	@BindView(id = R.id.forum_detail_has_comment_ll)
	private LinearLayout has_comment_ll;
	@BindView(click = true, id = R.id.forum_detail_no_comment_ll)
	private LinearLayout no_comment_ll;
	@BindView(click = true, id = R.id.forum_detail_forbid)
	private TextView forbidBtn;
	@BindView(id = R.id.forum_detail_banned_tv)
	private TextView bannedTxtView;
	@BindView(click = true, id = R.id.forum_detail_banned_ly)
	private LinearLayout bannedView;
	
	@BindView(id = R.id.public_title_bar_layout)
	RelativeLayout titlebarLayout;

	@BindView(id = R.id.forum_detail_top)
	private LinearLayout forumDetailTop;
	@BindView(click = true, id = R.id.forum_detail_name_ly)
	private LinearLayout forumUserInfoView;

	@BindView(id = R.id.forum_detail_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;

	@BindView(id = R.id.forum_detail_content_container)
	private FrameLayout contentContainer;

	@BindView(id = R.id.forum_detail_has_comment_parent_ll)
	private LinearLayout has_comment_parent_ll;

	/**
	 * The ScrollView wrapped by mPullToRefreshScrollView, fetched in initScrollView. It is used to
	 * jump to the top and to scroll down to the comment section.
	 */
	ScrollView mScrollView;
	
	@BindView(id = R.id.forum_detail_bottom_ll)
	private LinearLayout forum_detail_bottom_ll;
	
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	
	
	private TitleBar titleBar;

	/** 帖子详情 */
	protected ForumDetailEntity forumDetail;

	/** 登录信息 */
	LoginBean mLoginBean;

	/** 底部的评论列表 */
	List<CommentEntity> mCommentList = new ArrayList<CommentEntity>();
	/** 评论列表的适配器 */
	private CommentAdapter2 commentAdapter;

	/** 是否刷新 */
	private boolean isSubmitRefresh = false;

	/**
	 * Read from the "intent.jumptoback" extra, defaulting to false.
	 */
	private boolean backType = false;

	/** 增加的评论数量 */
	private int mCurrentAddCommentsCount = 0;
	
	
	/**
	 * Set to true whenever dismissPopupWindow actually closes a showing popup.
	 */
	private boolean iskeydownHidden = false;

	/**
	 * One loader instance is shared by every avatar, badge, medal and post image on this screen.
	 */
	private final ImageLoader bitmapManager  = new ImageLoader();

	/** 消息数 */
	private int msgNumber = 0;
	
	/**
	 * orderType is sent with each detail request and starts at 1. isorderRefresh and isrefresh are
	 * consumed by the comment-list response, which resets each one to false after using it.
	 */
	int orderType=1;
	int owerType=0;
	/**
	 * Chooses the branch of the delete response: true closes the screen, and false removes
	 * deleteReplyEtemEntity from the loaded comments.
	 */
	boolean ismydelte=false;
	boolean isorderRefresh=false;
	boolean isrefresh;

	/**
	 * Each helper object receives this activity so it can call back into its package-private
	 * methods. The receiver is registered in initData and unregistered in onDestroy.
	 */
	private final BroadcastReceiver forumReceiver = new ForumForbidReceiver(this);
	Handler mHandler = new ForumDetailScrollHandler(this);
	private View.OnClickListener popOnClickListener = new ForumCommentPopupClickListener(this);


	/**
	 * Like the other moderator actions, this does nothing without a loaded post, and it opens the
	 * login screen when no user is stored. The progress dialog shown here is cancelled at the
	 * start of dispatchNetResponse.
	 */
	final void adminForBid(int forbidType,String forbidUserId, int forbidFlag) {
		if (forumDetail == null) {
			return;
		}
		if (!isLogined()) return;
		showProgressDialog();
		ForumRequestHelper.adminforbid(ForumDetailActivity.this, mLoginBean.id, forbidUserId, forbidType, forbidFlag);
	}



	/**
	 * isIntroduce is stored before the login check. The recommend/top response reads it to decide
	 * which flag to flip: 1 toggles recommend, 2 toggles isTop, and any other value flips neither.
	 */
	final void admincfgthread(int threadId, int introduce, int flag) {
		if (forumDetail == null) {
			return;
		}
		isIntroduce = introduce;
		if (!isLogined()) return;
		showProgressDialog();
		ForumRequestHelper.admincfgthread(ForumDetailActivity.this, mLoginBean.id, threadId, introduce, flag);
	}

	/**
	 * Moderator deletion by numeric thread id. A successful reply shows a toast and finishes the
	 * activity.
	 */
	final void admindeletethread(int threadId) {
		if (forumDetail == null) {
			return;
		}
		if (!isLogined()) return;
		showProgressDialog();
		ForumRequestHelper.admindeletethread(this, mLoginBean.id, threadId, 1);
	}
	
	/**
	 * Deletes the viewer's own post using the string id. The response branch that finishes the
	 * screen depends on ismydelte being true.
	 */
	final void mydeletethread(String forumId) {
		if (forumDetail == null) {
			return;
		}
		if (!isLogined()) return;
		showProgressDialog();
		ForumRequestHelper.deleteMyForum(this, mLoginBean.id, forumId, 1);
	}
	
	/**
	 * 收藏
	 */
	final void collect() {
		// Without a loaded post nothing happens, and an unknown user is sent to login first.
		if (forumDetail == null) return;
		if (!isLogined()) return;
		// A collect flag of "1" means already collected, so the request removes the collection;
		// any other value adds it. Both requests use item type 5, and the matching responses set
		// the flag to "0" or "1".
		if (forumDetail.getCollect_flag().equals("1")) {
			MineRemoteRequestHelper.deteteCollectData(this, 5, forumDetail
					.getId() + "", mLoginBean.id);
		} else {
			CommonRequestHelper.collection(this, forumDetail.getId(), 5, mLoginBean.id);
		}
	}

	/**
	 * 关闭popwindow
	 */
	final void dismissPopupWindow() {
		// Clears the reference after dismissing it, so a second call does nothing and a closed
		// window is not reused.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			iskeydownHidden = true;
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 绑定数据
	 */
	private void displayData() {
		// Fills the author header, counters and like icon from forumDetail, then builds the
		// type-specific body and the comment section. It requires forumDetail to be non-null,
		// which setForumDetailData guarantees.
		name.setText(NicknameUtils.toDisplayText(forumDetail.getNickname()));
		// Sex 1 and 2 pick an icon. Any other value hides the view.
		if (forumDetail.getSex() == 1) {
			sex.setImageResource(R.drawable.cs_forum_detail_man);
		} else if (forumDetail.getSex() == 2){
			sex.setImageResource(R.drawable.cs_forum_detail_woman);
		}else{
			sex.setVisibility(View.GONE);
		}

		// The medal badge is shown and loaded only when the medal URL is non-empty.
		if (StringUtils.isEmpty(forumDetail.getMedal_pic())) {
			metorlImg.setVisibility(View.GONE);
		} else {
			metorlImg.setVisibility(View.VISIBLE);
			bitmapManager.display(metorlImg, forumDetail
					.getMedal_pic());
		}

		if (StringUtils.isEmpty(forumDetail.getLevel_pic())) {
		    levelImg.setVisibility(View.GONE);
			bitmapManager.display(levelImg, forumDetail
					.getLevel_pic());
		} else {
		    levelImg.setVisibility(View.VISIBLE);
			bitmapManager.display(levelImg, forumDetail
					.getLevel_pic());
		}

		// The creation time must match the "yyyy-MM-dd HH:mm:ss" pattern before it is converted to
		// a relative label.
		String time = RelativeTimeFormatter.formatRelativeTime(DateUtils.parseDate(forumDetail.getCreation_time(),
				"yyyy-MM-dd HH:mm:ss"));
		publish_time.setText(time);

		// 头像
		bitmapManager.display(sort_icon, forumDetail.getHeadimage());

		// Counters are numbers turned into text by string concatenation, because passing a bare
		// int to setText would be read as a resource id.
		replyCountTxt.setText(forumDetail.getComment_count()+"");
		zanTxt.setText(forumDetail.getGood_count()+"");
		
		// A good flag of 0 means the viewer has not liked the post. Any other value shows the
		// selected icon.
		if (forumDetail.getGood_flag()==0) {
			zanView.setImageResource(R.drawable.forum_zan_unsel);
		}else{
			zanView.setImageResource(R.drawable.forum_zan_sel);
		}
		
		sayTxt.setText(forumDetail.getClick_count() + "");
		
		// 投票类型
		if (forumDetail.getBbs_type() == ForumScreenType.VOTEPOST.getValue()) {
			// The body layout follows the bbs type: vote posts, activity posts, and everything
			// else as a plain post. Each setter inflates its own layout and appends it to
			// contentContainer, so a second call to displayData adds a second body.
			setVoteData(forumDetail);
		}
		// 活动类型
		else if (forumDetail.getBbs_type() == ForumScreenType.SPORTPOST.getValue()) {
			setActivityData(forumDetail);
		}
		// 专题类型
		else {
			setSubjectData(forumDetail);
		}

		// Runs after the body is built, so a pending scroll to the comment section measures the
		// final layout.
		showCommentData();
		
	}

	/** 监听scrollView的变化 */
	int scrollViewY;
	
	/**
	 * Requests one page of replies for forumId. The comment-list response appends them to
	 * mCommentList, or replaces the list when isrefresh is set.
	 */
	final void getCommentListData(int page, int pagecount,int sid) {
		
		ForumRequestHelper.bbsReplyList(this, forumId, page, pagecount, sid);
		
	}
	/**
	 * The second argument is 1 for a moderator of this forum type and 0 otherwise, and orderType
	 * selects the ordering.
	 */
	private void getForumDetail() {
		ForumRequestHelper.getForumDetail(this, forumId,!isAdmin()?0:1, orderType);
	}

	/**
	 * Reporting is only offered once the post has loaded.
	 */
	final void goReport() {
		if (forumDetail != null) {
			ReportActivity.launcher(this, forumId, ReportFromType.FORUM.getValue());
		}
	}

	/**
	 * 跳转到图片查看
	 * 
	 * @param containers
	 *            投票选项
	 * @param postion
	 *            当前点击的图片
	 */
	private void gotoShowImgs(List<ForumVoteChoicesEntity> containers, int postion) {
		// Builds the viewer list only from choices that have a picture. The clicked position is
		// passed through unchanged, and edit mode is turned off.
		if (containers != null && !containers.isEmpty()) {
			ArrayList<String> allImgs = new ArrayList<String>();
			for (ForumVoteChoicesEntity imgEntity : containers) {
				if (!StringUtils.isEmpty(imgEntity.getPic())) {
					allImgs.add(imgEntity.getPic());
				}
			}
			Intent intent= new Intent(this,ShowImagesActivity.class);
			intent.putExtra("position", postion);
			intent.putExtra("edit", false);
			intent.putStringArrayListExtra("imgurllist", allImgs);
			startActivity(intent);
		}

	}
	
	private void initListView()
	{
		// The adapter holds the same mCommentList instance this activity fills. Later additions
		// and removals only need a refresh, not a new adapter.
		commentAdapter=new CommentAdapter2(this, mCommentList, thumbSize);
		commentAdapter.setCommentCallback(new ForumDetailDeleteReplyListener(this));
		comment_listview.setAdapter(commentAdapter);
		commentAdapter.setCallback(new ForumDetailCommentClickListener(this));
	}
	private void initParams() {
		// Cached for other code. The value is not read in this class after this point.
		screenHeight = DensityUtils.getScreenHeight(this);
		
		// 获得评论图片的尺寸
		int singleWidth = (DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20.0f)) / 3;
		// Three thumbnails fit across the screen after 20dp of margin. For example, 1080px wide at
		// density 3 gives (1080 - 60) / 3 = 340px per side.
		thumbSize = new ImageSize(singleWidth,singleWidth);
	}
	
	private void initScrollView()
	{
		
		// 下拉刷新& 上拉加载更多
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		// BOTH enables pull-down refresh and pull-up load-more. Every response calls
		// onRefreshComplete, so the indicator stops whichever request finishes.
		mPullToRefreshScrollView
				.setOnRefreshListener(new  ForumDetailRefreshListener(this));
		
		mScrollView=mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOnTouchListener(new ForumDetailTouchListener(this));
		
		// The initial load starts here. It runs last in initViews, so the title bar and
		// commentAdapter exist before setForumDetailData uses them.
		showProgressDialog();
		getForumDetail();
	}
	
	/**
	 * 初始化titlebar
	 */
	private void initTitleBar() {
		// The right-hand button of the title bar opens the more-menu through
		// ForumMoreClickListener.
		titleBar = TopBarFactory.buildForumPostDetailsBar(this);
		titleBar.setRightCallback(new ForumMoreClickListener(ForumDetailActivity.this));
	}

	
	/** 
	 * 初始化View
	 */
	private void initViews() {
		initTitleBar();
		initListView();
		initScrollView();
	}

	
	private void initreceiver() {
		// Listens for the same action that sendForumForbidBroadcast emits, so this screen also
		// receives its own ban updates.
		IntentFilter filter=new IntentFilter(ForumKeys.forbidAction);
		registerReceiver(forumReceiver, filter);
		
	}
	
	/**
	 * 判断是否是版主
	 * @return
	 */
	final boolean isAdmin() {
		// A moderator must be logged in, belong to this post's forum type, and have moderator_type
		// 1. Any other combination, including no login, returns false.
		if (mLoginBean != null && mLoginBean.bbs_type_id == forumTypeId && mLoginBean.moderator_type==1) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否登录
	 * @return
	 */
	final boolean isLogined() {
		// Reloads the stored user on every call, so mLoginBean reflects logins made in other
		// screens. A missing user starts LoginActivity and returns false, and callers then stop.
		mLoginBean=(LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean==null) {
			startActivity(new Intent(this,LoginActivity.class));
			return false;
		}
		return true;
	}

	public static void launcher(Context context,String forumId,int forumTypeId) {
		Intent intent=new Intent(context,ForumDetailActivity.class);
		intent.putExtra(KEY_ID, forumId);
		intent.putExtra(KEY_TYPE_ID, forumTypeId);
		// NEW_TASK lets non-activity contexts start the screen. CLEAR_TOP reuses an existing
		// instance higher in the stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Sent from onDestroy with the post id so that list screens can refresh the entry. It is
	 * skipped if the post never loaded.
	 */
	private void sendForumClickBroadcast() {
		if (forumDetail==null) {
			return;
		}
		Intent intent=new Intent(ForumKeys.detailSayAction);
		Bundle bundle=new Bundle();
		bundle.putString(ForumKeys.detailSayIdKey, String.valueOf(forumDetail.getId()));
		intent.putExtras(bundle);
		sendBroadcast(intent);
		
	}
	/**
	 * Announces a deleted post id under deletePostAction. Like every sender here, it returns early
	 * when forumDetail is null.
	 */
	private void sendForumDeleteBroadcast(String postId) {
		if (forumDetail==null) {
			return;
		}
		Intent intent=new Intent(ForumKeys.deletePostAction);
		Bundle bundle=new Bundle();
		bundle.putString(ForumKeys.deletePostIdKey, postId);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		
	}
	
	/**
	 * Carries the banned user, their new ban count, the ban flag and the forum type. The receiver
	 * registered in initData listens for this same action.
	 */
	private void sendForumForbidBroadcast(int count, int flag,String forbid_userid,int typeId) {
		if (forumDetail==null) {
			return;
		}
		Intent intent=new Intent(ForumKeys.forbidAction);
		Bundle bundle=new Bundle();
		bundle.putString(ForumKeys.forbidUserIdKey, forbid_userid);
		bundle.putInt(ForumKeys.forbidCountKey, count);
		bundle.putInt(ForumKeys.forbidTypeIdKey, typeId);
		bundle.putInt(ForumKeys.forbidFlagKey, flag);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		
	}
	/**
	 * Broadcasts the post id with its new recommend flag after a successful toggle.
	 */
	private void sendForumRecommedBroadcast(String forumId, int state) {
		if (forumDetail==null) {
			return;
		}
		Intent intent=new Intent(ForumKeys.recommendAction);
		Bundle bundle=new Bundle();
		bundle.putString(ForumKeys.recommendIdKey, forumId);
		bundle.putInt(ForumKeys.recommendFlagKey, state);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		
	}
	
	/**
	 * Broadcasts the post id with its new isTop flag after a successful toggle.
	 */
	private void sendForumTopBroadcast( String forumId, int state) {
		if (forumDetail==null) {
			return;
		}
		Intent intent=new Intent(ForumKeys.topAction);
		Bundle bundle=new Bundle();
		bundle.putString(ForumKeys.topIdKey, forumId);
		bundle.putInt(ForumKeys.topFlagKey, state);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		
	}
	
	
	/**
	 * 设置活动的数据
	 */
	private void setActivityData(ForumDetailEntity forumDetailEntity) {
		// Builds the activity-post body: a title with image markers, the text, one or more images,
		// activity details, costs, sign-ups and the sign-up button. The finished layout is
		// appended to contentContainer.
		View childLayout = LayoutInflater.from(this).inflate(
				R.layout.forum_detail_activity, null);
		
		Drawable drawable_recommed = mContext.getResources().getDrawable(
				R.drawable.forum_post_recommed_icon);
		// Every marker icon is 15dp tall, and its width is the height scaled by a fixed ratio. For
		// example, a height of 45px gives (int)(45 * 41 / 28f) = 65px.
		int drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_recommed.setBounds(
				0,
				0,
				(int) (drawableheight * 41
						/ (float) 28), drawableheight);
		
		Drawable drawable_activity = mContext.getResources().getDrawable(
				R.drawable.forum_post_sport_icon);
		drawableheight = DensityUtils.dip2px(
				mContext,15);
		drawable_activity.setBounds(0, 0,
				(int) (drawableheight * 60 / (float) 29),
				drawableheight);

		Drawable drawable_digest = mContext.getResources().getDrawable(
				R.drawable.forum_post_digest_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_digest.setBounds(
				0,
				0,
				(int) (drawableheight * 41
						/ (float) 28), drawableheight);
		Drawable drawable_ing = mContext.getResources().getDrawable(
				R.drawable.forum_post_ing_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_ing.setBounds(0, 0,
				(int) (drawableheight * 93
						/ (float) 29), drawableheight);
		
		Drawable drawable_end = mContext.getResources().getDrawable(
				R.drawable.forum_post_over_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_end.setBounds(0, 0,
				(int) (drawableheight * 84
						/ (float) 29), drawableheight);

		DrawableSpan imageSpan = new DrawableSpan(drawable_recommed);
		DrawableSpan imageSpan_act = new DrawableSpan(drawable_activity);
		DrawableSpan imageSpan_top = new DrawableSpan(drawable_digest);
		DrawableSpan imageSpan_ing = new DrawableSpan(drawable_ing);
		DrawableSpan imageSpan_end = new DrawableSpan(drawable_end);

		// Placeholder tokens are written in a fixed order: recommend, top and activity before the
		// title, then end or ing after it. Each token is later replaced visually by a
		// DrawableSpan.
		StringBuffer buffer = new StringBuffer();
		if (forumDetailEntity.getRecommend() == 1) {
			buffer.append("[recommed]");
		}
		if (forumDetailEntity.getIsTop() == 1) {
			buffer.append("[top]");
		}
		buffer.append("[activity]");
		if (!StringUtils.isEmpty(forumDetailEntity.getTitle())) {
			buffer.append(forumDetailEntity.getTitle());
		}
		// 判断活动或投票时间是否结束
		if (DateUtils.isExpired(forumDetailEntity.getEnd_time())) {
			buffer.append("[end]");
		} else {
			buffer.append("[ing]");
		}
		// Each token is located by its first occurrence in the buffer and skipped when it is
		// absent (index -1). A token placed after the title is found there as long as the title
		// does not contain the same text.
		SpannableString spannableString = new SpannableString(buffer);
		int start = buffer.indexOf("[recommed]");
		int end = start + "[recommed]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan, start, end, 1);
		}
		start = buffer.indexOf("[top]");
		end = start + "[top]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_top, start, end, 1);
		}
		start = buffer.indexOf("[activity]");
		end = start + "[activity]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_act, start, end, 1);
		}
		start = buffer.indexOf("[ing]");
		end = start + "[ing]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_ing, start, end, 1);
		}
		start = buffer.indexOf("[end]");
		end = start + "[end]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_end, start, end, 1);
		}
		TextView textView_title = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_title);
		textView_title.setText(spannableString);

		TextView content = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_content);

		content.setText(forumDetailEntity.getContent());
		// Turns web addresses, emails, phone numbers and map addresses in the text into tappable
		// links.
		Linkify.addLinks(content, Linkify.ALL);

		contentImgsGV = (IGridView) childLayout
				.findViewById(R.id.forum_detail_contentimgs);

		ImageView singeImage = (ImageView) childLayout
				.findViewById(R.id.forum_detail_singleimg);

		// 判断多图or单图
		if (forumDetailEntity != null) {
			// With more than one image, the grid shows thumbnails and the adapter also gets the
			// full-size URLs. The thumbnail list and the full-size list keep the same order.
			if (forumDetailEntity.getImages() != null
					&& forumDetailEntity.getImages().size() > 1) {
				
				List<String> imageUrlList = new ArrayList<String>();
				List<String> imageThumUrlList = new ArrayList<String>();
				for (int i = 0; i < forumDetailEntity
						.getImages().size(); i++) {
					imageUrlList.add((forumDetailEntity.getImages().get(i))
							.getPic());
					imageThumUrlList.add((forumDetailEntity.getImages().get(i))
							.getThbpic());
				}
				PictureGridAdapter adapter=new PictureGridAdapter(this, imageThumUrlList, true, thumbSize);
				adapter.setImageUrls(imageUrlList);
				contentImgsGV.setAdapter(adapter);

			} else if (forumDetail.getImages() != null
					&& forumDetail.getImages().size() == 1) {
				singeImage.setVisibility(View.VISIBLE);
				ForumDetailImagsEntity entity = forumDetail.getImages().get(0);
				// 图片宽度
				int imgWidthLimit = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20);
				String imgUrl = entity.getPic();
				// 图片实际宽高
				int imgWidth = entity.getPw();
				int imgHeight = entity.getPh();

				// 如果宽高是0，则用压缩图的规则显示
				if (imgWidth <= 0 || imgHeight < 0) {
					// Without usable dimensions, the thumbnail is sized as a square a third of the
					// limit wide. The next branch then widens it to two thirds. For example, with
					// a 700px limit, 233x233 becomes 466x466.
					imgUrl = entity.getThbpic();
					imgWidth = imgWidthLimit / 3;
					imgHeight = imgWidth;
				}

				// 判断实际宽高跟显示之间的关系
				if (imgWidth > imgWidthLimit) {
					// A wide image is scaled down to the limit while keeping its aspect ratio. For
					// example, 1400x1000 with a 700px limit becomes 700x500.
					imgHeight = (int) (imgHeight * imgWidthLimit / (float) imgWidth);
					imgWidth = imgWidthLimit;
				} else if (imgWidth < imgWidthLimit * 2 / 3) {
					// A narrow image is scaled up to two thirds of the limit while keeping its
					// aspect ratio. For example, 300x200 with a 700px limit gives 700*2/3 = 466,
					// and the result is 466x310.
					imgHeight = (int) (imgHeight * (imgWidthLimit * 2 / 3) / (float) imgWidth);
					imgWidth = imgWidthLimit * 2 / 3;
				}

				// The view's layout size is only changed when both computed sides are positive.
				if (imgWidth > 0 && imgHeight > 0) {
					singeImage.getLayoutParams().width = imgWidth;
					singeImage.getLayoutParams().height = imgHeight;
				}
				
				// The placeholder shows until the loader has fetched the picture.
				singeImage.setImageResource(R.drawable.cs_pub_default_pic);
				bitmapManager.display(singeImage, imgUrl);

				singeImage.setOnClickListener(new ForumImageClickListener(this, entity));
			}
		}

		TextView actType = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_tagicon);
		actType.setText(forumDetailEntity.getAct_type());

		TextView actTimeTextView = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_time);
		actTimeTextView.setText(forumDetailEntity.getAct_time());

		View cl_address = childLayout
				.findViewById(R.id.forum_detail_activity_address_ly);
		TextView addressTxt = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_address);
		addressTxt.setText(forumDetailEntity.getAddress());
		// Taps on the address are handled by widgetClick, which opens the map only when both
		// coordinates are present.
		cl_address.setOnClickListener(this);
		TextView actualCount = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_actualcount);
		// A maximum of 0 or below means there is no limit on participants.
		if (forumDetailEntity.getMax_count() <= 0) {
			actualCount.setText("不限");
		} else {

			actualCount.setText(forumDetailEntity.getMax_count() + "");
		}

		ListView moneyListView = (ListView) childLayout
				.findViewById(R.id.forum_detail_activity_cost_listview);
		List<ForumCostItem> costitems = forumDetailEntity.getCosts();
		ForumCostAdapter moneyAdapter = new  ForumCostAdapter(this, costitems, null);
		moneyListView.setAdapter(moneyAdapter);

		// 查看报名的参与者更多
		moreBtn = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_joincount_more);
		// The "more" link only appears when someone has already signed up.
		if (forumDetailEntity.getJoin_list() == null
				|| forumDetailEntity.getJoin_list().isEmpty()) {
			moreBtn.setVisibility(View.GONE);
		} else {
			moreBtn.setVisibility(View.VISIBLE);
		}
		moreBtn.setOnClickListener(new  ForumJoinRecordClickListener(this));

		joinCountTV = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_joincount);
		joinCountTV.setText(forumDetailEntity.getActual_count() + "");

		// 报名的参与者
		joinListView = (HorizontalListView) childLayout
				.findViewById(R.id.forum_detail_activity_join_list);
		List<ForumJoinUserEntity> users = forumDetailEntity.getJoin_list();
		// A missing join list is replaced by an empty list that is stored back on the entity.
		// onActivityResult relies on this list being non-null when it appends the current user.
		if (users == null) {
			users = new ArrayList<ForumJoinUserEntity>();
			forumDetailEntity.setJoin_list(users);
		}

		if (users.isEmpty()) {
			joinListView.setVisibility(View.GONE);
		}

		// The strip is 80dp tall to match the 80dp avatars given to its adapter.
		joinListView.getLayoutParams().height = DensityUtils.dip2px(this, 80);

		userListAdapter = new  ForumJoinUserAdapter(this, users, new ImageSize(DensityUtils.dip2px(this, 80),DensityUtils.dip2px(this, 80)));
		joinListView.setAdapter(userListAdapter);

		joinListView.setOnItemClickListener(new  ForumJoinUserItemClickListener(this, forumDetailEntity));

		boolean isHiddenSignUp = false;// 是否需要隐藏报名按钮
		joinBtn = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_btn);
		// Sign-up is hidden when act_flag is 1 or when a positive maximum has been reached. For
		// example, max 20 with actual 20 hides the button, while max 0 never counts as full.
		if (!(forumDetailEntity.getAct_flag() == 1 || (forumDetailEntity
				.getActual_count() == forumDetailEntity.getMax_count() && forumDetailEntity
				.getMax_count() > 0))) {
			joinBtn.setVisibility(View.VISIBLE);
			joinBtn.setOnClickListener(new ForumDetailSignUpListener(this));
		} else {
			joinBtn.setVisibility(View.GONE);
			isHiddenSignUp = true;
		}

		TextView lastDayTxt = (TextView) childLayout
				.findViewById(R.id.forum_detail_activity_lastday);
		// An expired deadline hides the button whatever the rule above decided. The other two
		// branches only show the button if that rule allowed it.
		if (DateUtils.isExpired(forumDetailEntity.getEnd_time())) {
			lastDayTxt.setText("报名已结束");
			joinBtn.setVisibility(View.GONE);
		} else if (DateUtils.daysUntil(forumDetailEntity.getEnd_time()) <= 0) {
			lastDayTxt.setText("报名截止日期: "
					+ forumDetailEntity.getEnd_time());
			if (!isHiddenSignUp) {
				joinBtn.setVisibility(View.VISIBLE);
			}
		} else {
			lastDayTxt
					.setText("距离报名截止还有"
							+ DateUtils.daysUntil(forumDetailEntity.getEnd_time())
							+ "天");
			if (!isHiddenSignUp) {
				joinBtn.setVisibility(View.VISIBLE);
			}
		}

		// The activity body is appended, not swapped in.
		contentContainer.addView(childLayout);
	}

	/**
	 * 报名的listview
	 */
	private HorizontalListView joinListView;
	/**
	 * These views are assigned only by setActivityData. onActivityResult updates them after a
	 * successful sign-up.
	 */
	private ForumJoinUserAdapter userListAdapter;
	/** 报名记录 更多 */
	private TextView moreBtn;
	private TextView joinBtn;
	private TextView joinCountTV;
	private PopupWindow mPopupWindow;

	final void setFordbindCount(int count)
	{
		// A count of 0 or less hides the banned-users entry. A positive count shows it with the
		// number.
		if (count>0) {
			bannedTxtView.setText(String.valueOf(count));
			bannedView.setVisibility(View.VISIBLE);
		}else{
			bannedView.setVisibility(View.GONE);
		}
	}
	/**
	 * 绑定帖子详情数据
	 * 
	 * @param forumdetail
	 *            帖子详情
	 */
	private void setForumDetailData(ForumDetailEntity forumdetail) {
		// Marks the body visible, appends the post's embedded comments, configures the moderator
		// bar and the adapter, and then draws everything. The comments come from the forumDetail
		// field, which the detail response sets to this same object first.
		if (forumdetail == null) {
			return;
		}
		mBodyLay.setVisibility(View.VISIBLE);
		// 评论列表和数目
		if (forumDetail.getComments() != null
				&& !forumDetail.getComments().isEmpty()) {
			// The comments are appended, so any comments already in the list are kept.
			mCommentList.addAll(forumDetail.getComments());
		}
		
		// The moderator bar is configured before the adapter, so isAdmin uses the freshly reloaded
		// login. Delete buttons on comments follow the same result.
		setTopFunctionWidget();
		commentAdapter.setForumDetail(forumdetail);
		commentAdapter.setDeleteVisible(isAdmin());
		commentAdapter.notifyDataSetChanged();
		
		displayData();
		
	}

	/**
	 * 设置专题的数据
	 */
	private void setSubjectData(ForumDetailEntity forumDetailEntity) {
		// Builds the plain post body: a title with recommend and top markers, linked text, and
		// either an image grid or a single sized image. The layout is appended to
		// contentContainer.
		View childLayout = LayoutInflater.from(this).inflate(
				R.layout.forum_detail_subject, null);
		Drawable drawable = mContext.getResources().getDrawable(
				R.drawable.forum_post_recommed_icon);
		int drawableheight = DensityUtils.dip2px(mContext,15);
		drawable.setBounds(
				0,
				0,
				(int) (drawableheight * 41
						/ (float) 28), drawableheight);

		Drawable drawable_top = mContext.getResources().getDrawable(
				R.drawable.forum_post_digest_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_top.setBounds(
				0,
				0,
				(int) (drawableheight * 41
						/ (float) 28), drawableheight);

		DrawableSpan imageSpan_top = new DrawableSpan(drawable_top);
		DrawableSpan imageSpan = new DrawableSpan(drawable);

		StringBuffer buffer = new StringBuffer();
		if (forumDetailEntity.getRecommend() == 1) {
			buffer.append("[recommed]");
		}
		if (forumDetailEntity.getIsTop() == 1) {
			buffer.append("[top]");
		}
		if (!StringUtils.isEmpty(forumDetailEntity.getTitle())) {
			buffer.append(forumDetailEntity.getTitle());
		}
		SpannableString spannableString = new SpannableString(buffer);

		int start = buffer.indexOf("[recommed]");
		int end = start + "[recommed]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan, start, end, 1);
		}
		start = buffer.indexOf("[top]");
		end = start + "[top]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_top, start, end, 1);
		}

		TextView textView_title = (TextView) childLayout
				.findViewById(R.id.forum_detail_title);
		textView_title.setText(spannableString);

		TextView content = (TextView) childLayout
				.findViewById(R.id.forum_detail_content);
		content.setText(forumDetailEntity.getContent());
		Linkify.addLinks(content, Linkify.ALL);

		IGridView imgsGridView = (IGridView) childLayout
				.findViewById(R.id.forum_detail_gridview);
		ImageView singeImage = (ImageView) childLayout
				.findViewById(R.id.forum_detail_singleimg);

		// 判断多图or单图
		if (forumDetailEntity != null) {
			// The images are read from the forumDetail field rather than the parameter, and the
			// two are the same object in displayData.
			if (forumDetail.getImages() != null
					&& forumDetail.getImages().size() > 1) {
				// 多图
				singeImage.setVisibility(View.GONE);

				List<String> imageUrlList = new ArrayList<String>();
				List<String> imageThumUrlList = new ArrayList<String>();
				for (int i = 0; i < forumDetail.getImages().size(); i++) {
					imageUrlList.add((forumDetail.getImages().get(i))
							.getPic());
					imageThumUrlList.add((forumDetail.getImages()
							.get(i)).getThbpic());
				}
				PictureGridAdapter adapter=new PictureGridAdapter(this, imageThumUrlList, true, thumbSize);
				adapter.setImageUrls(imageUrlList);
				imgsGridView.setAdapter(adapter);

			} else if (forumDetail.getImages() != null
					&& forumDetail.getImages().size() == 1) {

				singeImage.setVisibility(View.VISIBLE);
				ForumDetailImagsEntity entity = forumDetail.getImages().get(0);
				// 图片宽度
				int imgWidthLimit = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20);
				String imgUrl = entity.getPic();
				// 图片实际宽高
				int imgWidth = entity.getPw();
				int imgHeight = entity.getPh();

				// 如果宽高是0，则用压缩图的规则显示
				if (imgWidth <= 0 || imgHeight < 0) {
					// Unlike the activity layout, the fallback here is already two thirds of the
					// limit. For example, with a 700px limit the image is 466x466.
					imgUrl = entity.getThbpic();
					imgWidth = imgWidthLimit * 2 / 3;
					imgHeight = imgWidth;
				}

				// 判断实际宽高跟显示之间的关系
				if (imgWidth > imgWidthLimit) {
					// Same scaling as the activity body. With a 700px limit, 1400x1000 becomes
					// 700x500.
					imgHeight = (int) (imgHeight * imgWidthLimit / (float) imgWidth);
					imgWidth = imgWidthLimit;
				} else if (imgWidth < imgWidthLimit * 2 / 3) {
					imgHeight = (int) (imgHeight * (imgWidthLimit * 2 / 3) / (float) imgWidth);
					imgWidth = imgWidthLimit * 2 / 3;
				}

				if (imgWidth > 0 && imgHeight > 0) {
					singeImage.getLayoutParams().width = imgWidth;
					singeImage.getLayoutParams().height = imgHeight;
				}
				
				singeImage.setImageResource(R.drawable.cs_pub_default_pic);
				bitmapManager.display(singeImage, imgUrl);

				singeImage.setOnClickListener(new ForumDetailImageClickListener(this, entity));
			}
		}
		contentContainer.addView(childLayout);
	}

	
	
	
	/** 
	 * 设置顶部功能条
	 */
	private void setTopFunctionWidget() {
		// Reloads the login so the moderator check reflects the current user. Moderators see the
		// action bar with labels that match the post's current state. Everyone else has the bar
		// and the banned-users entry hidden.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (isAdmin()) {
			forumDetailTop.setVisibility(View.VISIBLE);
			// An isTop of 0 offers adding digest status. Any other value offers removing it.
			if (forumDetail.getIsTop() == 0) {// 加精
				jiaJingBtn.setText("加精");
			} else {
				jiaJingBtn.setText("取消加精");
			}

			if (forumDetail.getRecommend() == 0) {// 推荐
				recommedBtn.setText("推荐");
			} else {
				recommedBtn.setText("取消推荐");
			}

			setUserForbid();
			
			deleteBtn.setText("删除");
			
			setFordbindCount(forumDetail.getForbid_count());
		} else {
			forumDetailTop.setVisibility(View.GONE);
			bannedView.setVisibility(View.GONE);
		}

	}
	
	  /**
     *  版主禁言开关
     */
	final void setUserForbid() {
		// The label follows forbid_flag_owner: 0 offers a ban, and any other value offers lifting
		// it. The ban response flips this flag and calls back here through setTopFunctionWidget.
		if(forumDetail.getForbid_flag_owner()==0) {
			forbidBtn.setText("禁言");
		} else {
			forbidBtn.setText("取消禁言");
		}
		
	}
	private View view;

	/** 投票按钮 */
	private TextView voteBtn;

	/**
	 * 投票
	 */
	private void setVoteData(ForumDetailEntity forumDetailEntity) {

		// Builds the vote body: a title with markers for recommend, top, vote, single or multiple
		// choice, and running or ended. It adds the summary, the image or text choices and the
		// vote button.
		View childLayout = LayoutInflater.from(this).inflate(
				R.layout.forum_detail_vote, null);

		Drawable drawable_recommed = mContext.getResources().getDrawable(
				R.drawable.forum_post_recommed_icon);
		int drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_recommed.setBounds(
				0,
				0,
				(int) (drawableheight * 41
						/ (float) 28), drawableheight);

		Drawable drawable_vote = mContext.getResources().getDrawable(
				R.drawable.forum_post_vote_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_vote.setBounds(0, 0,
				(int) (drawableheight * 58 / (float) 29),
				drawableheight);

		Drawable drawable_top = mContext.getResources().getDrawable(
				R.drawable.forum_post_digest_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_top
				.setBounds(
						0,
						0,
						(int) (drawableheight * 41 / (float) 28),
						drawableheight);
		Drawable drawable_ing = mContext.getResources().getDrawable(
				R.drawable.forum_post_ing_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_ing.setBounds(0, 0,
				(int) (drawableheight * 93
						/ (float) 29), drawableheight);

		// 已经结束的状态图标
		Drawable drawable_end = mContext.getResources().getDrawable(
				R.drawable.forum_post_over_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_end.setBounds(0, 0,
				(int) (drawableheight * 84
						/ (float) 29), drawableheight);
		// 投票类型 单选
		Drawable drawable_radio = mContext.getResources().getDrawable(
				R.drawable.forum_post_radio_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_radio.setBounds(0, 0,
				(int) (drawableheight * 58 / (float) 29),
				drawableheight);

		// 投票类型 多选
		Drawable drawable_multiple = mContext.getResources().getDrawable(
				R.drawable.forum_post_multiple_icon);
		drawableheight = DensityUtils.dip2px(mContext,15);
		drawable_multiple.setBounds(0, 0,
				(int) (drawableheight * 60 / (float) 29),
				drawableheight);

		DrawableSpan imageSpan_top = new DrawableSpan(drawable_top);
		DrawableSpan imageSpan = new DrawableSpan(drawable_recommed);
		DrawableSpan imageSpan_vote = new DrawableSpan(drawable_vote);
		DrawableSpan imageSpan_ing = new DrawableSpan(drawable_ing);
		DrawableSpan imageSpan_end = new DrawableSpan(drawable_end);
		DrawableSpan imageSpan_single = new DrawableSpan(drawable_radio);
		DrawableSpan imageSpan_nosingle = new DrawableSpan(drawable_multiple);

		// Markers are written as recommend, top and vote before the title, then the choice-type
		// marker, then the status marker after it.
		StringBuffer buffer = new StringBuffer();
		if (forumDetailEntity.getRecommend() == 1) {
			buffer.append("[recommed]");
		}

		if (forumDetailEntity.getIsTop() == 1) {
			buffer.append("[top]");
		}

		buffer.append("[vote]");
		if (!StringUtils.isEmpty(forumDetailEntity.getTitle())) {
			buffer.append(forumDetailEntity.getTitle());
		}

		// 判断是否是单选？多选
		if (forumDetailEntity.getVote_type() == 0) {
			buffer.append("[single]");
		} else {
			buffer.append("[nosingle]");
		}

		// 判断活动或投票时间是否结束
		if (DateUtils.isExpired(forumDetailEntity.getEnd_time())) {
			buffer.append("[end]");
		} else {
			buffer.append("[ing]");
		}
		SpannableString spannableString = new SpannableString(buffer);
		int start = buffer.indexOf("[recommed]");
		int end = start + "[recommed]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan, start, end, 1);
		}

		start = buffer.indexOf("[top]");
		end = start + "[top]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_top, start, end, 1);
		}
		start = buffer.indexOf("[vote]");
		end = start + "[vote]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_vote, start, end, 1);
		}

		start = buffer.indexOf("[ing]");
		end = start + "[ing]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_ing, start, end, 1);
		}

		start = buffer.indexOf("[end]");
		end = start + "[end]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_end, start, end, 1);
		}

		start = buffer.indexOf("[single]");
		end = start + "[single]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_single, start, end, 1);
		}

		start = buffer.indexOf("[nosingle]");
		end = start + "[nosingle]".length();
		if (start >= 0) {
			spannableString.setSpan(imageSpan_nosingle, start, end, 1);
		}

		TextView textView_title = (TextView) childLayout
				.findViewById(R.id.forum_detail_vote_title);
		textView_title.setText(spannableString);

		TextView textView_content = (TextView) childLayout
				.findViewById(R.id.forum_detail_vote_content);

		// Empty content hides the text view, so there is no blank gap above the choices.
		if (!StringUtils.isEmpty(forumDetailEntity.getContent())) {
			textView_content.setText(forumDetailEntity.getContent());
			textView_content.setVisibility(View.VISIBLE);
			Linkify.addLinks(textView_content, Linkify.ALL);
		} else {
			textView_content.setVisibility(View.GONE);
		}
		
		TextView actTipTextView = (TextView) childLayout
				.findViewById(R.id.forum_detail_vote_acttip);
		// Summarises how many choices exist and how many people voted.
		actTipTextView.setText("共" + forumDetailEntity.getChoice_count()
				+ "个投票选项,共" + forumDetailEntity.getVote_count()
				+ "人参与");

		IGridView imgsGridView = (IGridView) childLayout
				.findViewById(R.id.forum_detail_vote_choices_imgs);

		ListView listViewTxts = (ListView) childLayout
				.findViewById(R.id.forum_detail_vote_choices_txts);

		// 判断后台给的imageCount是否大于0，来判断是图片or文字
		if (forumDetailEntity.getImg_count() > 0) {
			// A positive image count switches to the image grid adapter. Otherwise the text list
			// is used. Both adapters get the vote type and the act flag, so they can show single
			// or multiple selection and a voted state.
			imgsGridView.setVisibility(View.VISIBLE);
			listViewTxts.setVisibility(View.GONE);

			mImgTxtChoiceListAdapter = new  ForumVoteImageChoiceAdapter(
					this, forumDetailEntity
							.getVote_choices(), thumbSize);

			// 判断是单选还是多选
			mImgTxtChoiceListAdapter.setVoteType(forumDetailEntity.getVote_type());

			mImgTxtChoiceListAdapter.setActFlag(forumDetailEntity.getAct_flag());

			imgsGridView.setAdapter(mImgTxtChoiceListAdapter);

		} else {
			// 文字的listview
			listViewTxts.setVisibility(View.VISIBLE);
			imgsGridView.setVisibility(View.GONE);

			choiceTxtAdapter = new  ForumVoteTextChoiceAdapter(
					this, forumDetailEntity.getVote_choices(), null);
			// 判断是单选还是多选
			choiceTxtAdapter.setVoteType(forumDetailEntity.getVote_type());
			choiceTxtAdapter.setActFlag(forumDetailEntity.getAct_flag());

			listViewTxts.setAdapter(choiceTxtAdapter);

		}

		// 投票btn
		voteBtn = (TextView) childLayout
				.findViewById(R.id.forum_detail_vote_btn);
		// Only an act flag of 0 allows voting. Any other value disables the button's click
		// handler.
		if (forumDetailEntity.getAct_flag() == 0) { // 0
			// – 可以继续投票
			// 1-
			// 已投
			voteBtn.setText("投票");
			voteBtn.setOnClickListener(new ForumVoteClickListener(this, forumDetailEntity));

		} else {
			voteBtn.setText("今日已投");
			voteBtn.setOnClickListener(null);
		}

		TextView lastDayTxt = (TextView) childLayout
				.findViewById(R.id.forum_detail_vote_lastday);
		// The button is reset to visible and is hidden again only when the deadline has passed.
		voteBtn.setVisibility(View.VISIBLE);
		if (DateUtils.isExpired(forumDetailEntity.getEnd_time())) {
			lastDayTxt.setText("投票已结束");
			voteBtn.setVisibility(View.GONE);
		} else if (DateUtils.daysUntil(forumDetailEntity.getEnd_time()) <= 0) {
			lastDayTxt.setText("投票截止日期"
					+ forumDetailEntity.getEnd_time());
		} else {
			lastDayTxt.setText("距离投票截止还有"
					+ DateUtils.daysUntil(forumDetailEntity
							.getEnd_time()) + "天");
		}

		contentContainer.addView(childLayout);
	}

	/**
	 * Set only for image votes. The vote response refreshes it if it is present.
	 */
	ForumVoteImageChoiceAdapter mImgTxtChoiceListAdapter;

	/**
	 * 分享
	 */
	final void share() {
		// Needs both a loaded post and a stored user, because the share link includes the user id.
		// The first image's thumbnail is used as the preview when any image exists.
		if (forumDetail != null&&isLogined()) {
			String webpageUrl = UrlBuilder.bbsDetailUrl(forumDetail.getId()+"",mLoginBean.id);
			String imgUrl = null;
			if (forumDetail.getImages()!=null&&!forumDetail.getImages().isEmpty()) {
				imgUrl = forumDetail.getImages().get(0).getThbpic();
			}
			ShareHelper.getInstance().share(ForumDetailActivity.this, forumDetail.getTitle(), forumDetail.getContent(),
					imgUrl, 5, mLoginBean.id, forumDetail.getId()+"", webpageUrl);
		}

	}

	/**
	 * 设置底部评论数据
	 */
	private void showCommentData() {
		// Switches between the comment list and the empty placeholder, then hands the list to the
		// adapter.
		if (mCommentList != null && !mCommentList.isEmpty()) {
			has_comment_ll.setVisibility(View.VISIBLE);
			no_comment_ll.setVisibility(View.GONE);
		} else {
			has_comment_ll.setVisibility(View.GONE);
			no_comment_ll.setVisibility(View.VISIBLE);
		}
		commentAdapter.setComments(mCommentList);
		// After a comment was submitted successfully, the view scrolls so the comment section
		// starts at the top.
		if (isSubmitRefresh) {
			
			mScrollView.smoothScrollTo(0, has_comment_parent_ll.getTop());
		}

	}

	/**
	 * Both own deletions and comment deletions go through a confirmation dialog. The listener
	 * receives the id and the ismydele choice.
	 */
	final void showDelDialog(final String id,boolean ismydele) {
		DialogUtils.showDeleteDialog(mContext, new ForumDetailDeleteConfirmListener(this, ismydele, id));
	}
	
	final void showMoreItem(View more) {
		// The fixed menu entries are created by id through MenuItemFactory. The message entry
		// carries the count last received in onMessageNumberLisener.
		List<OMenuItem> menuList = new ArrayList<OMenuItem>();
		menuList.add(MenuItemFactory.createMenuItem(1002));
		OMenuItem menuMine = MenuItemFactory.createMenuItem(1003);
		menuMine.setMsgNumber(msgNumber);
		menuList.add(menuMine);
		menuList.add(MenuItemFactory.createMenuItem(1009));
		menuList.add(MenuItemFactory.createMenuItem(1001));
		menuList.add(MenuItemFactory.createMenuItem(1007));
		menuList.add(MenuItemFactory.createMenuItem(1008));
		// The extra entry is added only when the stored user's id equals the post author's id as a
		// string.
		if ((mLoginBean!=null && forumDetail!=null)&&mLoginBean.id.equals(String.valueOf(forumDetail.getUserid()))) {
			menuList.add(MenuItemFactory.createMenuItem(1010));
		}
		MenuPopup popup = new MenuPopup(this, menuList, new  ForumDetailMenuListener(this));
		if(forumDetail!=null){
			// The collect flag string is parsed as an integer, so the menu can show the current
			// collect state.
			popup.updateCollectState(Integer.valueOf(forumDetail.getCollect_flag()));
		}
		popup.togglePopup(more);
	}
	
	/**
	 * The prompt asks whether to ban when forbid_flag is 0, and otherwise whether to lift the ban.
	 * ForumForbidToggleCallback handles the confirmation.
	 */
	private void toBanned() {
		if (forumDetail==null) {
			return;
		}
		String title="是否取消该用户禁言";
		if (forumDetail.getForbid_flag()==0) {
			title="是否对该用户禁言";
		}
		CommonDialog.show(this,
				0, true, true, "提示", title,
				"确定", "取消", -1, -1,
				new ForumForbidToggleCallback(this),
				null);
	}
	/**
	 * Moderator delete confirmation, handled by ForumDeleteByAdminCallback.
	 */
	private void toDeleted() {
		if (forumDetail==null) {
			return;
		}
		CommonDialog.show(this,
				0, true, true, "提示", "是否删除该帖子!",
				"确定", "取消", -1, -1,
				new ForumDeleteByAdminCallback(this),
				null);
	}
	
	/**
	 * Confirmation for deleting one's own post, handled by ForumDeleteBySelfCallback.
	 */
	final void toDeletedByMine() {
		if (forumDetail==null) {
			return;
		}
		CommonDialog.show(this,
				0, true, true, "提示", "是否删除该帖子!",
				"确定", "取消", -1, -1,
				new ForumDeleteBySelfCallback(this),
				null);
	}
	
	/**
	 * The prompt adds digest status when isTop is 0, and otherwise removes it.
	 */
	private void toDigest() {
		if (forumDetail==null) {
			return;
		}
		String title="是否取消该帖子的加精?";
		if (forumDetail.getIsTop()==0) {
			title="是否对该帖子进行加精?";
		}
		
		CommonDialog.show(this,
				0, true, true, "提示", title,
				"确定", "取消", -1, -1,
				new ForumTopToggleCallback(this),
				null);
	}
	/**
	 * The prompt recommends the post when recommend is 0, and otherwise withdraws the
	 * recommendation.
	 */
	private void toRecommend() {
		if (forumDetail==null) {
			return;
		}
		String title="是否取消该对该贴的推荐?";
		if (forumDetail.getRecommend()==0) {
			title="是否推荐该帖子?";
		}
		
		CommonDialog.show(this,
				0, true, true, "提示", title,
				"确定", "取消", -1, -1,
				new ForumRecommendToggleCallback(this),
				null);
	}
	/**
	 * 销毁图片资源
	 */
	public void desroryResourse() {
		// Releases bitmaps held by visible rows. Each avatar, reply-grid image and post-grid image
		// is tagged with imgview_cancel and has its bitmap set to null. Only views that are
		// currently attached are visited, and a null child stops the whole method.
		if (comment_listview != null) {
			for (int i = 0; i < comment_listview.getChildCount(); i++) {
				View childView = comment_listview.getChildAt(i);

				// 销毁头像
				ImageView imageHead = (ImageView) childView
						.findViewById(R.id.forum_comment_item_img);
				if (imageHead != null) {
					imageHead.setTag(R.id.imgview_cancel, true);
					imageHead.setImageBitmap(null);
				}

				// 销毁评论图片资源
				if (childView == null) {
					return;
				}
				GridView replyImgs = (GridView) childView
						.findViewById(R.id.forum_comment_item_imgs);
				if (replyImgs != null) {
					for (int j = 0; j < replyImgs.getChildCount(); j++) {
						childView = replyImgs.getChildAt(j);
						if (childView == null) {
							return;
						}
						ImageView replyImg = (ImageView) childView
								.findViewById(R.id.forum_grid_item_img);
						if (replyImg != null) {
							replyImg.setTag(R.id.imgview_cancel, true);
							replyImg.setImageBitmap(null);
						}
					}
				}
			}
		}

		// 销毁帖子的图片资源
		if (contentImgsGV != null) {
			for (int i = 0; i < contentImgsGV.getChildCount(); i++) {
				View childView = contentImgsGV.getChildAt(i);
				if (childView == null) {
					return;
				}
				ImageView titleImg = (ImageView) childView
						.findViewById(R.id.forum_grid_item_img);
				if (titleImg != null) {
					titleImg.setTag(R.id.imgview_cancel, true);
					titleImg.setImageBitmap(null);
				}
			}
		}
	}

	@Override
	protected void dispatchNetResponse(String url, int requestCode,
			String conten, Object result) {
		// These two run for every response, whatever its code, so the dialog and the refresh
		// indicator always end.
		cancelProgressDialog();
		mPullToRefreshScrollView.onRefreshComplete();
		switch (requestCode) {
		// A url of "500" with a non-null result stores the entity and draws the screen. Any other
		// url switches the empty layout to error type 5.
		case 16387:// 帖子详情
			if ("500".equals(url)) {
				if (result!=null) {
					forumDetail = (ForumDetailEntity) result;
					setForumDetailData(forumDetail);
				}
			} else {
				mEmptyLayout.setErrorType(5);
			}
			
			break;
		case 16672:// 评论列表
			if ("500".equals(url) && result != null) {
				// A pull-to-refresh clears the old comments before the new page is appended.
				// Load-more just appends.
				if (isrefresh) {
					mCommentList.clear();
					isrefresh=false;
				}
				mCommentList.addAll((List<CommentEntity>) result);
				showCommentData();
				if (isorderRefresh) {
					isorderRefresh=false;
					// After a reordering, this scrolls so the comment section sits 50dp below the
					// status bar. For example, with a 72px status bar, 150px of offset and the
					// section at y 900, the view scrolls by 900 - 222 = 678px.
					int offsetTop = DensityUtils.dip2px(this, 50.0f);
					int scrollerY=DensityUtils.getStatusBarHeight(this)+offsetTop;
					int[] location = new int[2];
					has_comment_parent_ll.getLocationOnScreen(location);
					mPullToRefreshScrollView.getRefreshableView().smoothScrollBy(0, location[1]-scrollerY);
				}
			}
			break;
		case 7:// 评论
			if ("500".equals(url)) {
				if (result != null) {
					
					// A successful comment closes the input popup, counts the new comment locally,
					// and arms the scroll to the comment section for the next showCommentData.
					dismissPopupWindow();
					
					ViewInject.toast(getString(R.string.toast_comment_success));

					// 评论成功的话，设置本地的评论数量自增
					mCurrentAddCommentsCount++;

					isSubmitRefresh = true;
				}
			} else {
				// On failure the helper's error object is shown when present, otherwise a generic
				// message.
				ViewInject.toast(result != null ? result.toString() : "评论失败");
			}
			break;
		case 16391:
		case 262160:// 删除
			// A self-delete closes the screen. Otherwise the stored comment is removed from the
			// top level and from every nested reply list, and removal uses the entities' equals.
			if ("500".equals(url)) {
				if (ismydelte) {
					ViewInject.toast(getString(R.string.toast_delete_success));
					finish();
				}else{
					mCommentList.remove(deleteReplyEtemEntity);
					for (CommentEntity replyEntity : mCommentList) {
						List<CommentEntity> replyList = replyEntity
								.getComments();
						if (replyList!=null) {
							replyList.remove(deleteReplyEtemEntity);
							
						}
					}
					showCommentData();
				}
			} else {
				ViewInject.toast(result != null ? result.toString() : "删除失败");
			}
			break;
			
		case 16390:// 版主删除帖子
			// A successful moderator delete closes the screen, because the post no longer exists.
			if (url.equals("500")) {
				ViewInject.toast("已删除!");
				finish();
			} else {
				ViewInject.toast("操作失败!");
			}
			
			break;
			
		case 16388:// 版主禁言
			if (url.equals("500")) {
				try {
					// The reply body is JSON whose "msg" field is itself a JSON string holding
					// "count". A parse failure only prints the stack trace and leaves the state
					// unchanged.
					JSONObject json = new JSONObject(conten);
					String msg = json.getString("msg");
					json =new JSONObject(msg);
					int count = json.getInt("count");
					forumDetail.setForbid_count(count);
					
					// The ban state is flipped locally rather than re-read, then the bar is
					// relabelled and the new state is broadcast.
					if (forumDetail.getForbid_flag_owner()==1) {
						forumDetail.setForbid_flag_owner(0);
					} else{
						forumDetail.setForbid_flag_owner(1);
					}
					setTopFunctionWidget();
					// 通知禁言状态和禁言数的变化
					sendForumForbidBroadcast(count,   forumDetail.getForbid_flag_owner(),String.valueOf(forumDetail.getUserid()),forumDetail.getType_id());
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ViewInject.toast("操作失败!");
			}
			
			break;
		case 16389:// 版主推荐、加精
			if (url.equals("500")) {
				// Flips whichever flag admincfgthread recorded in isIntroduce, broadcasts it, and
				// relabels the moderator bar.
				if (isIntroduce == 1) {
					if (forumDetail.getRecommend() == 1) {
						forumDetail.setRecommend(0);
						
					} else {
						forumDetail.setRecommend(1);
					}
					sendForumRecommedBroadcast(String.valueOf(forumDetail.getId()), forumDetail.getRecommend());
				} else if(isIntroduce == 2) {
					if (forumDetail.getIsTop() == 1) {
						forumDetail.setIsTop(0);
					} else {
						forumDetail.setIsTop(1);
					}
					sendForumTopBroadcast(String.valueOf(forumDetail.getId()), forumDetail.getIsTop());
				}
				
				setTopFunctionWidget();
			} else {
				ViewInject.toast("操作失败!");
			}
			break;
			
		
		case 16658:// 投票
			cancelProgressDialog();
			if ("500".equals(url)) {
				ViewInject.toast("投票成功");
				forumDetail.setAct_flag(1);
				voteBtn.setText("已投");
				voteBtn.setOnClickListener(null);
				// Each chosen id increments every choice with the same id. For example, choosing
				// id "3" when that choice has 10 votes makes it 11. Both adapters are then
				// switched to the voted state.
				if (curVoteIds != null) {
					for (int i = 0; i < curVoteIds.size(); i++) {
						String curSelId = curVoteIds.get(i);
						for (int j = 0; j < forumDetail.getVote_choices().size(); j++) {
							ForumVoteChoicesEntity entity = forumDetail.getVote_choices().get(j);
							if (curSelId.equals(entity.getId())) {
								entity.setCount(entity.getCount() + 1);
							}
						}
					}
					forumDetail.setAct_flag(1);
					if (mImgTxtChoiceListAdapter != null) {
						mImgTxtChoiceListAdapter.setActFlag(1);
						mImgTxtChoiceListAdapter.notifyDataSetChanged();
					}
					if (choiceTxtAdapter != null) {
						choiceTxtAdapter.setActFlag(1);
						choiceTxtAdapter.notifyDataSetChanged();
					}
				}
			} else {
				if (result != null) {

					ViewInject.toast(result.toString());
				} else {
					ViewInject.toast("投票失败");
				}
			}

			break;

		case 16659:// 点赞

			cancelProgressDialog();
			if ("500".equals(url)) {
				// The toggle direction comes from the flag before the request. For example, count
				// 5 with flag 0 becomes count 6 with flag 1, and a second tap returns to 5 and 0.
				if (forumDetail.getGood_flag()==0) {
					ViewInject.toast("点赞成功");
					zanView.setImageResource(R.drawable.forum_zan_sel);
					forumDetail.setGood_count(forumDetail.getGood_count()+1);
					forumDetail.setGood_flag(1);
					
				} else {
					ViewInject.toast("取消点赞");
					zanView.setImageResource(R.drawable.forum_zan_unsel);
					forumDetail.setGood_count(forumDetail.getGood_count()-1);
					forumDetail.setGood_flag(0);
				}
				zanTxt.setText(forumDetail.getGood_count()+"");				
			} else {
				if (result != null) {
					ViewInject.toast(result.toString());
				} else {
					ViewInject.toast("失败");
				}
			}

			break;
			
		// Removing a collection sets the flag to "0". collect and showMoreItem read that flag
		// later.
		case 1794: {// 取消收藏
			if ("500".equals(url)) {

				ViewInject.toast("取消收藏成功");
				forumDetail.setCollect_flag(0+"");

			} else {

				if (result != null) {
					ViewInject.toast(result.toString());
				} else {
					ViewInject.toast("取消收藏失败");
				}
			}

			break;
			
		}
		// A successful collect sets the flag to "1", so the next collect call removes it instead.
		case 1795: {// 帖子收藏
			if ("500".equals(url)) 
			{
				ViewInject.toast(getString(R.string.toast_collect_success));
				forumDetail.setCollect_flag(1+"");
			} else {
				// As in the comment branch, a generic message is shown when result is null on a
				// failed request.
				ViewInject.toast(result != null ? result.toString() : "收藏失败");
			}
			break;
		}
			
		default:
			break;
		}
	}

	ForumVoteTextChoiceAdapter choiceTxtAdapter;
	
	/**
	 * curVoteIds holds the ids the vote response increments. deleteReplyEtemEntity is the comment
	 * the non-self delete response removes.
	 */
	List<String> curVoteIds;
	/** 要删除的评论 */
	CommentEntity deleteReplyEtemEntity;
	
	@Override
	public void initData() {
		// Resolves the post and forum type from the intent, loads the stored user, and registers
		// the ban receiver before any view work is done.
		super.initData();
		forumId=getIntent().getStringExtra(KEY_ID);
		forumTypeId=getIntent().getIntExtra(KEY_TYPE_ID, 0);
		String detailId = getIntent().getStringExtra("intent.detailId");
		if (!StringUtils.isBlank(detailId)) {
			forumId=detailId;
		}
		backType=getIntent().getBooleanExtra("intent.jumptoback", false);
		mLoginBean=(LoginBean) mUserPreference.getObject("APP_USER_KEY");
		initreceiver();
	}

	
	@Override
	public void initWidget() {
		// Thumbnail sizes must be computed before initViews creates the comment adapter.
		super.initWidget();
		
		initParams();
		initViews();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_forum_detail);
	}

	/** 屏幕高度 */
	int screenHeight;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful sign-up, the current user is appended to the join list and the count
		// grows by RESULT_SCOUNT. For example, 4 plus 2 gives 6. The sign-up button is then hidden
		// and the "more" link shown. This relies on setActivityData having created these views and
		// the join list.
		if (requestCode==REQUESTCODE_SIGNUP&&resultCode==RESULT_OK) {
			int scount = data.getIntExtra("RESULT_SCOUNT", 0);
			ForumJoinUserEntity curUser = new ForumJoinUserEntity();
			curUser.setHeadimage(mLoginBean.headimage);
			curUser.setLevel_pic(mLoginBean.level_pic);
			curUser.setNickname(mLoginBean.nickname);
			curUser.setUserid(mLoginBean.id);
			forumDetail.getJoin_list().add(curUser);
			joinListView.setVisibility(View.VISIBLE);
			if (userListAdapter != null) {
				userListAdapter.notifyDataSetChanged();
			}
			forumDetail.setActual_count(scount + forumDetail.getActual_count());
			joinCountTV.setText(forumDetail.getActual_count() + "");
			joinBtn.setVisibility(View.GONE);
			moreBtn.setVisibility(View.VISIBLE);
		}else if (requestCode==REQUESTCODE_REPLY &&resultCode==RESULT_OK) {
			data.getIntExtra("id", 0);
		}
	}

	@Override
	protected void onDestroy() {
		// The click broadcast is sent before teardown, while forumDetail is still set. The
		// receiver registered in initData is removed here.
		sendForumClickBroadcast();
		super.onDestroy();
		unregisterReceiver(forumReceiver);
		desroryResourse();
	}

	@Override
	public void onMessageNumberLisener(int msgNumber) {
		// The count is kept for the next menu. The title bar badge shows only when the count is
		// positive.
		this.msgNumber=msgNumber;
		if (titleBar!=null&&msgNumber>0) {
			titleBar.showRightMsgNum(true);
		}else if (titleBar!=null) {
			titleBar.showRightMsgNum(false);
		}
	}



	@Override
	public void widgetClick(View v) {
		 switch (v.getId()) {
		 // Scrolls back to the top and hides the shortcut.
		 case R.id.forum_detail_up:
		 mScrollView.smoothScrollTo(0, 0);
		 forum_detail_up.setVisibility(View.GONE);
		 break;
		 case R.id.forum_detail_zan_btn:
			 // Sends 1 to like when the post is not yet liked, and 0 to remove an existing like.
			 if (forumDetail==null||!isLogined() ) {
				return ;
			}
			 if (forumDetail.getGood_flag()==0) {
				ForumRequestHelper.bbsForumGood(this, forumDetail.getId(), mLoginBean.id, 1);
			}else{
				ForumRequestHelper.bbsForumGood(this, forumDetail.getId(), mLoginBean.id, 0);
			}
			 
			 break;
		 case R.id.forum_detail_reback:
			 // Opens the reply screen with REQUESTCODE_REPLY for forumId.
			 ForumReplyMainPostActivity.launcherForResult(this, forumId, REQUESTCODE_REPLY);
			 break;
		 case R.id.forum_detail_delete:
			 toDeleted();
			 break;
		 case R.id.forum_detail_jiajing:
			 toDigest();
			 break;
		 case R.id.forum_detail_recommend:
			 toRecommend();
			 break;
		 case R.id.forum_detail_forbid:
			 toBanned();
			 break;
		 // Both the avatar and the name row open the author's profile.
		 case R.id.forum_detail_sort_icon:
		 case R.id.forum_detail_name_ly:
			 if (forumDetail!=null) {
				 ForumSelfActivity.launcher(this, String.valueOf(forumDetail.getUserid()), forumDetail.getNickname());
			}
			 break;
		 case R.id.forum_detail_activity_address_ly:
			// Opens the map only when both coordinates are non-empty. Each coordinate is parsed
			// with Double.valueOf.
			if (forumDetail!=null&&(!StringUtils.isEmpty(forumDetail.getLatitude()))&&(!StringUtils.isEmpty(forumDetail.getLongitude()))) {
				Intent intent=new Intent(this,MapActivity.class);
				intent.putExtra("csl.map.lat", Double.valueOf(forumDetail.getLatitude()));
				intent.putExtra("csl.map.lng", Double.valueOf(forumDetail.getLongitude()));
				intent.putExtra("csl.map.lbs", false);
				startActivity(intent);
			}else{
				ViewInject.toast("地址无效");
			}
			 break;
		 // Opens the banned-user list for this post's forum type.
		 case R.id.forum_detail_banned_ly:
			 if (forumDetail!=null) {
				 Intent intent=new Intent(this,ForumBannedListActivity.class);
				 Bundle bundle=new Bundle();
				 bundle.putInt("banned_type", forumDetail.getType_id());
				 intent.putExtras(bundle);
				 startActivity(intent);
			 }
			break;
		default:
			break;
		 }
	}



}
