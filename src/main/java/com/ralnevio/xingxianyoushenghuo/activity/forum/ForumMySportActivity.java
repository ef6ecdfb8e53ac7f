/*
 * Hosts three forum lists for the signed-in user in one frame: posts they published, their
 * replies, and what they joined, each chosen by a tab row. A launcher starts the screen with an
 * optional post-way extra. initWidget builds all three fragments once, then reads that extra to
 * pick the first one. exchangeFragment and widgetClick both swap the frame content and recolor the
 * tabs. Fragments are matched by identity, so the fragment fields must be filled before any
 * switch.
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

/*******************************************************************************
 * @说明:我的帖子
 ******************************************************************************/
public class ForumMySportActivity extends BaseActivity {
	
	/**
	 * Intent extra key read in initWidget. The three values below pick the opening tab, and any
	 * value other than 1 or 2 opens the joined tab.
	 */
	public static final String POST_WAY = "post_way";
	public static final int POST_WAY_MINEPUBLISH = 1;
	public static final int POST_WAY_MINEREPLY = 2;
	public static final int POST_WAY_MINEACCT = 3;
	
	/**
	 * Fragment now shown in the frame. exchangeFragment sets it before the tab colors are chosen.
	 */
	private BaseFragment mCurrentFragment;
	private ForumMySportSendFragment sportSendFragment;
	private ForumMySportReplyFragment sportReplyFragment;
	private ForumMySportTakePatyFragment sportTakePatyFragment;

	@BindView(id = R.id.flayout_post_frame)
	private FrameLayout postFrameLayout;
	@BindView(id = R.id.my_send_post_tv)
	private TextView sendPostTv;
	@BindView(click = true, id = R.id.rlayout_my_send_post)
	private RelativeLayout mySendPostLayout;
	@BindView(click = true, id = R.id.rlayout_my_reply)
	private RelativeLayout myReplyLayout;
	@BindView(id = R.id.my_reply_tv)
	private TextView replyTv;
	@BindView(click = true, id = R.id.rlayout_my_vote)
	private RelativeLayout myVoteLayout;
	@BindView(id = R.id.my_vote_tv)
	private TextView myVoteTv;
	@BindView(id = R.id.view_1)
	private View view_1;
	@BindView(id = R.id.view_2)
	private View view_2;
	@BindView(id = R.id.view_3)
	private View view_3;

	/**
	 * Starts this screen with CLEAR_TOP and NEW_TASK. A postWay of zero or below adds no extra, so
	 * initWidget falls back to POST_WAY_MINEPUBLISH. For example, launcher(ctx, 2) opens the reply
	 * tab and launcher(ctx, 0) opens the published tab.
	 */
	public static void launcher(Context mContext, int postWay) {
		Intent intent = new Intent(mContext, ForumMySportActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(postWay>0){
			intent.putExtra(POST_WAY, postWay);
		}
		mContext.startActivity(intent);
	}
	
	public static void launcher(Context mContext, int postWay, int isInMain) {
		Intent intent = new Intent(mContext, ForumMySportActivity.class);
		// An isInMain of 1 picks NEW_TASK and anything else picks CLEAR_TOP. The next step adds
		// NEW_TASK in both cases, so only the CLEAR_TOP choice differs.
		if(isInMain == 1){
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else{
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(postWay>0){
			intent.putExtra(POST_WAY, postWay);
		}
		mContext.startActivity(intent);
	}
	
	/**
	 * 
	 * @see 切换布局
	 * @param toFragment
	 * 
	 */
	public void exchangeFragment(BaseFragment toFragment) {
		// Assigned before the identity checks below so they test the new fragment. A fragment
		// matching none of the three fields is still shown but leaves the tab styling unchanged.
		mCurrentFragment = toFragment;
		super.changeFragment(R.id.flayout_post_frame, mCurrentFragment);
		// The selected tab gets pink text and the others gray. Indicator view_1 marks published,
		// view_3 marks replies and view_2 marks joined.
		if (mCurrentFragment == sportSendFragment) {
			sendPostTv.setTextColor(getResources().getColor(R.color.pink_dark));
			replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
			myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
		} else if (mCurrentFragment == sportReplyFragment) {
			replyTv.setTextColor(getResources().getColor(R.color.pink_dark));
			myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));
			sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_3.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.INVISIBLE);
		} else if (mCurrentFragment == sportTakePatyFragment) {
			myVoteTv.setTextColor(getResources().getColor(R.color.pink_dark));
			replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
			sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_2.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void initWidget() {
		 TopBarFactory.buildMyActivityBar(this);
		/** 初始化Fragment */
		sportSendFragment = new ForumMySportSendFragment();
		sportTakePatyFragment = new ForumMySportTakePatyFragment();
		/*回复tab*/
		sportReplyFragment = new ForumMySportReplyFragment();
		Bundle data = new Bundle();
		// The reply fragment reads this under its bbstype key. Without it that fragment falls back
		// to the all-posts type.
		data.putInt("bbstype", ForumScreenType.SPORTPOST.getValue());
		sportReplyFragment.setArguments(data);
		// A missing extra defaults to published. Value 3, or any unknown value, reaches the final
		// else and opens the joined tab.
		int postWay = getIntent().getIntExtra(POST_WAY, POST_WAY_MINEPUBLISH);
		if(postWay==POST_WAY_MINEPUBLISH){
			exchangeFragment(sportSendFragment);
		}else if(postWay ==POST_WAY_MINEREPLY){
			exchangeFragment(sportReplyFragment);
		}else{
			exchangeFragment(sportTakePatyFragment);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_activity_my_sport);
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		/** 我参与的 */
		case R.id.rlayout_my_vote:
			myVoteTv.setTextColor(getResources().getColor(R.color.pink_dark));
			replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
			sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_2.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
			exchangeFragment(sportTakePatyFragment);
			break;
		/** 我发布的 */
		case R.id.rlayout_my_send_post:
			sendPostTv.setTextColor(getResources().getColor(R.color.pink_dark));
			replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
			myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
			exchangeFragment(sportSendFragment);
			break;
		/*我的回复*/
		case R.id.rlayout_my_reply:
			replyTv.setTextColor(getResources().getColor(R.color.pink_dark));
			myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));
			sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));
			view_3.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			exchangeFragment(sportReplyFragment);
			break;

		default:
			break;
		}
	}
	
}
