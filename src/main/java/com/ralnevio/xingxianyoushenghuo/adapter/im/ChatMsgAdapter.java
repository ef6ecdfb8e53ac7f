/*
 * Binds each conversation of a swipe-menu list. The row shows the sender's icon (default head icon
 * as placeholder), the sender's name, the last message, its time and an unread badge. Times are
 * formatted as month-day hour:minute, and a time of zero or less leaves the time field blank.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.CommonAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.im.ChatGroupMsgEntity;
import com.ralnevio.xingxianyoushenghuo.view.swipe.menu.SwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The conversation list: the other side's picture and name, the last message, its time and the
 * unread count.
 */
public class ChatMsgAdapter extends CommonAdapter<ChatGroupMsgEntity> {

	private final ImageLoader mImageLoader = new ImageLoader();

	/**
	 * The fixed pattern and locale give the same text on any device; for example, 3 February at
	 * 14:05 in the default time zone becomes 02-03 14:05.
	 */
	private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public ChatMsgAdapter(SwipeMenuListView listView, List<ChatGroupMsgEntity> datas) {
		super(listView, datas, R.layout.im_item_chatmsg_list);
	}

	@Override
	public void convert(ViewHolder holder, ChatGroupMsgEntity item, boolean isScrolling) {
		ImageView headIv = holder.getView(R.id.chatmsg_head_iv);
		TextView nameTv = holder.getView(R.id.chatmsg_name_tv);
		TextView contentTv = holder.getView(R.id.chatmsg_content_tv);
		TextView timeTv = holder.getView(R.id.chatmsg_time_tv);
		TextView unreadTv = holder.getView(R.id.chatmsg_unread_tv);

		mImageLoader.displayImage(headIv, item.getSenderIcon(), R.drawable.cs_my_head_default_icon);
		nameTv.setText(item.getSenderName());
		contentTv.setText(item.getContent());
		// The time is taken as milliseconds since the epoch, the unit new Date expects.
		timeTv.setText(item.getTime() > 0 ? mTimeFormat.format(new Date(item.getTime())) : "");
		// Zero and negative counts hide the badge, and a count of 7 shows as 7.
		if (item.getUnreadMsgCount() > 0) {
			unreadTv.setVisibility(View.VISIBLE);
			unreadTv.setText(String.valueOf(item.getUnreadMsgCount()));
		} else {
			unreadTv.setVisibility(View.GONE);
		}
	}
}
