package com.ralnevio.xingxianyoushenghuo.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.im.ChatMsgWindowAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.im.BaseMsgReq;
import com.ralnevio.xingxianyoushenghuo.core.im.ImClient;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatGroupMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.database.ChatMsgDB;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFlag;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFromType;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgSendStatus;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天窗口: the conversation of the logged-in user with the other side given as extra
 * "KEY_CHATGROUPMSGENTITY" (a ChatGroupMsgEntity; its senderId is the other user). Shows the kept
 * messages, sends new ones through ImClient and keeps them; messages that come while it is open
 * are added by ChatMsgReceiver and ChatMsgHandler and count as read.
 */
public class ChatMsgWindowActivity extends BaseActivity {

	@BindView(id = R.id.chat_listview)
	ListView mListView;
	@BindView(id = R.id.chat_input_et)
	private EditText mInputEt;
	@BindView(id = R.id.chat_send_bt, click = true)
	private Button mSendBt;

	ChatGroupMsgEntity mChatGroupMsgEntity;

	final List<ChatMsgEntity> mChatList = new ArrayList<ChatMsgEntity>();

	ChatMsgWindowAdapter mAdapter;

	/**
	 * True would put the newest message at the top; this window keeps the oldest first (as
	 * ChatMsgDB returns them), so new ones go to the bottom.
	 */
	boolean flag = false;

	final Handler mHandler = new ChatMsgHandler(this);

	private final BroadcastReceiver mMsgReceiver = new ChatMsgReceiver(this);

	private LoginBean mLoginBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.im_activity_chatmsg_window);
	}

	@Override
	public void initData() {
		super.initData();
		mChatGroupMsgEntity = (ChatGroupMsgEntity) getIntent().getSerializableExtra("KEY_CHATGROUPMSGENTITY");
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		if (mLoginBean == null || mChatGroupMsgEntity == null || mChatGroupMsgEntity.getSenderId() == null) {
			if (mLoginBean == null) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			finish();
			return;
		}
		mChatGroupMsgEntity.setUserId(mLoginBean.id);
		TopBarFactory.buildTitleBackBar(mActivity, mChatGroupMsgEntity.getSenderName() != null
				? mChatGroupMsgEntity.getSenderName() : "聊天");

		mChatList.addAll(ChatMsgDB.getInstance(mContext).queryAll(mChatGroupMsgEntity.getSenderId(), mLoginBean.id));
		mAdapter = new ChatMsgWindowAdapter(mContext, mChatList, mChatGroupMsgEntity.getSenderIcon(),
				mLoginBean.headimage);
		mListView.setAdapter(mAdapter);
		mListView.setSelection(mAdapter.getCount() - 1);
		ChatGroupMsgDB.getInstance(mContext).clearUnreadNumBySenderId(mChatGroupMsgEntity.getSenderId(), mLoginBean.id);

		// Makes sure the user is connected to the chat server (logs in the stored user).
		ImClient.getInstance().connect(mContext);
	}

	@Override
	public void registerBroadcast() {
		super.registerBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_ONLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_OFFLINE");
		filter.addAction("com.ralnevio.xingxianyoushenghuo.MSG_ACTION_RESP");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mMsgReceiver, filter);
		}
	}

	@Override
	public void unRegisterBroadcast() {
		super.unRegisterBroadcast();
		mContext.unregisterReceiver(mMsgReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Messages that came while the window was open have been seen.
		if (mLoginBean != null && mChatGroupMsgEntity != null && mChatGroupMsgEntity.getSenderId() != null) {
			ChatGroupMsgDB.getInstance(mContext).clearUnreadNumBySenderId(mChatGroupMsgEntity.getSenderId(),
					mLoginBean.id);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.chat_send_bt) {
			sendMessage();
		}
	}

	private void sendMessage() {
		String content = mInputEt.getText().toString().trim();
		if (content.length() == 0) {
			return;
		}
		ChatMsgEntity msg = new ChatMsgEntity();
		msg.setSenderId(Long.parseLong(mChatGroupMsgEntity.getSenderId()));
		msg.setUserId(mLoginBean.id);
		msg.setContent(content);
		msg.setTime(System.currentTimeMillis());
		msg.setMsgFlag(IMMsgFlag.SELF.getValue());
		msg.setMsgSendStatus(IMMsgSendStatus.SENDING.getValue());
		// The request gives the message its key, which the server's answer names.
		BaseMsgReq req = new BaseMsgReq(msg);
		ChatMsgDB.getInstance(mContext).insert(msg);
		ChatGroupMsgDB.getInstance(mContext).saveLastMsg(msg, mChatGroupMsgEntity.getSenderName(),
				mChatGroupMsgEntity.getSenderIcon(), IMMsgFromType.PERSON.getValue(), false);
		ImClient.getInstance().sendMessage(req);

		mInputEt.setText("");
		mChatList.add(msg);
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
