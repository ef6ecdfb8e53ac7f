/*
 * Lists the image buckets straight from activity.dataList on every call, so the rows follow
 * whatever list the activity holds at that moment. Covers load through activity.cache with
 * activity.callback. The row's image view is tagged with the cover path, so a reused row is
 * compared against the picture it should show now.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.forum.ImageBucket;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;

/**
 * The image buckets of SelPicDictionaryActivity: each row shows the bucket's first picture as its
 * cover, its name and how many pictures it holds.
 */
class DictListAdapter extends BaseAdapter {
	final SelPicDictionaryActivity activity;
	private final LayoutInflater mInflater;

	DictListAdapter(SelPicDictionaryActivity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of a failure when the view asks for its size.
		return activity.dataList == null ? 0 : activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.csl_forum_selpic_item, parent, false);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
		TextView name = (TextView) convertView.findViewById(R.id.bucket_name);
		TextView count = (TextView) convertView.findViewById(R.id.bucket_count);
		ImageBucket bucket = activity.dataList.get(position);
		// A bucket with a null image list counts as empty; it shows "(0)" and the default picture.
		int size = bucket.imageList == null ? 0 : bucket.imageList.size();
		name.setText(bucket.bucketName);
		count.setText("(" + size + ")");
		if (size > 0) {
			SelpicImageItem cover = bucket.imageList.get(0);
			// A reused row that still shows this cover keeps its bitmap. A row given another cover
			// drops to the default first, so the old bucket's picture never stands next to the new
			// name.
			if (!cover.imagePath.equals(pic.getTag())) {
				pic.setTag(cover.imagePath);
				pic.setImageBitmap(SelPicDictionaryActivity.bimap);
			}
			activity.cache.loadThumbnail(pic, cover.thumbnailPath, cover.imagePath, activity.callback);
		} else {
			// With a null tag, the row no longer matches any cover path.
			pic.setTag(null);
			pic.setImageBitmap(SelPicDictionaryActivity.bimap);
		}
		return convertView;
	}
}
