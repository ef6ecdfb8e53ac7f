/*
 * Lists the device's image folders from ImageBucketManager and opens SelPhotoActivity for the
 * tapped one. The launching extras are forwarded, which carries the user-info marker through to
 * SelPhotoActivity. A RESULT_OK reply to request code 1001 is passed unchanged to this activity's
 * caller, and the activity then finishes. The list adapter and image callback get this activity
 * and use its ThumbnailCache and the static default bitmap.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.helper.ImageBucketManager;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.forum.ImageBucket;
import com.ralnevio.xingxianyoushenghuo.utils.ImageLoadCallback;
import com.ralnevio.xingxianyoushenghuo.utils.ThumbnailCache;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.io.Serializable;
import java.util.List;

public class SelPicDictionaryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	String TAG = "SelPicDictionaryActivity";
	@BindView(id = R.id.forum_publish_selpic_lv, click = false)
	private ListView listview;

	ThumbnailCache cache;

	private ImageBucketManager helper;
	List<ImageBucket> dataList;
	/**
	 * Sent with startActivityForResult and matched in onActivityResult.
	 */
	int requestCode = 1001;
	public static final String FROM_USERINFO = "SelPicDictionaryActivity_fromuserinfo";
	public static final String EXTRA_IMAGEBUCKET = "ImageBucket";
	private Bundle bundle;
	public static final String FROM = "SelPicDictionaryActivity_from";
	/**
	 * Static, so every initDatas call replaces the bitmap shared by all instances.
	 */
	public static Bitmap bimap;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_forum_publish_selpic);
	}

	@Override
	public void initData() {
		bundle = getIntent().getExtras();
		initDatas();
	}

	private void initDatas() {
		helper = ImageBucketManager.getInstance();
		helper.init(getApplicationContext());
		dataList = helper.getImageBuckets(false);
		bimap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.cs_pub_default_pic);
	}

	@Override
	public void initWidget() {
		initView();
	}

	private void initTitleBar() {
		TopBarFactory.buildTitleBackBar(mActivity,
				getString(R.string.title_select_pic));
	}

	private void initView() {
		initTitleBar();
		cache = new ThumbnailCache();
		// Re-reads the same id the @BindView annotation names, so listview is set even if binding
		// has not happened.
		listview = (ListView) findViewById(R.id.forum_publish_selpic_lv);
		listview.setAdapter(new DictListAdapter(this));
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recyle();
	}

	/** 释放占用内存 */
	private void recyle() {
		try {
			// Clears the bitmaps of the visible rows; any exception is swallowed so the cache is
			// still cleared when possible.
			for (int i = 0; i < listview.getChildCount(); i++) {
				ImageView mImageView = (ImageView) listview.getChildAt(i)
						.findViewById(R.id.pic);
				mImageView.setImageBitmap(null);
			}
			cache.getCache().clear();
		} catch (Exception e) {
		}
		System.gc();
	}

	ImageLoadCallback callback = new DictImageCallback(this);

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(SelPicDictionaryActivity.this,
				SelPhotoActivity.class);
		// The cast throws if the bucket is not Serializable; SelPhotoActivity reads it back with
		// getSerializableExtra under the same key.
		intent.putExtra(EXTRA_IMAGEBUCKET,
				(Serializable) (dataList.get(position)));
		if (bundle != null) {
			// Forwards the original extras so SelPhotoActivity.isSelIcon can see the "from"
			// marker.
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel or any other request code does nothing, so the user stays on the folder list.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
			return;
		}
	}
}
