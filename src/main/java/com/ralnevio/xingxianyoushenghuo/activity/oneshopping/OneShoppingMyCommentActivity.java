/*
 * Shows a user's posted comment entries (晒单) in a pull-to-refresh list, loaded one page at a time.
 * initWidget builds the title bar, then initViews decides whose entries to show, sends the first
 * request, and wires the adapter and listeners. dispatchNetResponse merges each reply into
 * oneEndList, advances page and switches the pull mode to allow or block loading more. Row button
 * clicks reach widgetClick, which reads the row's entry from the view tag to open product details
 * or to share.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.MyCommentListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmUserInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.xingxianyoushenghuo.utils.ShareHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlBuilder;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类名： OneShoppingMyCommentActivity.java
 * @描述：  我的晒单
 *
 */
public class OneShoppingMyCommentActivity extends BaseActivity{
	
	@BindView(id = R.id.one_shopping_mycomment_listview)
	private PullToRefreshListView mPullToRefreshList;
	private ListView mListView;
	private MyCommentListAdapter oneEndListAdater;
	List<OneShoppingMyCommentBean> oneEndList;
	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;
	public static final String WHERE_COME="where_come";
	public static final String WHERE_DATA="where_data";
    /**
     * Set from the where_come extra: 1 takes the user id from the FourmUserInfoBean in where_data;
     * any other value uses the logged-in user's id.
     */
    int mWhereCome=0;
    /**
     * A reply for page 0 replaces the list; the index advances only after a reply of 10 or more
     * entries.
     */
    int page=0;
    private String mUseId;
    LoginBean mLoginBean;
    FourmUserInfoBean mUserInfoBean;
	
	@Override
	protected void dispatchNetResponse(String URl, int _what, String resultCode,
			Object message) {
		// The progress dialog and pull indicator close before the switch, so they end on success,
		// failure or an unhandled code alike.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();//刷新完毕
		switch (_what) {
		case 86039:
			// The first argument carries the status: "500" loads the data, and any other value
			// shows message as a toast.
			if("500".equals(URl)){
				if(message!=null){
					List<OneShoppingMyCommentBean> newEndList = (List<OneShoppingMyCommentBean>)message;
					// Page 0 replaces the list, but the clear sits inside the null check, so a
					// null message leaves the old entries shown.
					if(page==0)
					{
						oneEndList.clear();
					}
					if(newEndList.size()>0)
					{
						oneEndList.addAll(newEndList);
						// Ten or more entries count as a full page, so page advances and pull-up
						// is enabled to fetch the next one. Example: 10 entries on page 0 give
						// page 1 with mode BOTH, and a following reply of 4 keeps page at 1 and
						// allows only pull-down.
						if(newEndList.size()>=10){
							page++;
							mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
						}else{
							mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}else{
						// An empty page closes pull-up and tells the user there is nothing more.
						mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						ViewInject.toast(getString(R.string.has_no_more));
					}
				}
				// The adapter and the empty view are updated even when message was null.
				oneEndListAdater.refresh(oneEndList);
				initEndListLayout();
			}else{
				if(message!=null){
					ViewInject.toast(message.toString());
				}
			}
			break;
		}
	}
	
	@Override
	public void initWidget() {
		initTitleBar();
	    initViews();
	}

	private void initViews() {
		mLoginBean=(LoginBean)mUserPreference.getObject("APP_USER_KEY");
		mWhereCome=getIntent().getIntExtra(WHERE_COME,0);
		if(mWhereCome==1){
			mUserInfoBean = (FourmUserInfoBean)getIntent().getSerializableExtra(WHERE_DATA);
			mUseId=mUserInfoBean.userid;
		}else{
			mUseId=mLoginBean.id;
		}
		showProgressDialog();
		getEndListDatas();
		mListView = mPullToRefreshList.getRefreshableView();
		oneEndList=new ArrayList<OneShoppingMyCommentBean>();
		oneEndListAdater=new MyCommentListAdapter(mListView, oneEndList);
		oneEndListAdater.setClickListener(this);
		mListView.setAdapter(oneEndListAdater);
		mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshList.setOnRefreshListener(new MyCommentRefreshListener(this));
		mListView.setOnItemClickListener(new MyCommentItemClickListener(this));
	}
		
	private void initTitleBar() {
		TopBarFactory.buildShowRecordBar(mActivity);
	}
	
	protected void getEndListDatas(){
		// A request needs a user id, so it goes out when logged in, or when logged out with a
		// non-empty mUseId. Otherwise the dialog opened in initViews is closed here, since no
		// reply will come to close it.
		if(mLoginBean!=null){
			OneShoppingRequestHelper.getOneShoppingMyCmtList(this, mUseId, page);
		}else if(mLoginBean==null && !TextUtils.isEmpty(mUseId)){
			OneShoppingRequestHelper.getOneShoppingMyCmtList(this, mUseId, page);
		}else{
			cancelProgressDialog();
		}
	}
	
	/*处理数据布局*/
	private void initEndListLayout(){
		// An empty list hides the list view and shows type 3 of the empty layout with a no-data
		// message.
		if(oneEndList==null||oneEndList.size()<=0){
			mPullToRefreshList.setVisibility(View.GONE);
			emptylayout.showErrorMessage(3,"抱歉,暂无数据!");
		}else{
			mPullToRefreshList.setVisibility(View.VISIBLE);
			emptylayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.one_shopping_mycomment_activity);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.oneshop_mycomment_bottom_sq:
			// The clicked button's tag holds its row's entry; the detail screen gets the product
			// id and a term_id of "0".
			OneShoppingMyCommentBean lItem=(OneShoppingMyCommentBean)v.getTag();
			Intent lDetailIntent = new Intent(this,OneShoppingDetailActivity.class);
			lDetailIntent.putExtra("id",lItem.getProd_id());
			lDetailIntent.putExtra("term_id", "0");
			startActivity(lDetailIntent);
			break;
		case R.id.oneshop_mycomment_bottom_share:
			OneShoppingMyCommentBean lShareItem=(OneShoppingMyCommentBean)v.getTag();
			share(lShareItem);
			break;
		}
	}
	
	private void share(OneShoppingMyCommentBean data){
		// The first thumbnail is the share image; a null or empty list shares without one.
		List<String> images=data.getThb_pictures();
		String shareImage=null;
		if(images!=null && !images.isEmpty()){
			shareImage=images.get(0);//有效,则默认取第1张,否则为空
		}
		// The login is read again so the link carries the current user, or a null user id when
		// logged out.
		mLoginBean=(LoginBean)mUserPreference.getObject("APP_USER_KEY");
		String user_id =null;
		if(mLoginBean!=null){
			user_id=mLoginBean.id;
		}
		String shareUrl = UrlBuilder.oneYuanCommentUrl(data.getId(),user_id);
		// The title is built from the term number, e.g. term 12 gives "第12期", and the entry's
		// content is the share text.
		ShareHelper.getInstance().share(OneShoppingMyCommentActivity.this, "第"+data.getTerm_no()+"期", data.getContent(),  shareImage, 10, user_id, data.getProd_id(), shareUrl);
	}
	
}
