/*
 * Message screen with two tabs hosted in one frame: the chat conversation list and the
 * notification list. initWidget creates both fragments once, and init picks the tab from the
 * intent's type extra; onNewIntent runs init again so that a new launch can switch tabs. Without a
 * stored login bean, only the notification fragment is shown and the tab bar is hidden. Tab clicks
 * go through widgetClick to changeView, which recolours the labels, toggles the underline views
 * and swaps the fragment.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

/**
 * 我的消息页面
 * 
 */
public class ChatMsgMainActivity extends BaseActivity {

	@BindView(id = R.id.flayout_post_frame)
	private FrameLayout postFrameLayout;

	@BindView(click = true, id = R.id.rlayout_my_send_post)
	private RelativeLayout mySendPostLayout;
	@BindView(id = R.id.my_send_post_tv)
	private TextView sendPostTv;
	@BindView(id = R.id.view_1)
	private View view_1;

	@BindView(click = true, id = R.id.rlayout_my_reply)
	private RelativeLayout myReplyLayout;
	@BindView(id = R.id.my_reply_tv)
	private TextView replyTv;
	@BindView(id = R.id.view_2)
	private View view_2;

	@BindView(id = R.id.rlayout_my_send_post_tab)
	private LinearLayout tabLy;

	/**
	 * Created once in initWidget; every tab switch passes the same instance to changeFragment.
	 */
	private ChatMsgListFragment mChatMsgListFragment;
	private NotificationInfoFragment mNotifyFragment;

	/**
	 * Records the last fragment passed to exchangeFragment.
	 */
	private BaseFragment mCurrentFragment;

	public static final String POST_WAY = "post_way";
	/**
	 * 我发表的
	 */
	public static final int POST_WAY_MINEPUBLISH = 1;
	/**
	 * 我回复的
	 */
	public static final int POST_WAY_MINEREPLY = 2;

	@Override
	public void setRootView() {
		setContentView(R.layout.im_activity_chatmsg_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBackBar(mActivity, "消息");
		mChatMsgListFragment = new ChatMsgListFragment();
		mNotifyFragment = new NotificationInfoFragment();
		init(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-running init lets an intent delivered to an existing instance select the tab named by
		// its type extra.
		init(intent);
	}

	private void init(Intent intent) {
		LoginBean mLoginBean = (LoginBean) BaseApplication
				.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		if (mLoginBean != null) {
			// type 0 opens the chat list tab, anything else the notification tab
			if (intent.getIntExtra("type", 0) == 0)
				changeView(R.id.rlayout_my_send_post);
			else {
				changeView(R.id.rlayout_my_reply);
			}
		} else {
			// Shown directly without changeView, so neither tab label is highlighted.
			exchangeFragment(mNotifyFragment);
			tabLy.setVisibility(View.GONE);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// A clicked view id other than the two tab layouts matches no case in changeView and has
		// no effect.
		changeView(v.getId());
	}

	private void changeView(int resId) {
		switch (resId) {
		case R.id.rlayout_my_reply:
			replyTv.setTextColor(getResources().getColor(R.color.pink_dark));
			sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.VISIBLE);
			exchangeFragment(mNotifyFragment);
			break;

		case R.id.rlayout_my_send_post:
			sendPostTv.setTextColor(getResources().getColor(R.color.pink_dark));
			replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			exchangeFragment(mChatMsgListFragment);
			break;

		}
	}

	public void exchangeFragment(BaseFragment toFragment) {
		mCurrentFragment = toFragment;
		super.changeFragment(R.id.flayout_post_frame, toFragment);
	}

	public static void launcher(Context context) {
		// Type 0 opens the chat list tab.
		launcher(context, 0);
	}

	public static void launcher(Context context, int type) {
		Intent intent = new Intent(context, ChatMsgMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK allows starting this screen from a context that is not an activity, such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void dispatchNetResponse(String url, int type, String info,
			Object obj) {
	}
}
