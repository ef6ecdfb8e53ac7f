/*
 * Lists chat conversations for the logged-in user, one row per sender, loaded from ChatGroupMsgDB.
 * initData registers a broadcast receiver for three message actions; if no login bean is stored,
 * it opens LoginActivity and finishes. initWidget builds the title bar and a swipe-menu list
 * backed by mChatGroupmsgList. The list is reloaded from the database on every onResume. A
 * swipe-menu delete removes the row from memory and from both message tables, and tapping a row
 * clears its unread count and opens ChatMsgWindowActivity.
 */
package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.im.ChatMsgAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@BindView(id = R.id.chatmsg_listView)
	private SwipeMenuListView mSwipemenuListView;
	ChatMsgAdapter mAdapter;

	private static final int MSG_WHAT_NET = 3;
	private static final int MSG_WHAT_OFFLINE = 2;
	private static final int MSG_WHAT_ONLINE = 1;

	private List<ChatGroupMsgEntity> mChatGroupmsgList;

	/**
	 * Set by isLogin. initMsgList and deleteItem read its id, so they depend on a successful login
	 * check having run first.
	 */
	private LoginBean mLoginBean = null;

	public void initData() {
		super.initData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP");
		// The receiver is unregistered only in onDestroy.
		mContext.registerReceiver(msgReceiver, filter);

		// isLogin both loads mLoginBean and opens LoginActivity when none is stored; this screen
		// then closes itself.
		if (!isLogin())
			finish();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initList();
	}

	private void initTitleBar() {
		TopBarFactory.buildTitleBackBar(mActivity, "消息").setBackCallback(
				new ChatMsgTitleClickListener(this));
	}

	final void initMsgList() {
		List<ChatGroupMsgEntity> result = ChatGroupMsgDB.getInstance(mContext)
				.queryAll(mLoginBean.id);
		// A null query result leaves the current rows untouched; a non-null result, even an empty
		// one, replaces them.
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
		listView.setMenuCreator(new ChatMsgMenuCreator(this));

		// set MenuItemClickListener
		listView.setOnMenuItemClickListener(new ChatMsgMenuItemClickListener(this));
		// set SwipeListener
		listView.setOnSwipeListener(new ChatMsgSwipeListener(this));

		// set MenuStateChangeListener
		listView.setOnMenuStateChangeListener(new ChatMsgMenuStateListener(this));
	}

	private final BroadcastReceiver msgReceiver = new ChatMsgListActivityReceiver(
			this);

	Handler mHandler = new ChatMsgListActivityHandler(this);

	/**
	 * Merges an incoming message into the row of the same sender. That row takes the new content,
	 * type, flag, time and user id, and its unread count goes up by one, for example from 2 to 3.
	 * A message from a sender not yet listed is appended as a new row, and a null message is
	 * ignored.
	 */
	private void addMsgEntity(ChatGroupMsgEntity msgEntity) {
		if (msgEntity != null) {
			for (ChatGroupMsgEntity entity : mChatGroupmsgList) {
				// equals is called on the existing row's sender id, so that id must be non-null.
				if (entity.getSenderId().equals(msgEntity.getSenderId())) {
					entity.setContent(msgEntity.getContent());
					entity.setContentType(msgEntity.getContentType());
					entity.setMsgFlag(msgEntity.getMsgFlag());
					entity.setTime(msgEntity.getTime());
					entity.setUnreadMsgCount(entity.getUnreadMsgCount() + 1);
					entity.setUserId(msgEntity.getUserId());
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
			mChatGroupmsgList.add(msgEntity);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_im_chatmsglist);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume picks up database changes made while another screen was in
		// front.
		initMsgList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(msgReceiver);
	}

	@Override
	public void widgetClick(View v) {
	}

	final void returnBack() {
		onBackPressed();
	}

	/**
	 * Item删除
	 */
	final void deleteItem(ChatMsgAdapter adapter, int position) {
		// The row is removed first, and the removed entity then supplies the sender id for both
		// database deletions. position must be a valid index into mChatGroupmsgList.
		ChatGroupMsgEntity entity = mChatGroupmsgList.remove(position);
		adapter.notifyDataSetChanged();
		ChatGroupMsgDB.getInstance(mContext).deleteBySenderId(entity,
				String.valueOf(mLoginBean.id));
		ChatMsgDB.getInstance(mContext).deleteWidthSenderId(
				entity.getSenderId(), String.valueOf(mLoginBean.id));
	}

	private boolean isLogin() {
		mLoginBean = (LoginBean) BaseApplication
				.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			return false;
		} else
			return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Re-reads the login bean, so a user with no stored login is sent to the login screen
		// instead of the chat.
		if (!isLogin())
			return;
		ChatGroupMsgEntity entity = mChatGroupmsgList.get(position);
		// The unread count is cleared in the database before the chat opens; the in-memory row
		// reflects it after the next onResume reload.
		ChatGroupMsgDB.getInstance(mContext).clearUnreadNumBySenderId(
				entity.getSenderId(), entity.getUserId());
		Intent intent = new Intent(ChatMsgListActivity.this,
				ChatMsgWindowActivity.class);
		intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
		startActivity(intent);

	}

}
