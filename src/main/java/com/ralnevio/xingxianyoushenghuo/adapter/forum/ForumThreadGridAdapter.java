/*
 * Feeds a grid of vote choices inside a post list row. setData copies the given choices into the
 * adapter's own list and redraws. getView shows each choice's thumbnail and its vote count
 * followed by 票. Thumbnails are squares of imageSize pixels, sized once when a cell is inflated.
 * The useDefaultPic flag from the last setData call picks which loader call is used for every
 * cell.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumVoteChoicesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture choices of a vote in a post list row: the thumbnail and the votes it has.
 */
public class ForumThreadGridAdapter extends BaseAdapter {

	private final Context context;
	private final int imageSize;
	private final ImageLoader imageLoader = new ImageLoader();
	/**
	 * Owned list: adding to or removing from the caller's list later changes nothing here until
	 * setData is called again.
	 */
	private final List<ForumVoteChoicesEntity> choices = new ArrayList<ForumVoteChoicesEntity>();
	private boolean useDefaultPic;

	/**
	 * imageSize is the side of a thumbnail in pixels.
	 */
	public ForumThreadGridAdapter(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	/**
	 * Shows choices; with useDefaultPic (while the list scrolls) the placeholder shows until the
	 * thumbnail is loaded.
	 */
	public void setData(List<ForumVoteChoicesEntity> choices, boolean useDefaultPic) {
		this.choices.clear();
		// A null list leaves the grid empty.
		if (choices != null) {
			this.choices.addAll(choices);
		}
		this.useDefaultPic = useDefaultPic;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_post_vote_image_item, parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.forum_img_iv);
			// The size is applied only on inflation, and recycled cells keep the size they already
			// have.
			image.getLayoutParams().width = imageSize;
			image.getLayoutParams().height = imageSize;
		}
		ForumVoteChoicesEntity choice = choices.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.forum_img_iv);
		TextView count = (TextView) convertView.findViewById(R.id.forum_vote_count_tv);
		if (useDefaultPic) {
			// The placeholder variant is used only while the flag from setData is set; otherwise
			// the loader is called with no default drawable.
			imageLoader.displayImageWithDefault(image, choice.getThbpic(), R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.displayImage(image, choice.getThbpic());
		}
		// A count of 12 shows as 12票.
		count.setText(choice.getCount() + "票");
		return convertView;
	}
}
