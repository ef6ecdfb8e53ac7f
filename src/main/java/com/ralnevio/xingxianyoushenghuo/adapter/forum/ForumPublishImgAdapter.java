/*
 * Shows the pictures of a post in progress from the caller's list, which getItems and getImages
 * hand back for the caller to change. A row whose local path is null or blank becomes the add
 * cell, with no delete button. Any other row loads its local picture and wires its delete button
 * to one shared listener. That listener is set through setActivity or setDeleteClickListener,
 * whichever was called last. Cell size comes from the ImageSize and is applied once per inflated
 * view.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.xingxianyoushenghuo.view.AsyncImageView;

import java.util.List;

/**
 * The pictures of a post being written. An item without a local file is the "add" cell; the
 * others show their picture and a delete button whose tag (R.id.selected_view) is the item.
 */
public class ForumPublishImgAdapter extends BaseAdapter {

	private final Context context;
	private final List<ForumPublishContentImgsItem> items;
	private final ImageSize size;
	private final ImageLoader imageLoader = new ImageLoader();
	/**
	 * Shared by all delete buttons; the listener tells which picture was tapped by reading the
	 * R.id.selected_view tag.
	 */
	private View.OnClickListener deleteClickListener;

	public ForumPublishImgAdapter(Context context, List<ForumPublishContentImgsItem> items, ImageSize size) {
		this.context = context;
		this.items = items;
		this.size = size;
	}

	/**
	 * The screen gets the delete clicks (through its widgetClick).
	 */
	public void setActivity(View.OnClickListener activity) {
		// Writes the same field as setDeleteClickListener, so the later of the two calls wins.
		this.deleteClickListener = activity;
	}

	public void setDeleteClickListener(View.OnClickListener listener) {
		this.deleteClickListener = listener;
	}

	/**
	 * The adapter's own list, the "add" cell included.
	 */
	public List<ForumPublishContentImgsItem> getItems() {
		return items;
	}

	/**
	 * Same as getItems.
	 */
	public List<ForumPublishContentImgsItem> getImages() {
		return items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_publish_img_item, parent, false);
			View image = convertView.findViewById(R.id.image);
			// Applied only on inflation. Recycled cells keep this size because size is final.
			image.getLayoutParams().width = size.getWidth();
			image.getLayoutParams().height = size.getHeight();
		}
		ForumPublishContentImgsItem item = items.get(position);
		AsyncImageView image = (AsyncImageView) convertView.findViewById(R.id.image);
		ImageView delete = (ImageView) convertView.findViewById(R.id.forum_grid_item_delete);
		String local = item.getLocalPic();
		// trim makes a path of only spaces count as empty, so that item is also shown as the add
		// cell.
		if (local == null || local.trim().length() == 0) {
			image.setImageResource(R.drawable.cs_forum_publish_post_addpic);
			delete.setVisibility(View.GONE);
			// The listener is cleared as well as hidden, so a cell that once showed a picture
			// cannot fire a delete while it is the add cell.
			delete.setOnClickListener(null);
		} else {
			imageLoader.displayImage(image, local, R.drawable.cs_pub_default_pic);
			delete.setVisibility(View.VISIBLE);
			// The tag is reset on every bind, so a recycled button never carries an earlier
			// picture's item.
			delete.setTag(R.id.selected_view, item);
			delete.setOnClickListener(deleteClickListener);
		}
		return convertView;
	}
}
