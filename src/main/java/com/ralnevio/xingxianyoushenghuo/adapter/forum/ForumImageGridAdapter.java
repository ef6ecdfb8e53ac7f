/*
 * Holds a trimmed copy of a post's pictures and shows each as a square thumbnail with a fixed side
 * in pixels. setData, or its alias setImages, replaces the copy with at most count pictures and
 * picks the loading call every cell will use, then refreshes the grid.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsImagsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The square thumbnails of a post's pictures in a post list row.
 */
public class ForumImageGridAdapter extends BaseAdapter {

	private final Context context;
	private final int imageSize;
	private final ImageLoader imageLoader = new ImageLoader();
	private final List<ForumBBsImagsEntity> images = new ArrayList<ForumBBsImagsEntity>();
	private boolean useDefaultPic;

	/**
	 * imageSize is the side of a thumbnail in pixels.
	 */
	public ForumImageGridAdapter(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	/**
	 * Shows the first count pictures of images; with useDefaultPic (while the list scrolls) the
	 * placeholder shows until the thumbnail is loaded.
	 */
	public void setData(List<ForumBBsImagsEntity> images, int count, boolean useDefaultPic) {
		this.images.clear();
		if (images != null) {
			// Math.min keeps subList in range. With 9 pictures and a count of 3, the first 3 are
			// kept; with 2 pictures and a count of 3, both are kept. A negative count would make
			// subList throw.
			this.images.addAll(images.subList(0, Math.min(count, images.size())));
		}
		this.useDefaultPic = useDefaultPic;
		notifyDataSetChanged();
	}

	/**
	 * Same as setData.
	 */
	public void setImages(List<ForumBBsImagsEntity> images, int count, boolean useDefaultPic) {
		setData(images, count, useDefaultPic);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_post_image_grid_item, parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.forum_img_iv);
			// The size is set once, at inflation. Recycled cells keep it because imageSize is
			// final.
			image.getLayoutParams().width = imageSize;
			image.getLayoutParams().height = imageSize;
		}
		// Looked up again because the earlier variable is scoped to the if block.
		ImageView image = (ImageView) convertView.findViewById(R.id.forum_img_iv);
		String url = images.get(position).thbpic;
		// The flag is read at bind time, so every cell bound after a setData call follows the
		// latest flag.
		if (useDefaultPic) {
			imageLoader.displayImageWithDefault(image, url, R.drawable.cs_pub_default_pic);
		} else {
			imageLoader.displayImage(image, url);
		}
		return convertView;
	}
}
