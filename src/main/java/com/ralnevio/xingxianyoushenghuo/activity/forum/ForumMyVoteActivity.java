/*
 * Hosts three tab-like rows, each with a label and an underline view, that switch one frame
 * between three fragments. launcher builds the intent and passes an optional POST_WAY extra.
 * initWidget creates the three fragments once and picks the first tab from that extra, and
 * widgetClick switches tabs on tap. exchangeFragment records the current fragment, swaps it into
 * the frame and, by comparing fragment identity, highlights the matching label and underline.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.enums.ForumScreenType;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

public class ForumMyVoteActivity extends BaseActivity {

    @BindView(click = true, id = R.id.rlayout_my_vote)
    private RelativeLayout myVoteLayout;
    @BindView(click = true, id = R.id.rlayout_my_send_post)
    private RelativeLayout mySendPostLayout;
    @BindView(click = true, id = R.id.rlayout_my_reply)
    private RelativeLayout myReplyLayout;

    @BindView(id = R.id.view_1)
    private View view_1;
    @BindView(id = R.id.view_2)
    private View view_2;
    @BindView(id = R.id.view_3)
    private View view_3;

    @BindView(id = R.id.flayout_post_frame)
    private FrameLayout postFrameLayout;

    @BindView(id = R.id.my_vote_tv)
    private TextView myVoteTv;
    @BindView(id = R.id.my_send_post_tv)
    private TextView sendPostTv;
    @BindView(id = R.id.my_reply_tv)
    private TextView replyTv;

    private ForumMyVoteSendFragment mySendFragment;
    private ForumMyVoteVoteFragment myVoteFragment;

    private ForumMySportReplyFragment myReplayFragment;

    /**
     * Set only by exchangeFragment, which compares it by reference against the three instances
     * made in initWidget.
     */
    private BaseFragment mCurrentFragment;

    /**
     * Values for the POST_WAY extra read in initWidget: 1 selects mySendFragment, 2
     * myReplayFragment, and 3 or any other value myVoteFragment.
     */
    public static final int POST_WAY_MINEPUBLISH = 1;
    public static final int POST_WAY_MINEREPLY = 2;
    public static final int POST_WAY_MINEACCT = 3;

    public static final String POST_WAY = "post_way";

    /**
     * Hides the soft keyboard for the focused view. getCurrentFocus returns null when nothing has
     * focus; that, like any other exception, is caught and only printed.
     */
    private void closeKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) ForumMyVoteActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launcher(Context activity, int post_way) {
        Intent intent = new Intent(activity, ForumMyVoteActivity.class);
        // The context can be any Context, and starting an activity from one that is not an
        // activity needs FLAG_ACTIVITY_NEW_TASK, which is added next.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A post_way of 0 or less adds no extra, so initWidget falls back to 1 and opens the first
        // tab.
        if(post_way > 0) {
            intent.putExtra(POST_WAY, post_way);
        }
        activity.startActivity(intent);

    }

    /**
     * clearFlag 1 starts a new task only; any other value also clears the top.
     */
    public static void launcher(Context activity, int post_way, int clearFlag) {
        Intent intent = new Intent(activity, ForumMyVoteActivity.class);
        if (clearFlag == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(post_way > 0) {
            intent.putExtra(POST_WAY, post_way);
        }
        activity.startActivity(intent);

    }
    /**
     * switch fragment
     */
    public void exchangeFragment(BaseFragment fragment) {
        mCurrentFragment = fragment;
        super.changeFragment(R.id.flayout_post_frame, mCurrentFragment);
        // Only the three fragments created in initWidget change the styling; any other fragment is
        // shown with the labels and underlines left as they were.
        if (mCurrentFragment == mySendFragment) {
            sendPostTv.setTextColor(getResources().getColor(R.color.pink_dark));
            replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
            myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));

            view_1.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.INVISIBLE);
            view_3.setVisibility(View.INVISIBLE);
        } else if (mCurrentFragment == myReplayFragment) {
            replyTv.setTextColor(getResources().getColor(R.color.pink_dark));
            myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));
            sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));

            view_3.setVisibility(View.VISIBLE);
            view_1.setVisibility(View.INVISIBLE);
            view_2.setVisibility(View.INVISIBLE);
        } else if (mCurrentFragment == myVoteFragment) {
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
        TopBarFactory.buildMyVoteBar(this);
        // The fragments must exist before exchangeFragment runs below, or its identity checks
        // would compare against null and no tab would be highlighted.
        mySendFragment = new ForumMyVoteSendFragment();
        myReplayFragment = new ForumMySportReplyFragment();
        Bundle bundle = new Bundle();
        // The reply fragment is the only one given arguments: a bbstype taken from
        // ForumScreenType.VOTEPOST.
        bundle.putInt("bbstype", ForumScreenType.VOTEPOST.getType());
        myReplayFragment.setArguments(bundle);
        myVoteFragment = new ForumMyVoteVoteFragment();
        // For example, launcher(ctx, 2) stores 2 and the reply fragment opens; launcher(ctx, 0)
        // stores nothing, so 1 is read and mySendFragment opens.
        int post_way = getIntent().getIntExtra(POST_WAY, 1);
        if(post_way == ForumMyVoteActivity.POST_WAY_MINEPUBLISH) {
            exchangeFragment(mySendFragment);
        } else if(post_way == ForumMyVoteActivity.POST_WAY_MINEREPLY) {
            exchangeFragment(myReplayFragment);
        } else {
            exchangeFragment(myVoteFragment);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_activity_myvote_main);
    }

    @Override
    public void widgetClick(View v) {
        // Each case marks its own row as selected in pink with a visible underline and the other
        // two as unselected, then swaps in the matching fragment.
        switch (v.getId()) {
            case R.id.rlayout_my_vote:
                myVoteTv.setTextColor(getResources().getColor(R.color.pink_dark));
                replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
                sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));

                view_2.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.INVISIBLE);
                view_3.setVisibility(View.INVISIBLE);
                exchangeFragment(myVoteFragment);
                break;
            case R.id.rlayout_my_send_post:
                sendPostTv.setTextColor(getResources().getColor(R.color.pink_dark));
                replyTv.setTextColor(getResources().getColor(R.color.gray_8d));
                myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));

                view_1.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.INVISIBLE);
                view_3.setVisibility(View.INVISIBLE);
                exchangeFragment(mySendFragment);
                break;
            case R.id.rlayout_my_reply:
                replyTv.setTextColor(getResources().getColor(R.color.pink_dark));
                myVoteTv.setTextColor(getResources().getColor(R.color.gray_8d));
                sendPostTv.setTextColor(getResources().getColor(R.color.gray_8d));

                view_3.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.INVISIBLE);
                view_2.setVisibility(View.INVISIBLE);
                exchangeFragment(myReplayFragment);
                break;
        }
    }
}
