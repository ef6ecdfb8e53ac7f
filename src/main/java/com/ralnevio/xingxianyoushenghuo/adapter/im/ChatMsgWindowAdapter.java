/*
 * Shows the messages of one conversation with two row types. A message whose flag equals
 * IMMsgFlag.OTHER uses the left layout and the other side's icon. Every other flag uses the right
 * layout and the user's icon. Right rows also show a status view unless the message's send status
 * equals SENDSUCCESS.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatMsgEntity;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgFlag;
import com.ralnevio.xingxianyoushenghuo.enums.IMMsgSendStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of one conversation: the other side's on the left with its picture, the user's on
 * the right with theirs and, until the chat server has answered for it, a sending mark.
 */
public class ChatMsgWindowAdapter extends BaseAdapter {

	private static final int TYPE_OTHER = 0;
	private static final int TYPE_SELF = 1;

	private final Context mContext;
	private final List<ChatMsgEntity> mList;
	private final String mOtherIcon;
	private final String mSelfIcon;
	private final ImageLoader mImageLoader = new ImageLoader();
	private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public ChatMsgWindowAdapter(Context context, List<ChatMsgEntity> list, String otherIcon, String selfIcon) {
		mContext = context;
		mList = list;
		mOtherIcon = otherIcon;
		mSelfIcon = selfIcon;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ChatMsgEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, matching TYPE_OTHER and TYPE_SELF, so the list only hands back a recycled row
		// inflated from the same side's layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any flag other than OTHER counts as the user's own message.
		return getItem(position).getMsgFlag() == IMMsgFlag.OTHER.getValue() ? TYPE_OTHER : TYPE_SELF;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgEntity msg = getItem(position);
		boolean self = getItemViewType(position) == TYPE_SELF;
		if (convertView == null) {
			// Inflating only when convertView is null works because the two view types keep left
			// and right rows apart in recycling.
			convertView = LayoutInflater.from(mContext).inflate(
					self ? R.layout.im_item_chatmsg_right : R.layout.im_item_chatmsg_left, parent, false);
		}
		ImageView headIv = (ImageView) convertView.findViewById(R.id.chat_head_iv);
		TextView contentTv = (TextView) convertView.findViewById(R.id.chat_content_tv);
		TextView timeTv = (TextView) convertView.findViewById(R.id.chat_time_tv);
		mImageLoader.displayImage(headIv, self ? mSelfIcon : mOtherIcon, R.drawable.cs_my_head_default_icon);
		contentTv.setText(msg.getContent());
		// A zero or negative time leaves the time blank instead of formatting the epoch.
		timeTv.setText(msg.getTime() > 0 ? mTimeFormat.format(new Date(msg.getTime())) : "");
		if (self) {
			// The status view is looked up only in right rows.
			View statusTv = convertView.findViewById(R.id.chat_status_tv);
			statusTv.setVisibility(msg.getMsgSendStatus() == IMMsgSendStatus.SENDSUCCESS.getValue()
					? View.GONE : View.VISIBLE);
		}
		return convertView;
	}
}
