/*
 * Binds forum category rows, filling each with the category title, its description and its
 * picture.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.adapter.BaseListAdapter;
import com.ralnevio.xingxianyoushenghuo.core.adapter.ListViewHolder;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.home.AppForumCategoryEntity;
import com.ralnevio.xingxianyoushenghuo.view.roundimage.RoundedImageView;

import java.util.List;

public class ForumCategoryAdapter extends
		BaseListAdapter<AppForumCategoryEntity> {

	private ImageLoader imageLoader;

	public ForumCategoryAdapter(AbsListView listView,
			List<AppForumCategoryEntity> list) {
		super(listView, list, R.layout.item_forum_main_alltype);
		// One loader per adapter, shared by all rows.
		this.imageLoader = new ImageLoader();
	}

	@Override
	public void convert(ListViewHolder viewHolder, AppForumCategoryEntity item, boolean isScrolling) {
		RoundedImageView headImg = (RoundedImageView) viewHolder.getView(R.id.type_head_iv);
		TextView titleTv = (TextView) viewHolder.getView(R.id.type_title_tv);
		TextView signTv = (TextView) viewHolder.getView(R.id.type_sign_tv);
		titleTv.setText(item.title);
		signTv.setText(item.desc);
		// While the list scrolls, displayImage is called with the small default icon; at rest
		// display is called with the picture URL alone and no default icon.
		if (isScrolling) {
			imageLoader.displayImage(headImg, item.picture, R.drawable.cs_pub_small_icon);
		} else {
			imageLoader.display(headImg, item.picture);
		}
	}

}
