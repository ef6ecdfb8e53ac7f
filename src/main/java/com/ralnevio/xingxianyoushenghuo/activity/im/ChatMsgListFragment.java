/*
 * Fragment form of the conversation list, shown as a tab in ChatMsgMainActivity. It keeps the
 * activity from onAttach as its context, and in onCreate it registers the broadcast receiver and
 * reads the stored login bean. It builds the swipe-menu list in initWidget and reloads
 * conversations from ChatGroupMsgDB on every onResume. Unlike ChatMsgListActivity, onCreate does
 * not redirect to login, so loading relies on a login bean being present; when none exists,
 * ChatMsgMainActivity hides the tabs and shows only notifications.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.im.ChatMsgAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	@BindView(id = R.id.chatmsg_listView)
	private SwipeMenuListView mSwipemenuListView;
	ChatMsgAdapter mAdapter;

	private static final int MSG_WHAT_NET = 3;
	private static final int MSG_WHAT_OFFLINE = 2;
	private static final int MSG_WHAT_ONLINE = 1;

	private List<ChatGroupMsgEntity> mChatGroupmsgList;

	private LoginBean mLoginBean = null;

	private Activity myContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored here because onCreate, the database helpers and the intents all use this activity
		// as context, and onAttach runs before onCreate.
		myContext = activity;
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP");
		// Unregistered only in onDestroy, against the same stored activity.
		myContext.registerReceiver(msgReceiver, filter);
		// Loads mLoginBean without redirecting. initMsgList dereferences its id in onResume, so a
		// login bean must exist whenever this fragment is shown.
		initdata();
	}

	/**
	 * Network responses are not handled here; rows come from the local database.
	 */
	@Override
	protected void dispatchNetResponse(String url, int type, String info,
			Object obj) {

	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_im_chatmsglist, container,
				false);
	}

	/**
	 * The list and adapter created here must exist before onResume calls initMsgList.
	 */
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		initList();
	};

	private void initdata() {
		mLoginBean = (LoginBean) BaseApplication
				.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
	}

	final void initMsgList() {
		List<ChatGroupMsgEntity> result = ChatGroupMsgDB.getInstance(myContext)
				.queryAll(mLoginBean.id);
		// A null result keeps the current rows; a non-null result, even an empty one, replaces
		// them.
		if (result != null) {
			mChatGroupmsgList.clear();
			mChatGroupmsgList.addAll(result);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initList() {
		mChatGroupmsgList = new ArrayList<ChatGroupMsgEntity>();
		mAdapter = new ChatMsgAdapter(mSwipemenuListView, mChatGroupmsgList);
		mSwipemenuListView.setAdapter(mAdapter);
		mSwipemenuListView.setOnItemClickListener(this);
		addMenuItem(mSwipemenuListView);
	}

	private void addMenuItem(SwipeMenuListView listView) {
		listView.setMenuCreator(new ChatMsgFragmentMenuCreator(this));

		// set MenuItemClickListener
		listView.setOnMenuItemClickListener(new ChatMsgFragmentMenuItemClickListener(
				this));
		// set SwipeListener
		listView.setOnSwipeListener(new ChatMsgFragmentSwipeListener(this));

		// set MenuStateChangeListener
		listView.setOnMenuStateChangeListener(new ChatMsgFragmentMenuStateListener(
				this));
	}

	private final BroadcastReceiver msgReceiver = new ChatMsgFragmentReceiver(
			this);

	Handler mHandler = new ChatMsgFragmentHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume shows database changes made while the chat window or another
		// screen was in front.
		initMsgList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		myContext.unregisterReceiver(msgReceiver);
	}

	/**
	 * Item删除
	 */
	final void deleteItem(ChatMsgAdapter adapter, int position) {
		// The removed entity supplies the sender id for deletion from both the conversation table
		// and the message table; position must be a valid index.
		ChatGroupMsgEntity entity = mChatGroupmsgList.remove(position);
		adapter.notifyDataSetChanged();
		ChatGroupMsgDB.getInstance(myContext).deleteBySenderId(entity,
				String.valueOf(mLoginBean.id));
		ChatMsgDB.getInstance(myContext).deleteWidthSenderId(
				entity.getSenderId(), String.valueOf(mLoginBean.id));
	}

	private boolean isLogin() {
		mLoginBean = (LoginBean) BaseApplication
				.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			Intent intent = new Intent(myContext, LoginActivity.class);
			startActivity(intent);
			return false;
		} else
			return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Re-reads the login bean before opening a chat and sends a user with no stored login to
		// LoginActivity instead.
		if (!isLogin())
			return;
		ChatGroupMsgEntity entity = mChatGroupmsgList.get(position);
		// Unread count is cleared in the database first; the row shows the change after the next
		// onResume reload.
		ChatGroupMsgDB.getInstance(myContext).clearUnreadNumBySenderId(
				entity.getSenderId(), entity.getUserId());
		Intent intent = new Intent(myContext, ChatMsgWindowActivity.class);
		intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
		startActivity(intent);

	}
}
