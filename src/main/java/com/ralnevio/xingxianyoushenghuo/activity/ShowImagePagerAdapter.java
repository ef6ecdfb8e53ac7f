/*
 * Each ViewPager page is one entry of the full-size URL array. The small picture at the same index
 * in mSmallUrls, or the activity's default bitmap, fills the placeholder view while the full
 * picture loads. Once the full picture is shown, its bitmap is scanned for a QR code on a new
 * thread. A hit is posted to activity.mHandler with the page index as what and the text as obj, so
 * ShowImageHandler can store it and refresh the current page.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.callback.AdListener;

/**
 * The pages of ShowImageActivity. Each page shows the small picture (or the default picture) until
 * the full one is loaded; the full picture is then searched for a QR code off the main thread, and
 * the text found goes to the activity's handler with the page index.
 */
class ShowImagePagerAdapter extends PagerAdapter {
	private final LayoutInflater mInflater;
	private final String[] mImageUrls;
	final ShowImageActivity activity;

	ShowImagePagerAdapter(Context context, String[] imageUrls, ShowImageActivity activity) {
		mInflater = LayoutInflater.from(context);
		mImageUrls = imageUrls;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null URL array gives a pager with no pages.
		return mImageUrls == null ? 0 : mImageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object that instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View page = mInflater.inflate(R.layout.csl_show_image_item, container, false);
		final ImageView defaultImg = (ImageView) page.findViewById(R.id.default_img);
		final ImageView image = (ImageView) page.findViewById(R.id.image);
		// If there are fewer small URLs than full ones, the later pages fall back to the default
		// bitmap.
		if (activity.mSmallUrls != null && position < activity.mSmallUrls.length) {
			activity.mImageLoader.display(defaultImg, activity.mSmallUrls[position]);
		} else {
			defaultImg.setImageBitmap(activity.defaultLoadBitmap);
		}
		activity.mImageLoader.displayImage(image, mImageUrls[position], new AdListener() {
			@Override
			public void show() {
				Drawable drawable = image.getDrawable();
				// Only a BitmapDrawable has a Bitmap to scan; with any other drawable the
				// placeholder stays visible and no scan runs.
				if (drawable instanceof BitmapDrawable) {
					defaultImg.setVisibility(View.GONE);
					findQrCode(position, ((BitmapDrawable) drawable).getBitmap());
				}
			}
		});
		container.addView(page);
		return page;
	}

	private void findQrCode(final int position, final Bitmap bitmap) {
		// Every call starts its own thread, so a page that is built again is scanned again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Result result = activity.scanningImage(bitmap);
				if (result != null) {
					// obtainMessage(what, obj) carries the page index and the text; with no result
					// nothing is sent, and the map keeps no entry for that page.
					activity.mHandler.obtainMessage(position, result.getText()).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
