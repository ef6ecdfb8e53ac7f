/*
 * Binds each shop review into its row: the writer's head picture and nickname, the score on a
 * rating bar, the time, the text, a strip of picture thumbnails and the shop's reply. The strip is
 * rebuilt on every bind with one new square ImageView per picture. The strip is hidden when there
 * are no pictures, and the reply view when the reply is empty.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.takeaway;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayDiscussBean;

import java.util.Collection;

/**
 * Reviews of a shop: the writer's head and name, score, time, text, a row of its pictures
 * (picSize pixels square each) and the shop's reply.
 */
public class DiscussListAdapter extends BaseListAdapter<TakeAwayDiscussBean> {

	/**
	 * Side of each thumbnail in pixels; the gap after each thumbnail is a twentieth of it.
	 */
	private final int picSize;
	private final ImageLoader imageLoader = new ImageLoader();

	public DiscussListAdapter(Context context, AbsListView listView, Collection<TakeAwayDiscussBean> discusses, int picSize) {
		super(listView, discusses, R.layout.item_takeaway_discuss);
		this.picSize = picSize;
	}

	@Override
	public void convert(ListViewHolder holder, TakeAwayDiscussBean bean, boolean isScrolling) {
		ImageView headIv = holder.get(R.id.iv_discuss_head);
		TextView nameText = holder.get(R.id.tv_discuss_name);
		RatingBar scoreBar = holder.get(R.id.rb_discuss_score);
		TextView timeText = holder.get(R.id.tv_discuss_time);
		TextView contentText = holder.get(R.id.tv_discuss_content);
		LinearLayout picsLayout = holder.get(R.id.llayout_discuss_pics);
		TextView replyText = holder.get(R.id.tv_discuss_reply);
		imageLoader.displayImage(headIv, bean.headimage, R.drawable.cs_pub_default_pic);
		nameText.setText(bean.nickname);
		scoreBar.setRating(bean.score);
		timeText.setText(bean.add_time);
		contentText.setText(bean.content);
		// Clearing first matters because rows are recycled: without it, a reused row would keep
		// the previous review's pictures and add the new ones after them.
		picsLayout.removeAllViews();
		if (bean.pics == null || bean.pics.isEmpty()) {
			picsLayout.setVisibility(View.GONE);
		} else {
			picsLayout.setVisibility(View.VISIBLE);
			for (String pic : bean.pics) {
				ImageView picIv = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picSize, picSize);
				// For example, a picSize of 200 gives a 10-pixel right margin, and integer
				// division makes the margin 0 below 20.
				params.rightMargin = picSize / 20;
				picIv.setLayoutParams(params);
				picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The thumbnail address is each picture address with .thumb.jpg appended.
				imageLoader.displayImage(picIv, pic + ".thumb.jpg", R.drawable.cs_pub_default_pic);
				picsLayout.addView(picIv);
			}
		}
		if (TextUtils.isEmpty(bean.reply)) {
			replyText.setVisibility(View.GONE);
		} else {
			replyText.setVisibility(View.VISIBLE);
			// The reply is shown after the 商家回复 prefix and a colon.
			replyText.setText("商家回复: " + bean.reply);
		}
	}
}
