package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.ShowImageActivity;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;

import java.util.List;

/**
 * The pictures of a post or a comment as a grid of cells of one size. With openOnClick, a tapped
 * cell opens the picture viewer on the full-size pictures (setImageUrls, setPictures or
 * setOriginalUrls; the shown ones when none were given) at that picture.
 */
public class PictureGridAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context mContext;
	private final boolean mOpenOnClick;
	private final ImageSize mSize;
	private final ImageLoader mImageLoader = new ImageLoader();
	/**
	 * The pictures shown in the cells (thumbnails mostly).
	 */
	private List<String> mShownUrls;
	/**
	 * The full-size pictures, in the same order, that the viewer shows.
	 */
	private List<String> mFullUrls;

	public PictureGridAdapter(Context context, List<String> shownUrls, boolean openOnClick, ImageSize size) {
		mContext = context;
		mShownUrls = shownUrls;
		mOpenOnClick = openOnClick;
		mSize = size;
	}

	public void setThumbnails(List<String> thumbnails) {
		mShownUrls = thumbnails;
		notifyDataSetChanged();
	}

	/**
	 * setImageUrls, setPictures and setOriginalUrls all fill the same list, so the last call wins.
	 */
	public void setImageUrls(List<String> urls) {
		mFullUrls = urls;
	}

	public void setPictures(List<String> pictures) {
		mFullUrls = pictures;
	}

	public void setOriginalUrls(List<String> urls) {
		mFullUrls = urls;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid.
		return mShownUrls == null ? 0 : mShownUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mShownUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A cell's click listener is attached once, when it is created. The position tag is
		// refreshed on every bind, so a recycled cell opens its current picture.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new AbsListView.LayoutParams(mSize.getWidth(), mSize.getHeight()));
			if (mOpenOnClick) {
				imageView.setOnClickListener(this);
			}
		}
		imageView.setTag(position);
		mImageLoader.display(imageView, mShownUrls.get(position), R.drawable.cs_pub_default_pic);
		return imageView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// The full-size list is used only when its length matches the shown list, so position
		// points at the same picture. Example: 3 thumbnails with 2 full-size URLs open the
		// thumbnails.
		List<String> urls = mFullUrls != null && mFullUrls.size() == mShownUrls.size() ? mFullUrls : mShownUrls;
		Intent intent = new Intent(mContext, ShowImageActivity.class);
		intent.putExtra(ShowImageActivity.IMAGEURLS, urls.toArray(new String[urls.size()]));
		intent.putExtra(ShowImageActivity.IMAGE_POSITION, position);
		intent.putExtra(ShowImageActivity.SMALL_IMG, mShownUrls.toArray(new String[mShownUrls.size()]));
		mContext.startActivity(intent);
	}
}
