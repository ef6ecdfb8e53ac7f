package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumMyPostActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumMySportActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumMyVoteActivity;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumPostMainActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgMainActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumApplyAdminBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.utils.HtmlTextUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.List;

/**
 * Forum hub with entries for messages, posts, votes, sport, collections and moderator status. It
 * also shows the unread badge.
 */
public class MyForumItemActivity extends BaseActivity {
    @BindView(click = true, id = R.id.rlayout_info_message)
    private RelativeLayout rlayout_info_message;//消息
    @BindView(click = true, id = R.id.rlayout_my_posts)
    private RelativeLayout rlayout_my_posts;//我的帖子
    @BindView(click = true, id = R.id.rlayout_my_vote)
    private RelativeLayout rlayout_my_vote;//我的投票
    @BindView(click = true, id = R.id.rlayout_my_sport)
    private RelativeLayout rlayout_my_sport;//我的运动
    @BindView(click = true, id = R.id.rlayout_my_collect)
    private RelativeLayout rlayout_my_collect;//我的收藏
    @BindView(click = true, id = R.id.rlayout_my_admin)
    private RelativeLayout rlayout_my_admin;//管理员
    @BindView(id = R.id.message_number_tv)
    private TextView messageNumberTv;//消息
    @BindView(id = R.id.forum_slidemenu_admin)
    private TextView adminInfoTv;//版主
    @BindView(id = R.id.forum_admin_state)
    private TextView adminStateTv;//版主

    private IntentFilter intentFilter;
    private static final int HANDLER_MSG_WHAT_ONLINE = 0x03; //在线
    private static final int HANDLER_MSG_WHAT_OFFLINE = 0x04;//离线

    private LoginBean mLoginBean;
    private ForumApplyAdminBean bean;


    @Override
    public void setRootView() {
        setContentView(R.layout.my_forum_allitemlist);
    }

    @Override
    public void initWidget() {
        TopBarFactory.buildTitleBackBar(this, getResources().getString(R.string.mine_my_fourm_hint));

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE");
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE");
        intentFilter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP");
        mContext.registerReceiver(msgReceiver, intentFilter);

        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Without a stored user, the badge and the moderator labels keep their layout defaults.
        if (mLoginBean != null) {
            setMsgNumber();
            // moderator_type 1 takes precedence over moderator_status, and only this path queries
            // the server for the current application status.
            if (mLoginBean.moderator_type == 1) { //版主
                adminInfoTv.setText("版主管理");
                adminStateTv.setText("");

                queryApplyAdminThread();
            } else {
                // Per the labels: -1 means not applied, 0 under review, 1 approved, 2 rejected.
                // Any other value leaves the labels as they are.
                switch (mLoginBean.moderator_status) {
                    case -1: //申请版主
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("");
                        break;
                    case 0:  //申请版主
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("(审核中...)");
                        break;
                    case 1:  //版主管理
                        adminInfoTv.setText("版主管理");
                        adminStateTv.setText("");
                        break;
                    case 2:  //申请版主
                        adminInfoTv.setText("申请版主");
                        adminStateTv.setText("(申请失败...)");
                        break;
                }
            }
        }
    }

    Handler mHandler = new MyForumItemHandler(this);

    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none are handled after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mContext.unregisterReceiver(msgReceiver);
    }

    private int getUnreadNumber() {
        BaseApplication mainApp = BaseApplication.getInstance();
        // Reads the stored user instead of mLoginBean, so the count follows the current login.
        // Returns 0 when there is none.
        LoginBean bean = (LoginBean) mainApp.getUserPreference(mainApp).readObject("APP_USER_KEY");
        if (bean != null) {
            ChatGroupMsgDB msgDB = ChatGroupMsgDB.getInstance(mContext);
            int unread = msgDB.queryAllUnreadCount(bean.id);
            return unread;
        }
        return 0;
    }

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE".equals(intent.getAction())) {
                mHandler.sendEmptyMessage(HANDLER_MSG_WHAT_ONLINE);
            } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE".equals(intent.getAction())) {
                mHandler.sendEmptyMessage(HANDLER_MSG_WHAT_OFFLINE);
            } else if ("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP".equals(intent.getAction())) {
                // RESP updates the badge directly. A receiver registered without a handler runs
                // onReceive on the main thread.
                setMsgNumber();
            }
        }
    };

    public void setMsgNumber() {
        int num = getUnreadNumber();
        // The badge is hidden at zero; otherwise it shows the text from formatCount.
        if (num > 0) {
            messageNumberTv.setVisibility(View.VISIBLE);
            messageNumberTv.setText(HtmlTextUtils.formatCount(num));
        } else {
            messageNumberTv.setVisibility(View.GONE);
        }
    }

    private void queryApplyAdminThread() {
        if (mLoginBean != null) {
            ForumRequestHelper.applyForumAdminQuery(this, mLoginBean.id);
        }
    }

    @Override
    protected void dispatchNetResponse(String requestCode, int flag, String errCode,
                                       Object object) {
        switch (flag) {
            case 16393:
                // Only "500" is handled; other codes leave the labels untouched.
                if (requestCode.equals("500")) {
                    bean = (ForumApplyAdminBean) object;
                    if (bean != null) {
                        // Status 1 promotes the user and status 2 demotes to type 0 with the
                        // remark. Both persist to preferences and to the application so other
                        // screens see the change. Status 0 only changes the label.
                        switch (bean.status) {
                            case 0: //申请版主
                                adminStateTv.setText("(审核中...)");
                                break;
                            case 1: //版主管理
                                adminInfoTv.setText("版主管理");
                                adminStateTv.setText("");
                                mLoginBean.moderator_status = 1;
                                mLoginBean.moderator_type = 1;
                                mLoginBean.bbs_type_id = bean.type_id;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginBean(mLoginBean);
                                break;
                            case 2: //申请版主
                                adminInfoTv.setText("申请版主");
                                adminStateTv.setText("(申请失败...)");
                                mLoginBean.moderator_status = 2;
                                mLoginBean.moderator_type = 0;
                                mLoginBean.moderator_remark = bean.remark;
                                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                                mAppcation.setLoginBean(mLoginBean);
                                break;
                        }
                    }
                }
                break;
        }
    }

    private void toChatMsgActivity() {
        int notifyCount = (Integer) BaseApplication.getInstance().getSplashPreference(mContext).getValue("KEY_PUSH_MSGCOUNT", Integer.class);

        BaseApplication mainApp = BaseApplication.getInstance();
        LoginBean bean = (LoginBean) mainApp.getUserPreference(mainApp).readObject("APP_USER_KEY");

        ChatGroupMsgDB msgDB = ChatGroupMsgDB.getInstance(mContext);
        int msgCount = msgDB.queryAllUnreadCount(bean.id);
        // The chat screen opens on tab 1 only when the chat database has no unread messages but
        // pushed notifications exist.
        if (msgCount == 0 && notifyCount > 0) {
            ChatMsgMainActivity.launcher(mContext, 1);
        } else {
            ChatMsgMainActivity.launcher(mContext);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_info_message://消息
                toChatMsgActivity();
                break;

            case R.id.rlayout_my_posts://我的帖子
                ActivityLauncher.launch(mContext, ForumMyPostActivity.class);
                break;

            case R.id.rlayout_my_vote:  //我的投票
                ActivityLauncher.launch(mContext, ForumMyVoteActivity.class);
                break;
            //我的运动
            case R.id.rlayout_my_sport:
                ActivityLauncher.launch(mContext, ForumMySportActivity.class);
                break;
            //我的收藏
            case R.id.rlayout_my_collect:
                ActivityLauncher.launch(mContext, MyForumActivity.class);
                break;

            case R.id.rlayout_my_admin:  //版主管理
                // Moderators open the category whose id equals bbs_type_id, taking the first
                // match. If no category matches, a toast is shown.
                if (mLoginBean.moderator_type == 1) {//版主
                    Bundle bundle = new Bundle();
                    //区分板块
                    AppForumCategoryEntity entity = null;
                    List<AppForumCategoryEntity> forumCategoryList = mAppcation.getHomeResult().getmForumCategory();
                    for (int i = 0; i < forumCategoryList.size(); i++) {
                        if (forumCategoryList.get(i).id == mLoginBean.bbs_type_id) {
                            entity = forumCategoryList.get(i);
                            break;
                        }
                    }
                    if (entity != null) {
                        bundle.putSerializable("post_introduce", entity);
                        ActivityLauncher.launch(mContext, ForumPostMainActivity.class, bundle);
                    } else {
                        ViewInject.toast("暂无数据");
                    }
                } else { //普通论坛用户
                    // bean is filled only by the query sent for moderator_type 1. A reply with
                    // status 2 sets the type to 0, which is how this branch is reached with the
                    // failure details. Status 0, or status 2 with no reply yet, does nothing.
                    if (mLoginBean.moderator_status == 2 && bean != null) {
                        Bundle bundle = new Bundle();
                        //apply:0,审核中，1 版主权限，2申请失败
                        bundle.putSerializable("faile_key", bean);
                        ActivityLauncher.launch(mContext, ForumApplyHostActivity.class, bundle);

                    } else if (mLoginBean.moderator_status == -1) {
                        ActivityLauncher.launch(mContext, ForumApplyHostActivity.class);
                    }
                }
                break;
        }
    }
}
