/*
 * Hosts two tabs over the user's forum activity, one listing the posts the user published and one
 * listing replies, and swaps the matching fragment into a single frame. Callers start it through a
 * launcher that may set POST_WAY to choose the opening tab. initWidget builds both fragments once
 * and shows the chosen one. Tab clicks and exchangeFragment keep the tab highlight in step with
 * the fragment shown.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

public class ForumMyPostActivity extends BaseActivity{

	@BindView(id = R.id.rlayout_my_send_post, click = true)
	private RelativeLayout mySendPostLayout;
	@BindView(id = R.id.rlayout_my_reply, click = true)
	private RelativeLayout myReplyLayout;
	@BindView(id = R.id.rlayout_my_vote, click = true)
	private RelativeLayout myVoteLayout;
	@BindView(id = R.id.view_1)
	private View view_1;
	@BindView(id = R.id.my_send_post_tv)
	private TextView  sendPostTv;
	@BindView(id = R.id.my_reply_tv)
	private TextView  replyTv;
	@BindView(id = R.id.view_2)
	private View view_2;
	@BindView(id = R.id.flayout_post_frame)
	private FrameLayout postFrameLayout;
	private ForumMySendPostFragment mySendPostFragment;
	private ForumMySportReplyFragment mySendReplayFragment;
	//当前显示的碎片
	private BaseFragment mCurrentFragment;

	/**
	 * Extra key read in initWidget; both launchers write the same literal string.
	 */
	public static final String POST_WAY="post_way";

	public static final int POST_WAY_MINEPUBLISH=1;
	public static final int POST_WAY_MINEREPLY=2;

	/**
	 * Starts the screen with CLEAR_TOP and NEW_TASK, and NEW_TASK lets a non-activity context
	 * start it. A postWay of 0 or less adds no extra, so initWidget falls back to the
	 * published-posts tab.
	 */
	public static void launcher(Context mContext, int postWay){
		Intent myForumIntent = new Intent(mContext, ForumMyPostActivity.class);
		myForumIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myForumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(postWay>0){
			myForumIntent.putExtra("post_way", postWay);
		}
		mContext.startActivity(myForumIntent);
	}
	public static void launcher(Context mContext, int postWay,int launctType){
		Intent myForumIntent = new Intent(mContext, ForumMyPostActivity.class);
		// A launctType of 1 gives only NEW_TASK, and any other value gives CLEAR_TOP. The
		// following addFlags adds NEW_TASK in both cases.
		if (launctType==1) {
			myForumIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			myForumIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		myForumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(postWay>0){
			myForumIntent.putExtra("post_way", postWay);
		}
		mContext.startActivity(myForumIntent);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildMyForumIndexBar(this);
		// Both fragments are created once here and reused on every tab switch.
		mySendPostFragment=new ForumMySendPostFragment();
		mySendReplayFragment=new ForumMySportReplyFragment();
		Bundle bundle=new Bundle();
		// Only the reply fragment gets an argument, a bbstype taken from
		// ForumScreenType.THEMEPOST.
		bundle.putInt("bbstype", ForumScreenType.THEMEPOST.getValue());
		mySendReplayFragment.setArguments(bundle);
		// A missing extra defaults to 1, and any other value, such as 2, opens the reply tab.
		int postWay = getIntent().getIntExtra(POST_WAY,POST_WAY_MINEPUBLISH);
		if(postWay==POST_WAY_MINEPUBLISH){
			exchangeFragment(mySendPostFragment);
		}else{
			exchangeFragment(mySendReplayFragment);
		}

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.rlayout_my_send_post:
				sendPostTv.setTextColor(getResources().getColor(R.color.pink_dark));
				replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
				view_1.setVisibility(View.VISIBLE);
				view_2.setVisibility(View.INVISIBLE);
				exchangeFragment(mySendPostFragment);
				break;
			case R.id.rlayout_my_reply:
				replyTv.setTextColor(getResources().getColor(R.color.pink_dark));
				sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));
				view_1.setVisibility(View.INVISIBLE);
				view_2.setVisibility(View.VISIBLE);
				exchangeFragment(mySendReplayFragment);
				break;
			default:
				break;
		}
	}
	/**
	 * Records the new fragment and has the base class place it in the post frame. It then
	 * highlights the tab by identity, giving the chosen tab pink text and a visible indicator view
	 * and the other tab gray text and a hidden indicator. A fragment that is neither of the two
	 * leaves the highlight unchanged.
	 */
	public void exchangeFragment(BaseFragment newFragment) {
		this.mCurrentFragment = newFragment;
		super.changeFragment(R.id.flayout_post_frame, newFragment);
		if(mCurrentFragment==mySendPostFragment){
			sendPostTv.setTextColor(getResources().getColor(R.color.pink_dark));
			replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
		}else if(mCurrentFragment==mySendReplayFragment){
			replyTv.setTextColor(getResources().getColor(R.color.pink_dark));
			sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_activity_mypost);
	}
	@Override
	protected void dispatchNetResponse(String action, int what, String url,
									   Object returnObj) {

	}

}
