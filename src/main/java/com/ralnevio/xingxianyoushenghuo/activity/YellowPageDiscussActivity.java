/*
 * Comment screen for a shop or news item: it pages comments from the server into a pull-to-refresh
 * list and lets a logged-in user post new ones. Requests go through YellowPageRequestHelper, and
 * answers return in dispatchNetResponse with mid 8 for a comment page and mid 7 for a post. mPage
 * counts loaded pages and is reset by pull-down; a successful post is put at the top locally and
 * sets isPublish. On leaving, comeBackIntent sets a result chosen by WHERE_COME_IN, and unsent
 * input first raises an exit confirm dialog.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.CommentAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.helper.YellowPageRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YellowPageDiscussActivity extends BaseActivity{
	/**商铺评论界面跳转标识*/
	public static final String WHERE_COME_IN = "where_in";
	/**商铺评论类型标识*/
	public static final String COMMENT_TYPE = "comment_type";
	/**黄页评论提交返回码*/
	public static final int YP_DISCUSS_CODE = 201;
	/**资讯评论提交返回码*/
	public static final int NEWS_DISCUSS_CODE = 203;
	
	/**
	 * With click = true, taps on this view reach widgetClick, where they start submit.
	 */
	@BindView(click = true, id = R.id.discuss_commit_tv)
	TextView discussCommitTv;
	@BindView(id = R.id.discuss_input_tv)
	private EditText discussInputTv;
	@BindView(id = R.id.disscus_lv)
	PullToRefreshListView mRefreshLayout;
	
	private ListView mListView;
	private LoginBean mLoginBean;
	private CommentAdapter mDiscussItemAdapter;
	
	/**
	 * Sent with each comment request; it advances only after a full page of 10 arrives and goes
	 * back to 0 on pull-down.
	 */
	private int mPage = 0;//当前页
	/**
	 * Package-visible, unlike most fields; submit posts nothing while it is false.
	 */
	boolean isInput = false;
	/**
	 * 评论数量
	 */
	private int discussNumber = 0;
	/**
	 * 是否进行了评论
	 */
	private boolean isPublish=false;
	/**
	 * Comment type from the intent, sent with every request; 2 selects adapter show type 1.
	 */
	private int type;
	/**
	 * Texts posted in this session, handed back to the news detail screen as a string array.
	 */
	private ArrayList<String> mDisscusList;
	/**
	 * Shared with the adapter: cleared when page 0 arrives, appended for later pages, and new
	 * local posts go in at index 0.
	 */
	private List<CommentEntity> mCommentList;
	
	private String mShopId;
	
	/**
	 * Return code from WHERE_COME_IN; it picks which result comeBackIntent sets.
	 */
	private int whereCodeType;
	/**
	 * Exit confirm dialog, replaced each time showDelDialog runs.
	 */
	Dialog dialog;
	private int showType;
	@Override
	protected void dispatchNetResponse(String status, int mid, String msg, Object obj) {
		// Both indicators are stopped for every response, whatever its mid or status.
		cancelProgressDialog();
		mRefreshLayout.onRefreshComplete();
		switch (mid) {
			case 8:
				if(status.equals("500")){
					List<CommentEntity> resultList=(List<CommentEntity>)obj;
					// Page 0 replaces the list, so a pull-down refresh does not duplicate rows.
					if(mPage==0){
						mCommentList.clear();
					}
					if(null!=resultList&&resultList.size()>0){
						// A full page means more may exist: e.g. 10 rows on page 0 make the next
						// request page 1 and keep pull-up, while 7 rows leave mPage unchanged and
						// allow pull-down only.
						if(resultList.size()>=10){
							mPage++;
							mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
						}else{
							mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						mCommentList.addAll(resultList);
					}else{
						mRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					mDiscussItemAdapter.setData(mCommentList);
				}else{
					ViewInject.toast(getString(R.string.exception_find_good_data_get_fail));
				}
				break;
			case 7:
				//商铺写评论
				if(status.equals("500")){
					ViewInject.toast(getString(R.string.toast_comment_success));
					discussNumber++;
					// The posted text is read again from the input box, so the box must still hold
					// it when this response arrives; it is captured before the box is cleared.
					String content = discussInputTv.getText().toString().trim();
					mDisscusList.add(content);
					if(!isPublish){
						isPublish = true;
					}
					discussInputTv.setText("");
					addDiscussItem(content);
				}else if(status.equals("501")){
					ViewInject.toast(getString(R.string.exception_toast_comment_fail));
				}else if(status.equals("503")){
					ViewInject.toast(getString(R.string.toast_comment_success));
				}else if(status.equals("504")){
					ViewInject.toast(getString(R.string.exception_toast_comment_has_forbidden));
				}
				break;
			default:
				break;
			}
			
	}
	
	/**
	 * Used only to post the delayed first load.
	 */
	private Handler mHandler = new Handler();

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		super.initData();
		mDisscusList=new ArrayList<String>();
		mCommentList=new ArrayList<CommentEntity>();
		// May be null here; isLogined reloads it before any post.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		
		// getExtras() must be non-null; shop_id falls back to "0".
		mShopId=getIntent().getExtras().getString("shop_id", "0");
		type=getIntent().getExtras().getInt(COMMENT_TYPE, 0);
		// Type 2 maps to show type 1 for CommentAdapter; every other type maps to 0.
		if(2==type){
			showType=1;
		}else{
			showType=0;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_yellowpage_discuss);
		// Defaults to 0, which matches neither return code, so comeBackIntent then sets no result.
		whereCodeType = getIntent().getExtras().getInt(WHERE_COME_IN,0);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		TopBarFactory.buildYellowPageCommentsBar(mActivity).setBackCallback(new YellowPageDiscussBackListener(this));
	}

	private void initView() {
		discussInputTv.addTextChangedListener(new DiscussInputWatcher2(this));
		mListView=mRefreshLayout.getRefreshableView();
		// Starts with both directions; the first response narrows it to pull-down when fewer than
		// 10 comments come back.
		mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		mDiscussItemAdapter=new CommentAdapter(mListView, mCommentList,showType);
		mListView.setAdapter(mDiscussItemAdapter);
		mRefreshLayout.setOnRefreshListener(new YellowPageDiscussRefreshListener(this));
		autoRefresh();
	}

	final void comeBackIntent() {
		// With no post this session no result is set; in every case the session list is cleared,
		// the keyboard hidden and the screen finished.
		if (isPublish) {
			switch (whereCodeType) {
			case YP_DISCUSS_CODE://返回黄页详情中
				Intent detailIntent = new Intent();
				detailIntent.setClass(YellowPageDiscussActivity.this, YellowPageDetailActivity.class);
				// At most the first 10 comments go back, e.g. 23 loaded sends 10 and 4 sends 4;
				// local posts sit at the front because they are inserted at index 0.
				int size = mCommentList.size();
				if(size>10){
					size = 10;
				}
				List<CommentEntity> newComments = new ArrayList<CommentEntity>();
				for (int i = 0; i < size; i++) {
					newComments.add(mCommentList.get(i));
				}
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("newComment", (Serializable)newComments);
				// This counts posts made on this screen, not the comments sent.
				bundle.putInt("newCommentCount", discussNumber);
				detailIntent.putExtras(bundle);
				setResult(YP_DISCUSS_CODE, detailIntent);
				break;
			case NEWS_DISCUSS_CODE://返回资讯详情中
				Intent intent = new Intent(YellowPageDiscussActivity.this,NewsdetailsActivity.class);
				String [] strs = new String [mDisscusList.size()]; 
				for (int i = 0; i < mDisscusList.size(); i++) {
					strs[i] = mDisscusList.get(i);
				}
				intent.putExtra("dislist", strs);
				setResult(NEWS_DISCUSS_CODE, intent);
				break;
			}
		}
		mDisscusList.clear();
		softHideDimmiss();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Unsent text asks for confirmation first; when enableNetwork is false the screen finishes
		// without setting a result.
		if (isUpdateInfo()) {
			showDelDialog();
		}else {
			if (enableNetwork()) comeBackIntent();
			else finish();
		}
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_iv:
			// Unlike onBackPressed, the title back icon skips the network check.
			if(isUpdateInfo()){
				showDelDialog();
			}else{
				comeBackIntent();
			}
			break;
		case R.id.discuss_commit_tv://发表评论
			submit();
			break;
		default:
			break;
		}
		
	}
	
	private void addDiscussItem(String discuss){
		// Builds the comment from the user's profile and the current time, so a post shows without
		// refetching; mLoginBean must be non-null, which submit's login check ensures.
		CommentEntity discussItem=new CommentEntity();
		discussItem.setContent(discuss);
		discussItem.setLevel_pic(mLoginBean.level_pic);
		discussItem.setHeadimage(mLoginBean.headimage);
		discussItem.setNickname(mLoginBean.nickname);
		discussItem.setMedal_pic(mLoginBean.medal_pic);
		discussItem.setTime(DateUtils.getCurrentTime());
		mCommentList.add(0, discussItem);
		// Setting the adapter again redraws the list with the new first row.
		mListView.setAdapter(mDiscussItemAdapter);
		
	}
	
	/**
	 * 提交评论信息
	 */
	private void commitTo(String discuss){
		// Falls back to user id "0" when no user or an empty id is present.
		String userId = "0";
		if(mLoginBean!=null && !StringUtils.isEmpty(mLoginBean.id)){
			userId = mLoginBean.id;
		}
		YellowPageRequestHelper.submitToYellowDiscuss(this, userId, mShopId, String.valueOf(type), discuss);
	}
	/**
	 * 自动刷新
	 */
	private void autoRefresh(){
		// The first load is posted with a 500 ms delay instead of being requested inline.
		mHandler.postDelayed(new YellowPageDiscussRefreshRunnable(this), 500L);//第一次网络请求
	}
	
	final void onDownToRefresh(){
		// Pull-down restarts at page 0 so the response replaces the list; pull-up reuses mPage as
		// advanced by the last full page.
		mPage = 0;
		getCommentListThread();
	}
	
	final void onUpToRefresh(){
		getCommentListThread();
	}
	/**
	 * 获取评论列表
	 */
	private void getCommentListThread(){
		YellowPageRequestHelper.getYellowPageCommentList(this, mShopId, String.valueOf(type), String.valueOf(mPage));
	}
	/**
	 * 输入框是否有内容
	 */
	private boolean isUpdateInfo(){
		// Whitespace-only input counts as empty.
		return !StringUtils.isEmpty(discussInputTv.getText().toString().trim());
	}
	/**
	 * 弹出返回确认对话框
	 */
	private void showDelDialog(){
		// Closes an earlier dialog so two never stack.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtils.showExitConfirmDialog(mContext, new YellowPageDiscussBackConfirmListener(this), new YellowPageDiscussDismissListener(this));
	}
	
	@Override
	protected void onDestroy() {
		//回收ImageView
		if(mListView!=null){
			// Visits only rows now attached to the list, tagging each head image with
			// imgview_cancel and dropping its bitmap before the base teardown.
			for (int i = 0; i < mListView.getChildCount(); i++) {
				ImageView itemHeadImg=(ImageView) mListView.getChildAt(i).findViewById(R.id.yp_discuss_head);
				if(null!=itemHeadImg){
					itemHeadImg.setTag(R.id.imgview_cancel, true);
					itemHeadImg.setImageBitmap(null);
				}
			}
		}
		super.onDestroy();
	}
		
	/**
	 * 提交黄页/商家评论请求
	 */
	private void submit() {
		// Checks run in order: network, login, which opens the login screen on failure, ban flag,
		// then the input.
		if(!isNetwork()){//网络未链接
			return ;
		}
		if(!isLogined()){//没有登陆，弹出登陆界面
			return;
		}
		if(mLoginBean.forbid==1){
			ViewInject.toast(getString(R.string.forbid_tip));
			return;
		}
		String discuss = discussInputTv.getText().toString().trim();
		
		// While isInput is false nothing is sent or shown; empty trimmed text only gets a toast.
		if(isInput){
			if(!discuss.isEmpty()){
				commitTo(discuss);
			}else{
				ViewInject.toast(getString(R.string.toast_comment_content_null));
			}
		}
	}
	/**true 已经登陆
	 * false 未登陆
	 */
	private boolean isLogined(){
		boolean isLoginSucess =true;
		// Reloads the user on each call so a login finished in LoginActivity is seen; with no user
		// it opens LoginActivity and returns false.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
	    if(mLoginBean==null){
	    	isLoginSucess=false;
	    	Intent intent = new Intent(YellowPageDiscussActivity.this, LoginActivity.class);
		    startActivity(intent);
	    }
	    return isLoginSucess;
	}
	
}
