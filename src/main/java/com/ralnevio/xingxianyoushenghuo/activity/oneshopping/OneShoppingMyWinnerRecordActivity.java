/*
 * Shows a user's winning records in a pull-to-refresh list loaded page by page, and lets the owner
 * post a comment (晒单) for a win. initViews picks the user id and sends the first request. It then
 * builds the adapter, hiding per-row actions when another user's records are shown.
 * dispatchNetResponse merges each page into oneEndList and sets the pull mode. widgetClick opens
 * the publish screen for a result, and onActivityResult marks the matching record as commented so
 * the row updates without a reload.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.MyWinnerRecordAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类名： OneShoppingMyWinnerRecordActivity.java
 * @描述：  我的中奖纪录
 *
 */
public class OneShoppingMyWinnerRecordActivity  extends BaseActivity{

	@BindView(id = R.id.one_shopping_mywinnerrecode_listview)
	private PullToRefreshListView mPullToRefreshList;
	private ListView mListView;
	private MyWinnerRecordAdapter oneEndListAdater;
	List<OneShoppingMyWinnerRecordeBean> oneEndList;
	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;
	public static final String WHERE_COME="where_come";
	public static final String WHERE_DATA="where_data";
    /**
     * 1 means the record owner's id arrives as a string in where_data.
     */
    public int mWhereCome=0;
    
    /**
          * 晒单请求code
     */
   private final static int REQCODE_PUBLISH=1001;
    
    
    /**
     * Page index sent with each request; it advances only after a reply of 10 or more records.
     */
    int page=0;
    public String mUseId;
    private LoginBean mLoginBean;
	
    @Override
	protected void dispatchNetResponse(String URl, int _what, String resultCode,
			Object message) {
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();//刷新完毕
		switch (_what) {
		case 86038:
			if("500".equals(URl)){
				// Page 0 clears the list before the null check, so a null reply on the first page
				// empties it and shows the empty layout.
				if(page==0)
				{
					oneEndList.clear();
				}
				if(message!=null){
					List<OneShoppingMyWinnerRecordeBean> newEndList = (List<OneShoppingMyWinnerRecordeBean>)message;
				    if(newEndList.size()>0)
					{
						oneEndList.addAll(newEndList);
						// A reply of 10 or more is a full page, so page advances and pull-up is
						// enabled. A shorter or empty reply allows only pull-down.
						if(newEndList.size()>=10){
							page++;
							mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
						}else{
							mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}else{
						mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						ViewInject.toast(getString(R.string.has_no_more));
					}
				}else{
					// A null reply also closes pull-up.
					mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				oneEndListAdater.refresh(oneEndList);
				initEndListLayout();
			}else{
				// Other status values show the message as a toast and leave the list as it is.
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

// 	获取返回信息
  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		super.onActivityResult(requestCode, resultCode, data);
  		
  		switch (requestCode) {
  			case REQCODE_PUBLISH:
  				// Only a successful return from the publish screen counts; its extras name the
  				// product and term of the commented win.
  				if(resultCode == RESULT_OK){
  					Bundle lBundle=data.getExtras();
  					if(lBundle!=null){
  						String prodId=lBundle.getString("KEY_PROID", null);
  						String termId=lBundle.getString("KEY_TERMID", null);
  						for (OneShoppingMyWinnerRecordeBean lItem : oneEndList) {
  							// A record matches only when both term id and product id are equal.
  							// The first match is marked commented and the loop stops; nothing
  							// changes if none matches.
  							if(lItem.getTerm_id().equals(termId)){
  								if(lItem.getProd_id().equals(prodId)){
  									 lItem.setIs_cmt(1);
  									 oneEndListAdater.notifyDataSetChanged();
  									 break;
  								}
  							}
  						}
  					}
  				}
  			break;

  		default:
  			break;
  		}
  	}
  	
	private void initViews() {
		mLoginBean=(LoginBean)mUserPreference.getObject("APP_USER_KEY");
		mWhereCome=getIntent().getIntExtra(WHERE_COME,0);
		// Where_come 1 takes the where_data string. Otherwise the logged-in id is used, and when
		// logged out the where_data string again.
		if(mWhereCome==1){
			mUseId=getIntent().getStringExtra(WHERE_DATA);
		}else if(mLoginBean!=null){
			mUseId=mLoginBean.id;
		}else{
			mUseId=getIntent().getStringExtra(WHERE_DATA);
		}
		getEndListDatas(true);
		mListView = mPullToRefreshList.getRefreshableView();
		mListView.setOnItemClickListener(new MyWinnerRecordItemClickListener(this));
		// Rows are separated by a 5dp gray_f1 divider.
		ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.gray_f1));  
		mListView.setDivider(sage);  
		mListView.setDividerHeight(DensityUtils.dip2px(this, 5));
		oneEndList=new ArrayList<OneShoppingMyWinnerRecordeBean>();
		oneEndListAdater=new MyWinnerRecordAdapter(mListView, oneEndList);
		// Row actions are hidden for another user's records, that is, when entered with where_come
		// 1 and either logged out or holding a different id.
		if(mWhereCome==1 &&(mLoginBean==null || !mUseId.equals(mLoginBean.id))){
			oneEndListAdater.setLayoutVisible(false);
		}else{
			oneEndListAdater.setLayoutVisible(true);
		}
		oneEndListAdater.setOnClickListener(this);
		mListView.setAdapter(oneEndListAdater);
		mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshList.setOnRefreshListener(new MyWinnerRecordRefreshListener(this));
	}
	
	//标题栏
	private void initTitleBar() {
		TopBarFactory.buildWinningRecordBar(mActivity);
	}
	
	protected void getEndListDatas(boolean isShow){
		// Both branches send the same request; the progress dialog appears only when logged in and
		// isShow is true.
		if(mLoginBean!=null){
			if(isShow){
				showProgressDialog();
			}
			OneShoppingRequestHelper.getOneShoppingMyWinnerRecordList(this, mUseId, page);
		}else{
			OneShoppingRequestHelper.getOneShoppingMyWinnerRecordList(this, mUseId, page);
		}
	}
	
	/*处理数据布局*/
	private void initEndListLayout(){
		// With no records the list is hidden and the empty layout takes type 3.
		if(oneEndList==null||oneEndList.size()<=0){
			mPullToRefreshList.setVisibility(View.GONE);
			emptylayout.setErrorType(3);
		}else{
			mPullToRefreshList.setVisibility(View.VISIBLE);
			emptylayout.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void setRootView() {
		setContentView(R.layout.one_shopping_mywinnerrecorde_activity);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.oneshop_mywinnerrecord_sdbtn:
				// The clicked button's tag holds its row's record. Its ids go to the publish
				// screen under the keys that onActivityResult reads back.
				OneShoppingMyWinnerRecordeBean  lItem= (OneShoppingMyWinnerRecordeBean)v.getTag();
				Intent lSdIntent = new Intent(this,OneShoppingPublishCommentActivity.class);
				lSdIntent.putExtra("KEY_PROID", lItem.getProd_id());
				lSdIntent.putExtra("KEY_TERMID", lItem.getTerm_id());
				startActivityForResult(lSdIntent,REQCODE_PUBLISH);
			break;
		}
	}	

}
