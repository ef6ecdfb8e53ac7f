/*
 * Shows a user's second-hand listings in a pull-to-refresh list: either the logged-in user's own
 * (mode 0) or those of the user id passed in the intent (mode 1). initWidget reads the mode and
 * picks the title, and initViews wires the list to usedList through UsedListAdapter2.
 * getUsedListData sends a paged request, and its reply arrives in dispatchNetResponse, which
 * appends to usedList and advances page. A delete reply also goes through dispatchNetResponse and
 * removes the row at delPosition from the same usedList.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.UsedListAdapter2;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.UsedRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *      闲置交易
 */
public class MyUsedActivity extends BaseActivity
{

	/**
	 * Intent extra keys: WHERE_COME holds the int mode, and USE_ID holds the user id string, which
	 * is read only when the mode is 1.
	 */
	public static final String WHERE_COME = "where_come";
	public static final String USE_ID = "use_id";

	public static final String KEY_TYPE  = "type";
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	@BindView(id = R.id.my_house_list_lv)
	private PullToRefreshListView mPullToRefreshList;
	private ListView mListView;

	/**
	 * Next page to request; it starts at 0 and grows by one for each reply that holds 10 or more
	 * items.
	 */
	int page = 0;
	int mWhereCome=0;
	private String mUseId;
	List<UsedListItemBean> usedList;
	private UsedListAdapter2 usedListAdapter;
	LoginBean mLoginBean;
	private String title;
	int delPosition;

	private void initTitleBar()
	{
		TopBarFactory.buildTitleBackBar(mActivity,title);
	}


	@Override
	public void setRootView()
	{
		setContentView(R.layout.csl_my_house_activity);
	}

	@Override
	public void initWidget()
	{
		mWhereCome=getIntent().getIntExtra(WHERE_COME,0);
		title="我的二手";
		if(mWhereCome==1)
		{
			mUseId=getIntent().getStringExtra(USE_ID);
			// The title stays "我的二手" when the logged-in user's id, turned into a string, equals
			// the passed id; a null login or any other id gives "他的二手".
			if(mAppcation.getLoginBean()!=null&&String.valueOf(mAppcation.getLoginBean().id).equals(mUseId))
			{
				title="我的二手";
			}else{
				title="他的二手";
			}
		}
		initTitleBar();
		// Without a network only the error state is shown, and the list is left unconfigured.
		if (!enableNetwork())
		{
			// 网络错误
			mEmptyLayout.setErrorType(1);		
		}
		else
		{
			initViews();
		}
	}

	private void initViews()
	{
		showProgressDialog();
		mListView = mPullToRefreshList.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		mListView.setOverscrollFooter(null);
		mListView.setOverscrollHeader(null);
		// 设置上下滑动时没有阴影
		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_eb)));// 设置分割线的颜色
		mListView.setDividerHeight(DensityUtils.dip2px(mContext, 1));// 设置分割线的高度
		// The adapter is handed usedList, so initData must already have created it, or the adapter
		// gets null.
		usedListAdapter = new UsedListAdapter2(mListView,usedList);
		mListView.setAdapter(usedListAdapter);
		mPullToRefreshList.setOnRefreshListener(new UsedRefreshListener(this));
		mListView.setOnItemClickListener(new UsedItemClickListener(this));
		mListView.setOnItemLongClickListener(new UsedItemLongClickListener(this));
	}

	final boolean isLogined()
	{
		// When no user is stored under "APP_USER_KEY", LoginActivity is opened and false is
		// returned, so the caller sends no request.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if(mLoginBean==null)
		{
			showActivity(this,LoginActivity.class);
			return false;
		}
      return true;

	}

	@Override
	protected void dispatchNetResponse(String urlString, int reqCode, String resultCode, Object resultObj)
	{
		cancelProgressDialog();
	   mPullToRefreshList.onRefreshComplete();
		switch (reqCode)
		{
			case 589825: // 获取二手列表
			// A reply counts as success only when urlString equals "500"; on page 0 the old rows
			// are cleared first, so a refresh replaces the list rather than appending to it.
			if ("500".equals(urlString))
			{
				List<UsedListItemBean> usedData = (List<UsedListItemBean>) resultObj;
				if (page == 0) {
					usedList.clear();
					if (usedData.size() == 0) {
						mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
						// 暂无数据
						mEmptyLayout.setErrorType(3);
					} else {
						mEmptyLayout.setVisibility(View.GONE);
					}
				}
				// A full page enables pull-up loading: 10 items on page 0 moves page to 1 and sets
				// mode BOTH, while 7 items leaves page at 0 and allows only pull-down.
				if (usedData.size() >= 10)
				{
					page++;
					mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
				}
				else
				{
					mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				usedList.addAll(usedData);
				usedListAdapter.setData(usedList);
			}
			else
			{
				// A failure shows resultObj as a toast unless urlString is "-2" or there is no
				// message.
				if(!"-2".equals(urlString) && resultObj != null)
				{
					ViewInject.toast(this, resultObj.toString());
				}
			}

			break;
		case 589829: // 删除二手信息
			if ("500".equals(urlString))
			{
				// delPosition must still index the row chosen for deletion, or a different entry
				// is removed from the list.
				usedList.remove(delPosition);
				usedListAdapter.notifyDataSetChanged();
				ViewInject.toast(getString(R.string.toast_delete_success));
			}else if(resultObj != null){
				ViewInject.toast(resultObj.toString());
			}
				break;
		default:
			break;
		}
		super.dispatchNetResponse(urlString, reqCode, resultCode, resultObj);
	}

	@Override
	public void initData()
	{
		usedList = new ArrayList<UsedListItemBean>();
	}

	@Override
	public void initDataFromThread()
	{
		if(enableNetwork())
		{
		   getUsedListData();
		}
	}
	final void getUsedListData()
	{

		// Mode 1 needs a non-empty user id; mode 0 needs a stored login and uses its id.
		if(mWhereCome==1&&!TextUtils.isEmpty(mUseId))
		{
			UsedRequestHelper.getUsedList(this, mUseId, page, null,null, null, null, null, null);
		}else if(isLogined()&& mWhereCome==0){
			UsedRequestHelper.getUsedList(this, mLoginBean.id, page, null,null, null, null, null, null);
		}
	}

	final void showDelDialog(int position)
	{
	    // The item's id is read here and handed to the confirm handler, which ties the delete to
	    // that entry.
	    String	id=usedList.get(position).getId();
		DialogUtils.showConfirmDialog(mContext,new UsedDeleteConfirm(this,id));
	}
	
}
