/*
 * Shows a paged, pull-to-refresh list of banned forum users for the ban type passed in the intent,
 * and sends ban-state changes for listed users. initWidget builds the list and its adapter and
 * then requests page 0. Each list response appends to the list and picks the refresh mode.
 * adminForBid stores the target user and flag before sending, and a successful response broadcasts
 * the returned count and removes the row at mPosition.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumBannedListAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.ForumKeys;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmBannedListBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ForumRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumBannedListActivity extends BaseActivity
{
	@BindView(id = R.id.banned_list_lv)
	private PullToRefreshListView mBalanedListView;
	public final static String BANNED_TYPE = "banned_type";
	/**
	 * Ban category read from the BANNED_TYPE extra and sent with every list and ban request.
	 */
	private int bannedType = 0;
	List<FourmBannedListBean> bannedListBeanList;
	private ForumBannedListAdapter forumBannedListAdapter;
	/**
	 * Next page to request; it advances only when a response returns a full page.
	 */
	int mPage = 0;
	/**
	 * Row removed when a ban change succeeds, so it must still point at the row the request was
	 * made for.
	 */
	int mPosition = 0;

	private LoginBean loginBean;
	private String forbidUserId;
	private int forbidFlag;

	@Override
	protected void dispatchNetResponse(String actionUrl, int id, String responseStr, Object responseObj)
	{
		super.dispatchNetResponse(actionUrl, id, responseStr, responseObj);
		// Runs for every response before the switch, whatever its id or result.
		cancelProgressDialog();
		mBalanedListView.onRefreshComplete();
		switch (id)
		{
		// banned user list loaded
		case 16387:
			if (actionUrl.equals("500"))
			{
				@SuppressWarnings("unchecked")
				List<FourmBannedListBean> bannedListBeanLists = (List<FourmBannedListBean>) responseObj;
				if (bannedListBeanLists != null && !bannedListBeanLists.isEmpty())
				{
					// A page of 50 or more rows means more may follow. For example, 50 rows move
					// mPage from 0 to 1 and enable pull-up, while 12 rows allow only pull-down.
					if (bannedListBeanLists.size()>=50){
						mPage ++;
						mBalanedListView.setMode(Mode.BOTH);
					}else{
						mBalanedListView.setMode(Mode.PULL_FROM_START);
					}
					bannedListBeanList.addAll(bannedListBeanLists);
				}else{
					mBalanedListView.setMode(Mode.PULL_FROM_START);
				}
				forumBannedListAdapter.notifyDataSetChanged();
			}
			break;
		// ban state of a user changed
		case 16388:
			if (actionUrl.equals("500"))
			{
				try
				{
					// The msg field is itself a JSON string, and count is parsed out of it. A
					// parse failure skips the broadcast, but the row is still removed.
					String msg = new JSONObject(responseStr).getString("msg");
					int count = new JSONObject(msg).getInt("count");
					sendForbidBroadCast(count,bannedType,forbidUserId,forbidFlag);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				bannedListBeanList.remove(mPosition);
				forumBannedListAdapter.notifyDataSetChanged();
			} else if(actionUrl.equals("502")){
				ViewInject.toast("设置失败!");
			}else if (actionUrl.equals("504")){
				ViewInject.toast("不是所属分类版主!");
			}
			break;
		}
	}

	@Override
	public void initWidget()
	{
		super.initWidget();
		TopBarFactory.buildBannedListBar(this);
		// The intent must carry extras, or getExtras() returns null and this line throws.
		bannedType = getIntent().getExtras().getInt(BANNED_TYPE, 0);
		mBalanedListView.setMode(Mode.PULL_FROM_START);
		bannedListBeanList = new ArrayList<FourmBannedListBean>();
		forumBannedListAdapter = new ForumBannedListAdapter(mBalanedListView.getRefreshableView(), bannedListBeanList);
		mBalanedListView.getRefreshableView().setAdapter(forumBannedListAdapter);
		forumBannedListAdapter.setOnBannedItemClickListener(new BannedListItemListener(this));
		mBalanedListView.setOnRefreshListener(new BannedListRefreshListener(this));
		// The first page is requested with mPage 0 under a progress dialog, which
		// dispatchNetResponse cancels.
		showProgressDialog();
		getBBsforbidListThread();
	}

	final void getBBsforbidListThread()
	{
		ForumRequestHelper.bbsforbidlist(this,bannedType,mPage);
	}

	final void adminForBid(String forbidUserId,int forbidFlag)
	{
		this.forbidUserId = forbidUserId;
		this.forbidFlag = forbidFlag;
		// The logged-in user is read from preferences once and then cached; if none is stored, no
		// request is sent.
		if (loginBean == null){
			loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).getObject("APP_USER_KEY");
		}
		if (loginBean != null){
			ForumRequestHelper.adminforbid(this,loginBean.id,forbidUserId,bannedType,forbidFlag);
		}
	}

	private void sendForbidBroadCast(int count,int forbidTypeId,String forbidUserId,int forbidFlag) {
		Intent intent = new Intent(ForumKeys.forbidAction);
		Bundle bundle = new Bundle();
		bundle.putInt(ForumKeys.forbidCountKey, count);
		bundle.putInt(ForumKeys.forbidTypeIdKey, forbidTypeId);
		bundle.putInt(ForumKeys.forbidFlagKey, forbidFlag);
		bundle.putString(ForumKeys.forbidUserIdKey, forbidUserId);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	@Override
	public void setRootView()
	{
		setContentView(R.layout.forum_activity_banned_list_main);
	}
}
