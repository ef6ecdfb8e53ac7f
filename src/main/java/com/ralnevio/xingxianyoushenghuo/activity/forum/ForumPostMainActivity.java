/*
 * Shows one forum category's posts in a pull-to-refresh list topped by two header views: a
 * category summary and a tab row (newest, hot, essence, filter), which a second tab row in the
 * activity layout mirrors. The category arrives as an intent extra. Choosing a tab sets orderType,
 * resets mPage and requests page 0 through ForumRequestHelper. Replies come back through
 * dispatchNetResponse, keyed by flag, and are merged into forumBBsList, which the adapter renders.
 * Users whose bbs_type_id matches the category get moderator actions; mUsePosition and isIntroduce
 * tell the response branches which post to patch and how. A broadcast receiver for four forum
 * actions lives from initData until onDestroy, which also sets isDestroy so that late responses
 * are dropped.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumPostListAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumScreenAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.ForumKeys;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;
import com.ralnevio.xingxianyoushenghuo.utils.AnimationHelper;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.ralnevio.xingxianyoushenghuo.view.dialog.ForumScreenDialog;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能:帖子主页面
 */
public class ForumPostMainActivity extends BaseActivity {

	/**
	 * Outer pull-to-refresh widget. initHeader sets mPullLv to its inner ListView, which gets the
	 * headers and the adapter.
	 */
	@BindView(id = R.id.post_pull_list, click = false)
	private PullToRefreshListView postPullListView;
	private ListView mPullLv;

	/**
	 * Tab labels bound from the activity layout, separate from the header copies found in
	 * viewHead1. setVisibile and setScreenArrow update both sets so they show the same selection.
	 */
	@BindView(id = R.id.forum_newest_tv, click = false)
	private TextView forum_newest_tv;
	@BindView(id = R.id.forum_red_tv, click = false)
	private TextView forum_red_tv;
	@BindView(id = R.id.forum_essence_tv, click = false)
	private TextView forum_essence_tv;
	@BindView(id = R.id.forum_screen_tv, click = false)
	private TextView forum_screen_tv;
	/**
	 * These click=true layouts are handled in widgetClick. Their header copies use
	 * SelectTypeClickListener instead.
	 */
	@BindView(id = R.id.rlayout_newest, click = true)
	private RelativeLayout rlayout_newest; // 最新
	@BindView(id = R.id.rlayout_red, click = true)
	private RelativeLayout rlayout_red; // 热点
	@BindView(id = R.id.rlayout_essence, click = true)
	private RelativeLayout rlayout_essence; // 精华
	@BindView(id = R.id.rlayout_screen, click = true)
	private RelativeLayout rlayout_screen; // 筛选
	@BindView(id = R.id.view_1, click = false)
	private View view_1; // 下划线1
	@BindView(id = R.id.view_2, click = false)
	private View view_2; // 下划线2
	@BindView(id = R.id.view_3, click = false)
	private View view_3; // 下划线3
	@BindView(id = R.id.view_4, click = false)
	private View view_4; // 下划线4

	// 头部布局里面文字选择
	private TextView forumNewestTv, forumRedTv, forumEssenceTv, forumScreenTv;
	/**
	 * Underlines in the header tab row. setVisibile makes the selected one VISIBLE and the others
	 * INVISIBLE, so the row keeps its space.
	 */
	private View view1, view2, view3, view4;
	private RelativeLayout rlayoutNewest, rlayoutRed, rlayoutEssence,
			rlayoutScreen;

	/**
	 * Second list header, holding the tab row. widgetClick anchors the filter popup to it when
	 * postTypeLayout is hidden.
	 */
	View viewHead1;
	/** 帖子头部布局 */
	private RoundedImageView headImageView;
	private ImageLoader mImageLoader;
	/** 贴吧名称 */
	private TextView tbTitleTv;
	/** 回复数和帖子数 */
	private TextView signTbTv, browseNumberTv, tzNumberTv;

	/**
	 * Tab row in the activity layout. Go-to-top hides it, and the filter popup anchors to it while
	 * it is visible.
	 */
	@BindView(id = R.id.llayout_post_type)
	LinearLayout postTypeLayout;

	/** 空数据布局 */
	@BindView(id = R.id.empty_layout, click = false)
	private EmptyLayout emptyLayout;

	/** 正在审核 */
	@BindView(id = R.id.banned_tv, click = false)
	TextView bannedTv;
	/**
	 * Badge with the banned-user count. It is set from the first page's forbid_count, from a 16388
	 * response and from activity result 1010; a click opens the banned list.
	 */
	@BindView(id = R.id.rlayout_banned, click = true)
	RelativeLayout bannedLayout;

	/** 返回顶部 */
	@BindView(id = R.id.go_to_top, click = true)
	ImageView goToTopIv;

	/**
	 * Intent extra key under which the caller passes the AppForumCategoryEntity that initWidget
	 * reads.
	 */
	public static final String FORUM_POST_INTRODUCE = "post_introduce";

	/**
	 * 筛选
	 */
	PopupWindow conditionPop;
	AppForumCategoryEntity categoryEntity;

	/**
	 * Set in onDestroy; dispatchNetResponse returns at once while it is true.
	 */
	private boolean isDestroy;

	/** 最新热点精华排序 */
	private int orderType = 1;

	private IntentFilter broadIntentFilter;// 广播意图

	/** 显示筛选 */
	ForumScreenDialog screenTypeDialog;
	/** 帖子列表 */
	List<ForumBBsListBean> forumBBsList;
	/** 帖子列表适配器 */
	ForumPostListAdapter postAdapter;
	/**
	 * Passed unchanged as the last argument of every list request; no method shown here changes
	 * it.
	 */
	int bbsType = 0;

	/** 当前页数，第一页，数据滚动需要 */
	int mPage = 0;
	/** 当前用户是否是管理 */
	private boolean isAdmin = false;
	/** 当前使用的帖子位置 */
	int mUsePosition = 0;

	/**
	 * Logged-in user, loaded lazily from the user preference key "APP_USER_KEY". It can stay null,
	 * and each request method checks for that.
	 */
	private LoginBean loginBean;

	/** 判断是精华还是置顶 */
	int isIntroduce = -1;

	/**
	 * Registers for four forum broadcasts. forumReceiver is a field initializer, so it already
	 * exists here, and onDestroy unregisters it.
	 */
	@Override
	public void initData() {
		super.initData();
		broadIntentFilter = new IntentFilter(ForumKeys.detailSayAction);
		broadIntentFilter.addAction(ForumKeys.forbidAction);
		broadIntentFilter.addAction(ForumKeys.topAction);
		broadIntentFilter.addAction(ForumKeys.recommendAction);
		registerReceiver(forumReceiver, broadIntentFilter);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_activity_post_main);
	}

	/**
	 * Reads the category, builds the title bar and filter dialog only when a category was passed,
	 * then builds the headers and the list adapter.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		categoryEntity = (AppForumCategoryEntity) getIntent()
				.getSerializableExtra(FORUM_POST_INTRODUCE);
		if (null != categoryEntity) {
			TitleBar2 topBar = TopBarFactory.buildEditActionBar(this,
					categoryEntity.title);
			screenTypeDialog = new ForumScreenDialog(mContext);
			setPutPost();
			topBar.setRightCallback(new TitleBarActionListener(this));
		}

		// initHeader must run first: it sets mPullLv, which initPost attaches the adapter to, and
		// it adds the headers before setAdapter is called.
		initHeader();
		initPost();

	}

	/**
	 * 广播接收
	 */
	private final BroadcastReceiver forumReceiver = new ForumReceiver(this);

	/**
	 * 头布局
	 */
	private void initHeader() {
		mPullLv = postPullListView.getRefreshableView();
		// BOTH allows pull-down refresh and pull-up loading. setBBsPostInfo narrows this to
		// PULL_FROM_START once a page comes back empty.
		postPullListView.setMode(Mode.BOTH);

		View viewHead = LayoutInflater.from(this).inflate(
				R.layout.forum_item_post_head, null);
		// The two headers occupy list positions 0 and 1, ahead of the posts, in the order they are
		// added here.
		mPullLv.addHeaderView(viewHead);

		viewHead1 = LayoutInflater.from(this).inflate(
				R.layout.forum_item_post_head_bottom, null);
		mPullLv.addHeaderView(viewHead1);

		// 加载新的头部布局
		forumNewestTv = (TextView) viewHead1.findViewById(R.id.forum_newest_tv);
		forumRedTv = (TextView) viewHead1.findViewById(R.id.forum_red_tv);
		forumEssenceTv = (TextView) viewHead1
				.findViewById(R.id.forum_essence_tv);
		forumScreenTv = (TextView) viewHead1.findViewById(R.id.forum_screen_tv);

		rlayoutNewest= (RelativeLayout) viewHead1.findViewById(R.id.rlayout_newest);
		rlayoutRed= (RelativeLayout) viewHead1.findViewById(R.id.rlayout_red);
		rlayoutEssence= (RelativeLayout) viewHead1.findViewById(R.id.rlayout_essence);
		rlayoutScreen= (RelativeLayout) viewHead1.findViewById(R.id.rlayout_screen);


		view1 = viewHead1.findViewById(R.id.view_1);// 下划线1
		view2 = viewHead1.findViewById(R.id.view_2); // 下划线2
		view3 = viewHead1.findViewById(R.id.view_3); // 下划线3
		view4 = viewHead1.findViewById(R.id.view_4); // 下划线4

		// Each header tab gets its own listener object; the activity-layout copies go through
		// widgetClick instead.
		rlayoutNewest.setOnClickListener(new SelectTypeClickListener(this));
		rlayoutRed.setOnClickListener(new SelectTypeClickListener(this));
		rlayoutEssence.setOnClickListener(new SelectTypeClickListener(this));
		rlayoutScreen.setOnClickListener(new SelectTypeClickListener(this));
		// Selects "newest" (orderType 1), resets mPage to 0 and sends the first list request.
		setSelectType(1);

		mImageLoader = new ImageLoader();

		headImageView = (RoundedImageView) viewHead.findViewById(R.id.type_head_iv);
		tbTitleTv = (TextView) viewHead.findViewById(R.id.tb_title_tv);
		browseNumberTv = (TextView) viewHead.findViewById(R.id.browse_number_tv);
		tzNumberTv = (TextView) viewHead.findViewById(R.id.tz_number_tv);
		signTbTv = (TextView) viewHead.findViewById(R.id.sign_tb_tv);

		if (null != categoryEntity) {
			mImageLoader.displayImage(headImageView, categoryEntity.picture);
			tbTitleTv.setText(categoryEntity.title);
			signTbTv.setText(categoryEntity.desc);
		}
		// Both counts start at "0" and are replaced when page 0 of the list returns.
		browseNumberTv.setText(Html.fromHtml(HtmlTextUtils.getColorText("回复 ", "0",
				getResources().getColor(R.color.red_dark))));
		tzNumberTv.setText(Html.fromHtml(HtmlTextUtils.getColorText("帖子 ", "0",
				getResources().getColor(R.color.red_dark))));

		// Posting to the decor view defers HeaderPostLayoutTask until the UI thread handles its
		// queue, after this setup returns.
		getWindow().getDecorView().post(new HeaderPostLayoutTask(this));

	}



	/**
	 * 初始化发表帖子
	 */
	private void initPost() {
		forumBBsList = new ArrayList<ForumBBsListBean>();
		// Width for one of three pictures per row after a 30 dp margin. For example, a 1080 px
		// screen where 30 dp is 90 px gives (1080 - 90) / 3 = 330.
		int postPicWith = (BaseApplication.screenWidth - DensityUtils.dip2px(this,
				30)) / 3;
		if (loginBean == null) {
			loginBean = (LoginBean) BaseApplication.getInstance()
					.getUserPreference(mContext).getObject("APP_USER_KEY");
		}
		// Admin only when both objects exist, the user's bbs_type_id equals this category's id,
		// and that id is not 0. Ids 5 and 5 give true; ids 0 and 0 give false.
		if (null == categoryEntity || null == loginBean) {
			isAdmin = false;
		} else {
			if (loginBean.bbs_type_id != categoryEntity.id) {
				isAdmin = false;
			} else {
				if (loginBean.bbs_type_id == 0) {
					isAdmin = false;
				} else {
					isAdmin = true;
				}
			}
		}

		// isAdmin is fixed when the adapter is created, so it does not change later in this
		// activity.
		postAdapter = new ForumPostListAdapter(mContext, forumBBsList,
				postPicWith, postPullListView, isAdmin);
		postAdapter.setShowDivider(true);
		mPullLv.setAdapter(postAdapter);
		postAdapter.setItemClickListener(new PostAdapterItemListener(this));
		// Installs the moderator callback for top, recommend, forbid and delete before the other
		// adapter listeners.
		adminDoing();
		postAdapter.setTopButtonListener(new PostAdapterActionListener(this));
		postPullListView.setOnRefreshListener(new PostListRefreshListener(this));
		postAdapter.setVoteChoiceListener(new PostAdapterCallbackListener(this));
		postAdapter.setBottomButtonListener(new PostAdapterLoadListener(this));

	}

	/** 贴吧司主收回调,(置顶-推荐-禁言-删帖) */
	private void adminDoing() {

		postAdapter.setClickListener(new AdminDoingListener(this));
	}



	/**
	 * 设置发表帖子种类
	 */
	private void setPutPost() {
		// Only called when a category exists, because screenTypeDialog is created only in that
		// case.
		screenTypeDialog
				.setListener(new ScreenTypeSelectListener(this));
	}

	/**
	 * 设置筛选的颜色
	 *
	 * @param type
	 */
	final void setScreenArrow(boolean type) {
		// true shows the selected filter arrow and false the normal one, on both screen labels.
		if (type) {
			Drawable rightDrawable = getResources().getDrawable(
					R.drawable.forum_screen_select);
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
			// its minimum size first; without them the arrow would not show.
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			forum_screen_tv.setCompoundDrawables(null, null, rightDrawable,
					null);
			forumScreenTv.setCompoundDrawables(null, null, rightDrawable, null);
		} else {
			Drawable rightDrawable = getResources().getDrawable(
					R.drawable.forum_screen_normal);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			forum_screen_tv.setCompoundDrawables(null, null, rightDrawable,
					null);
			forumScreenTv.setCompoundDrawables(null, null, rightDrawable, null);
		}
	}

	/**
	 * setpopuwindow
	 */
	final void initScreenWindow() {
		View conditionView = LayoutInflater.from(mContext).inflate(
				R.layout.csl_find_commodity_condition_list, null);
		// Creates conditionPop, which widgetClick's filter case shows, so this must have run
		// before that click.
		conditionPop = new PopupWindow(conditionView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		conditionPop.setFocusable(true);
		conditionPop.setOutsideTouchable(true);
		conditionPop.update();
		// A fully transparent background lets the focusable, outside-touchable popup be dismissed
		// by touches outside it.
		ColorDrawable clDrawable = new ColorDrawable(0);
		conditionPop.setBackgroundDrawable(clDrawable);
		conditionPop.setAnimationStyle(R.style.multPopShowTheme);

		LinearLayout itemParent = (LinearLayout) conditionView
				.findViewById(R.id.item_list_parent);
		LinearLayout shadeow = (LinearLayout) conditionView
				.findViewById(R.id.shadeow_ll);
		ListView listView = (ListView) conditionView
				.findViewById(R.id.item_list);
		ForumScreenAdapter orderAdapter = new ForumScreenAdapter(
				ForumScreenType.getScreenTypeList(), 0);
		listView.setAdapter(orderAdapter);

		Animation animatio = AnimationHelper
				.createSlideDownAnimation(500);

		itemParent.startAnimation(animatio);
		// Item clicks, taps on the shaded area and dismissal each go to their own listener, and
		// the first two also get the popup.
		listView.setOnItemClickListener(new ScreenItemClickListener(this,
				orderAdapter, conditionPop));
		shadeow.setOnClickListener(new ScreenShadeClickListener(this,
				conditionPop));
		conditionPop.setOnDismissListener(new ScreenDismissListener(this));

	}

	private void setShutUpInfo(String respone) {
		try {
			// The "msg" field is itself a JSON string that is parsed again. For example
			// {"msg":"{\"count\":2}"} shows the badge with 2, and 0 hides it.
			String json = new JSONObject(respone).getString("msg");
			JSONObject jsonObject = new JSONObject(json);
			int count = jsonObject.getInt("count");
			if (count > 0) {
				bannedTv.setText(count + "");
				bannedLayout.setVisibility(View.VISIBLE);
			} else {
				bannedLayout.setVisibility(View.GONE);
			}
			// Flips forbid_flag_owner on every post whose author matches the post at mUsePosition,
			// so all of that user's rows change together.
			for (ForumBBsListBean beans : forumBBsList) {
				if (beans.userid.equals(forumBBsList.get(mUsePosition).userid)) {
					if (beans.forbid_flag_owner == 1) {
						beans.forbid_flag_owner = 0;
					} else {
						beans.forbid_flag_owner = 1;
					}

				}
			}
			postAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// On a parse error the exception is printed and the loop and notifyDataSetChanged do
			// not run.
			e.printStackTrace();
		}
	}

	/**
	 * 最近,热门,精华 赋色
	 *
	 * @param newest
	 */
	private void setVisibile(boolean newest, boolean hot, boolean essence,
							 boolean type4) {
		// Sets both tab sets the same way. The first three booleans pick the tab; the filter tab's
		// state is set by setScreenArrow.
		forumNewestTv.setSelected(newest);
		forumRedTv.setSelected(hot);
		forumEssenceTv.setSelected(essence);
		if (newest) {
			view1.setVisibility(View.VISIBLE);
		} else {
			view1.setVisibility(View.INVISIBLE);
		}
		if (hot) {
			view2.setVisibility(View.VISIBLE);
		} else {
			view2.setVisibility(View.INVISIBLE);
		}
		if (essence) {
			view3.setVisibility(View.VISIBLE);
		} else {
			view3.setVisibility(View.INVISIBLE);
		}

		forum_newest_tv.setSelected(newest);
		forum_red_tv.setSelected(hot);
		forum_essence_tv.setSelected(essence);

		if (newest) {
			view_1.setVisibility(View.VISIBLE);
		} else {
			view_1.setVisibility(View.INVISIBLE);
		}
		if (hot) {
			view_2.setVisibility(View.VISIBLE);
		} else {
			view_2.setVisibility(View.INVISIBLE);
		}
		if (essence) {
			view_3.setVisibility(View.VISIBLE);
		} else {
			view_3.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置帖子的分类
	 *
	 * @param position
	 */
	final void setSelectType(int position) {
		// Tabs 1 to 3 also store orderType, which every list request sends.
		switch (position) {
			case 1:
				setVisibile(true, false, false, false);
				orderType = 1;
				break;
			case 2:
				setVisibile(false, true, false, false);
				orderType = 2;
				break;
			case 3:
				setVisibile(false, false, true, false);
				orderType = 3;

				break;
			// The filter tab changes only the arrow; it neither resets the page nor sends a
			// request.
			case 4:
				setScreenArrow(true);
				break;

			default:
				break;
		}
		// Every value except 4, including unknown ones under default, restarts at page 0 with the
		// current orderType.
		if (position != 4) {
			mPage = 0;
			getFourmBBsList();
		}
	}

	/**
	 * 获取贴吧帖子
	 */
	final void getFourmBBsList() {
		if (loginBean == null) {
			loginBean = (LoginBean) BaseApplication.getInstance()
					.getUserPreference(mContext).getObject("APP_USER_KEY");
		}
		showProgressDialog();
		// Guests send moderator type 0; logged-in users send their moderator_type. The progress
		// dialog shown above is closed in dispatchNetResponse.
		if (loginBean != null) {
			ForumRequestHelper.bbsforumlist(this, mPage, categoryEntity.id,
					orderType, loginBean.moderator_type, bbsType);
		} else {
			ForumRequestHelper.bbsforumlist(this, mPage, categoryEntity.id,
					orderType, 0, bbsType);
		}
	}

	/**
	 * 下拉刷新
	 */
	final void pullDownThread() {
		// Unlike getFourmBBsList, this shows no progress dialog and does not load loginBean. It
		// uses mPage exactly as the caller left it.
		if (loginBean != null) {
			ForumRequestHelper.bbsforumlist(this, mPage, categoryEntity.id,
					orderType, loginBean.moderator_type, bbsType);
		} else {
			ForumRequestHelper.bbsforumlist(this, mPage, categoryEntity.id,
					orderType, 0, bbsType);
		}

	}

	/**
	 * 置顶司主
	 *
	 * @param topid
	 */
	final void admincfgthread(int type, int topid, int categoryid) {
		if (loginBean == null) {
			loginBean = (LoginBean) BaseApplication.getInstance()
					.getUserPreference(mContext).getObject("APP_USER_KEY");
		}
		// With no stored user, nothing is sent and no response follows.
		if (loginBean != null) {
			ForumRequestHelper.admincfgthread(this, loginBean.id, type, topid,
					categoryid);
		}
	}

	/**
	 * 删帖司主
	 *
	 * @param topid
	 */
	final void admindeletethread(int topid) {
		if (loginBean == null) {
			loginBean = (LoginBean) BaseApplication.getInstance()
					.getUserPreference(mContext).getObject("APP_USER_KEY");
		}
		// The trailing 1 is always passed as the last argument of admindeletethread.
		if (loginBean != null) {
			ForumRequestHelper.admindeletethread(this, loginBean.id, topid, 1);
		}
	}

	/**
	 * 禁言司主
	 *
	 * @param type
	 * @param topid
	 */
	final void adminForBid(String topid, int type) {
		if (loginBean == null) {
			loginBean = (LoginBean) BaseApplication.getInstance()
					.getUserPreference(mContext).getObject("APP_USER_KEY");
		}
		// The forbid request is scoped to this category's id.
		if (loginBean != null) {
			ForumRequestHelper.adminforbid(this, loginBean.id, topid,
					categoryEntity.id, type);
		}
	}

	/**
	 * 设置一些基本的数据
	 */
	private void setBBsPostInfo(Object data) {
		// Handles page 0 and later pages. mPage is the next page to request.
		emptyLayout.setVisibility(View.GONE);
		List<ForumBBsListBean> post = (List<ForumBBsListBean>) data;
		// For page 0, the header totals and banned badge come from the first post, and the old
		// list is cleared before the new posts are appended.
		if (0 == mPage) {
			if (null != post && post.size() > 0) {
				browseNumberTv.setText(Html.fromHtml(HtmlTextUtils.getColorText("回复 ",
						post.get(0).total_reply_count + "", getResources()
								.getColor(R.color.red_dark))));
				tzNumberTv.setText(Html.fromHtml(HtmlTextUtils.getColorText("帖子 ",
						post.get(0).total_count + "", getResources().getColor(
								R.color.red_dark))));
				// The badge shows only for admins with a positive forbid_count. For page 0, the
				// admin check comes first only in this branch, not in setShutUpInfo.
				if (post.get(0).forbid_count > 0 && isAdmin) {
					bannedTv.setText(post.get(0).forbid_count + "");
					bannedLayout.setVisibility(View.VISIBLE);
				} else {
					bannedLayout.setVisibility(View.GONE);
				}
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.showMessage(3, "抱歉,该分类暂无帖子!");
			}
			forumBBsList.clear();
		}
		// For example, 10 posts on page 0 move mPage to 1 and keep pull-up enabled; an empty later
		// page leaves mPage unchanged and allows only pull-down.
		if (null != post && post.size() > 0) {
			mPage++;
			forumBBsList.addAll(post);
			postPullListView.setMode(Mode.BOTH);
		} else {
			postPullListView.setMode(Mode.PULL_FROM_START);
		}
		postAdapter.notifyDataSetChanged();
	}

	@Override
	protected void dispatchNetResponse(String success, int flag,
									   String respone, Object data) {
		super.dispatchNetResponse(success, flag, respone, data);
		// Stops all UI updates once onDestroy has run.
		if (isDestroy)
			return;
		// Closes the dialog opened by getFourmBBsList for every flag, so each response ends a
		// pending dialog.
		cancelProgressDialog();
		switch (flag) {
			// List response: the refresh spinner always stops, and only "500" is treated as data;
			// any other code shows the empty message.
			case 16386:
				postPullListView.onRefreshComplete();
				if (success.equals("500")) {
					setBBsPostInfo(data);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyLayout.showMessage(3, "抱歉,该分类暂无帖子!");
				}
				break;
			case 16388:
				// On "502" a failure toast appears; "504" and other codes leave the UI unchanged.
				if (success.equals("500")) {
					setShutUpInfo(respone);
				} else if (success.equals("502")) {
					ViewInject.toast("设置失败!");
				} else if (success.equals("504")) {

				}
				break;
			case 16389:
				// isIntroduce 1 flips recommend on the post at mUsePosition.
				if (success.equals("500")) {
					if (isIntroduce == 1) {// 精华
						if (forumBBsList.get(mUsePosition).recommend == 1) {
							forumBBsList.get(mUsePosition).recommend = 0;
						} else {
							forumBBsList.get(mUsePosition).recommend = 1;
						}
						postAdapter.notifyDataSetChanged();
					} else if (isIntroduce == 2) {// 置顶
						// isIntroduce 2 flips isTop between 0 and 1 outside the essence order
						// (orderType 3). In the essence order, or when isTop is some other value,
						// the post is removed from the list.
						if (forumBBsList.get(mUsePosition).isTop == 1
								&& orderType != 3) {
							forumBBsList.get(mUsePosition).isTop = 0;
						} else if (forumBBsList.get(mUsePosition).isTop == 0
								&& orderType != 3) {
							forumBBsList.get(mUsePosition).isTop = 1;
						} else {
							forumBBsList.remove(mUsePosition);
						}
						postAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 16390:
				if (success.equals("500")) {
					// A successful delete removes the post at mUsePosition, which shifts every
					// later index down by one.
					forumBBsList.remove(mUsePosition);
					postAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch is chosen by resultCode; 1010 carries the new review count in the "data"
		// extra, defaulting to 0.
		switch (resultCode) {
			// 审核用户，刷新审核的条数
			case 1010:
				int count = data.getIntExtra("data", 0);
				if(count >0){
					bannedTv.setText(count +"");
					bannedLayout.setVisibility(View.VISIBLE);
				}else{
					bannedLayout.setVisibility(View.GONE);
				}

				break;

			default:
				break;
		}
	}

	public void desroryResourse() {

		if (mPullLv != null) {
			// Only rows currently attached to the list are visited, since getChildCount counts
			// attached children.
			for (int index = 0; index < mPullLv.getChildCount(); index++) {
				View moView = mPullLv.getChildAt(index);
				ImageView headIv = (ImageView) moView
						.findViewById(R.id.type_head_iv);
				if (headIv != null) {
					// Each image is tagged with imgview_cancel set to true and its bitmap is
					// cleared, including every picture cell in a row's picture grid.
					headIv.setTag(R.id.imgview_cancel, true);
					headIv.setImageBitmap(null);
				}
				ImageView iconIv = (ImageView) moView.findViewById(R.id.one_iv);
				if (iconIv != null) {
					iconIv.setTag(R.id.imgview_cancel, true);
					iconIv.setImageBitmap(null);
				}
				ImageView iconBage = (ImageView) moView
						.findViewById(R.id.level_img);
				if (iconBage != null) {
					iconBage.setTag(R.id.imgview_cancel, true);
					iconBage.setImageBitmap(null);
				}
				ImageView medicIv = (ImageView) moView
						.findViewById(R.id.medic_img);
				if (medicIv != null) {
					medicIv.setTag(R.id.imgview_cancel, true);
					medicIv.setImageBitmap(null);
				}

				GridView picGv = (GridView) moView
						.findViewById(R.id.picture_gv);
				if (picGv != null) {

					for (int bottomIndex = 0; bottomIndex < picGv
							.getChildCount(); bottomIndex++) {
						View bottomView = picGv.getChildAt(bottomIndex);
						if (bottomView != null) {
							ImageView imgView = (ImageView) bottomView
									.findViewById(R.id.forum_img_iv);
							if (imgView != null) {
								imgView.setTag(R.id.imgview_cancel, true);
								imgView.setImageBitmap(null);
							}
						}
					}

				}

			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set right after super.onDestroy, so any response handled later returns early.
		isDestroy = true;
		unregisterReceiver(forumReceiver);
		desroryResourse();
		// The adapter is released last, after desroryResourse has cleared the row images.
		postAdapter = null;
	}

	@Override
	public void widgetClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.go_to_top:
			// Jumps to the first list position, the summary header, and hides the floating tab
			// row.
			mPullLv.setSelection(0);
			postTypeLayout.setVisibility(View.GONE);
			break;
		case R.id.rlayout_newest:
			setSelectType(1);
			break;
		case R.id.rlayout_red:
			setSelectType(2);
			break;
		case R.id.rlayout_essence:
			setSelectType(3);
			break;
		case R.id.rlayout_screen:
			setSelectType(4);
			// Anchors the popup below the visible tab row, otherwise below the header tab row.
			if(postTypeLayout.getVisibility() == View.VISIBLE){
				conditionPop.showAsDropDown(postTypeLayout);
			}else{
				conditionPop.showAsDropDown(viewHead1);
			}
			break;
		case R.id.rlayout_banned:
			intent = new Intent(this, ForumBannedListActivity.class);
			Bundle bundle = new Bundle();
			// The banned-list screen receives this category's id under "banned_type".
			bundle.putInt("banned_type", categoryEntity.id);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}
	}



}
