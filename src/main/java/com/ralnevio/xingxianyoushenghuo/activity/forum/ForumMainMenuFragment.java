package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ForumApplyHostActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MineSelfSettingActivity;
import com.ralnevio.xingxianyoushenghuo.activity.MyForumActivity;
import com.ralnevio.xingxianyoushenghuo.activity.im.ChatMsgMainActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumApplyAdminBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ActivityLauncher;
import com.ralnevio.xingxianyoushenghuo.view.CircleImageView;

import net.simonvt.menudrawer.MenuDrawer;

import java.util.List;

public class ForumMainMenuFragment extends BaseFragment{
	//头像
	@BindView(id = R.id.forum_slidemenu_headimage)
	private CircleImageView headImageView;

	@BindView(id=R.id.forum_slidemenu_admin)
	private TextView adminInfoTv;
	@BindView(id=R.id.forum_admin_state)
	private TextView adminStateTv;

	@BindView(id = R.id.forum_slidemenu_userinfo,click = true)
	private RelativeLayout userInfoView;
	//昵称
	@BindView(id = R.id.forum_slidemenu_nickname)
	private TextView nicknameTv;
	//等级
	@BindView(id = R.id.forum_slidemenu_level)
	private ImageView levelIv;
	//徽章
	@BindView(id = R.id.forum_slidemenu_motorl)
	private ImageView motrlIv;
	//地址
	@BindView(id = R.id.address_tv)
	private TextView addressTv;
	//性别
	@BindView(id = R.id.forum_slidemenu_sex)
	private ImageView sexIv;

	@BindView(id = R.id.message_number_tv)
	private TextView messageNumberTv;

	/**
	 * 消息
	 */
	@BindView(id = R.id.rlayout_info_message,click = true)
	private RelativeLayout rlayout_info_message;
	/**
	 * 我的发帖
	 */
	@BindView(id = R.id.rlayout_my_posts,click = true)
	private RelativeLayout rlayout_my_posts;
	/**
	 * 我的投票
	 */
	@BindView(id = R.id.rlayout_my_vote,click = true)
	private RelativeLayout rlayout_my_vote;
	/**
	 * 我的活动
	 */
	@BindView(id = R.id.rlayout_my_sport,click = true)
	private RelativeLayout rlayout_my_sport;
	/**
	 * 我的收藏
	 */
	@BindView(id = R.id.rlayout_my_collect,click = true)
	private RelativeLayout rlayout_my_collect;
	/**
	 * 我的版主
	 */
	@BindView(id = R.id.rlayout_my_admin,click = true)
	private RelativeLayout rlayout_my_admin;


	private Context mContext;
	private ImageLoader mImageLoader = new ImageLoader();

	LoginBean mLoginBean;
	private LocalBroadcastManager localBroadcastManager = null;

	private MenuDrawer menuDrawer;

	private ForumApplyAdminBean bean;

	public void setMenuDrawer(MenuDrawer menuDrawer) {
		this.menuDrawer = menuDrawer;
	}
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.csl_forum_slidemenu, null);
		mContext=view.getContext();
		return view;
	}

	private void closeMenuDrawer(){
		if(menuDrawer!=null){
			menuDrawer.closeMenu();
		}
	}


	//未读聊天消息数
	private int getUnreadNumber(){
		LoginBean loginBean=(LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
		int total = loginBean!=null?ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(loginBean.id):0;
		return total;
	}

	public void initNumberView(){
		int pushCount = (Integer) BaseApplication.getInstance().getSplashPreference(mContext).getValue("KEY_PUSH_MSGCOUNT", Integer.class);
		int chatCount=getUnreadNumber();
		int total= pushCount>0?pushCount+chatCount:chatCount;
		if(total>0){
			messageNumberTv.setVisibility(View.VISIBLE);
			messageNumberTv.setText("");
		}else{
			messageNumberTv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		localBroadcastManager=LocalBroadcastManager.getInstance(mContext);
		IntentFilter filter = new IntentFilter("csl.apply.forumbbs.action");
		localBroadcastManager.registerReceiver(new ForumMenuApplyReceiver(this),filter);
	}
	@Override
	public void onResume() {
		super.onResume();
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if(mLoginBean!=null){
			mImageLoader.displayImage(headImageView, mLoginBean.headimage);
			nicknameTv.setText(mLoginBean.nickname);
			mImageLoader.displayImage(levelIv, mLoginBean.level_pic);
			if(StringUtils.isEmpty(mLoginBean.medal_pic)){
				motrlIv.setVisibility(View.GONE);
			}else{
				motrlIv.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(motrlIv, mLoginBean.medal_pic);
			}
			if(	StringUtils.isEmpty(mLoginBean.province) &&
					StringUtils.isEmpty(mLoginBean.city)){
				addressTv.setText("未知");
			}else{
				addressTv.setText(mLoginBean.province+"  "+mLoginBean.city);
			}
			if(mLoginBean.sex==1){
				sexIv.setVisibility(View.VISIBLE);
				sexIv.setImageDrawable(getResources().getDrawable(R.drawable.cs_forum_detail_man));
			}else if(mLoginBean.sex==2){
				sexIv.setVisibility(View.VISIBLE);
				sexIv.setImageDrawable(getResources().getDrawable(R.drawable.cs_forum_detail_woman));
			}else{
				sexIv.setVisibility(View.GONE);
			}
			setApplyAdminInfo();
		}
	}

	@Override
	protected void widgetClick(View v) {
		closeMenuDrawer();
		switch (v.getId()) {
			case R.id.forum_slidemenu_userinfo:
				MineSelfSettingActivity.launcher(mContext);
				break;
			case R.id.rlayout_info_message:
				toChatMsgActivity();
				break;
			case R.id.rlayout_my_posts:
				ActivityLauncher.start(mContext,ForumMyPostActivity.class);
				break;
			case R.id.rlayout_my_vote:
				ActivityLauncher.start(mContext,ForumMyVoteActivity.class);
				break;
			case R.id.rlayout_my_sport:
				ActivityLauncher.start(mContext,ForumMySportActivity.class);
				break;
			case R.id.rlayout_my_collect:
				ActivityLauncher.start(mContext,MyForumActivity.class);
				break;
			case R.id.rlayout_my_admin:
				if(mLoginBean.moderator_type==1){
					Bundle bundle=new Bundle();
					AppForumCategoryEntity tempEntity=null;
					List<AppForumCategoryEntity> listEntity=mAppcation.getHomeResult().getmForumCategory();
					for(int i=0;i<listEntity.size();i++){
						if(listEntity.get(i).id==mLoginBean.bbs_type_id){
							tempEntity=listEntity.get(i);
							break;
						}
					}
					if(tempEntity!=null){
						bundle.putSerializable("post_introduce", tempEntity);
						ActivityLauncher.start(mContext,ForumPostMainActivity.class,bundle);
					}else {
						ViewInject.toast("暂无数据");
					}
				}else if(mLoginBean.moderator_status==2&&bean!=null){
					Bundle bundle=new Bundle();
					bundle.putSerializable("faile_key",bean);
					ActivityLauncher.start(mContext, ForumApplyHostActivity.class, bundle);
				}else if(mLoginBean.moderator_status==-1){
					ActivityLauncher.start(mContext, ForumApplyHostActivity.class);
				}
				break;
			default:
				break;
		}
	}

	//查询版主申请状态
	final void queryApplyAdminThread(){
		if(mLoginBean!=null){
			ForumRequestHelper.applyForumAdminQuery(this,mLoginBean.id);
		}
	}

	final void setApplyAdminInfo(){
		if(mLoginBean.moderator_type==1){
			adminInfoTv.setText("版主管理");
			adminStateTv.setText("");
		}else{
			switch (mLoginBean.moderator_status){
				case -1:
					adminInfoTv.setText("申请版主");
					adminStateTv.setText("");
					break;
				case 0:
					adminInfoTv.setText("申请版主");
					adminStateTv.setText("(审核中...)");
					break;
				case 1:
					adminInfoTv.setText("版主管理");
					adminStateTv.setText("");
					break;
				case 2:
					adminInfoTv.setText("申请版主");
					adminStateTv.setText("(申请失败...)");
					break;
				default:
					break;
			}
		}
	}
	private void toChatMsgActivity(){
		int pushCount = (Integer) BaseApplication.getInstance().getSplashPreference(mContext).getValue("KEY_PUSH_MSGCOUNT", Integer.class);
		LoginBean loginBean =(LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
		int chatCount=loginBean!=null?ChatGroupMsgDB.getInstance(mContext).queryAllUnreadCount(loginBean.id):0;
		if(chatCount==0&&pushCount>0){
			ChatMsgMainActivity.launcher(mContext, 1);
		}else{
			ChatMsgMainActivity.launcher(mContext);
		}
	}

	@Override
	protected void dispatchNetResponse(String action, int what, String url,
			Object returnObj) {
		switch (what) {
			//版主申请查询结果
			case 16393:
				if(action.equals("500")){
					bean =(ForumApplyAdminBean)returnObj;
					if(bean!=null){
						switch (bean.status){
							case 0:
								adminStateTv.setText("(审核中...)");
								break;
							case 1:
								adminInfoTv.setText("版主管理");
								adminStateTv.setText("");
								mLoginBean.moderator_status=1;
								mLoginBean.moderator_type=1;
								mLoginBean.bbs_type_id=bean.type_id;
								mUserPreference.saveObject(mLoginBean,  "APP_USER_KEY");
								mAppcation.setLoginBean(mLoginBean);
								break;
							case 2:
								adminInfoTv.setText("申请版主");
								adminStateTv.setText("(申请失败...)");
								mLoginBean.moderator_status=2;
								mLoginBean.moderator_type=0;//普通用户
								mLoginBean.moderator_remark=bean.remark;
								mUserPreference.saveObject(mLoginBean,  "APP_USER_KEY");
								mAppcation.setLoginBean(mLoginBean);
								break;
							default:
								break;
						}
					}
				}
				break;
			default:
				break;
		}
	}

}
