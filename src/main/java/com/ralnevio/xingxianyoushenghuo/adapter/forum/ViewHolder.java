package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.view.ForumPostGridView;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

/**
 * Holds the views of one post list item.
 */
class ViewHolder {
	public RoundedImageView headImage; // 头像
	public LinearLayout themeLayout;     // 主题
	public TextView nickName; // 昵称
	public TextView replyNumber; // 回帖数
	public TextView goodNumber; // 赞同数
	public TextView sendTime; // 发送时间

	public TextView describeText; // 描述
	public TextView titleText; // 标题
	public ForumPostGridView pictureGrid; // 图片列表
	public ImageView oneImage;
	public ForumImageGridAdapter gridAdapter;

	public ImageView levelImage; // 等级
	public View divider; //分割线
	public TextView pointText;
	public ImageView medalImage; // 勋章
	
	public TextView lookText; //去看看
	public TextView deleteText; //删除
	
}
