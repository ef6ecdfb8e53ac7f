/*
 * Shows the images of one folder, the ImageBucket passed in the launching Intent, in a grid and
 * loads their thumbnails through a ThumbnailCache. The grid adapter and scroll listener get this
 * activity; showItemPic loads thumbnails for the positions from start_index up to end_index, and
 * noSel deselects one image and refreshes the selected-count title. When the launching extras mark
 * the avatar-change flow, the title bar is built without folder name, title or right callback. A
 * crop started by startPhotoZoom comes back through onActivityResult, and the cropped bitmap is
 * returned to the caller as a Base64 string.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.storage.AppFileHelper;
import com.ralnevio.xingxianyoushenghuo.helper.BitmapEncoder;
import com.ralnevio.xingxianyoushenghuo.helper.ImageBucketManager;
import com.ralnevio.xingxianyoushenghuo.storage.StorageHelper;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.config.FlagConfig;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.data.forum.ImageBucket;
import com.ralnevio.xingxianyoushenghuo.data.forum.SelpicImageItem;
import com.ralnevio.xingxianyoushenghuo.utils.ImageLoadCallback;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;
import com.ralnevio.xingxianyoushenghuo.utils.ResourceStrings;
import com.ralnevio.xingxianyoushenghuo.utils.ThumbnailCache;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.view.IGridView;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelPhotoActivity extends BaseActivity {
	/**
	 * Request code for the crop Intent; onActivityResult ignores every other code.
	 */
	private static final int REQUEST_CODE_CROP = 5;
	@BindView(id=R.id.public_title_bar, click=false)
	private RelativeLayout mTitleLay;
	@BindView(id=R.id.gridview, click=false)
	private IGridView gridView;// 显示图片的gridview
	@BindView(id=R.id.queding, click=true)
	private TextView queding;// 确认
	@BindView(id=R.id.yulan, click=true)
	private TextView yulan;// 预览
	private ImageBucketManager helper;// 后台管理缓存线程
	private ThumbnailCache cache;// 加载图片多线程
	private ImageBucket imageBucket;// 图片文件夹
	List<SelpicImageItem> dataList;// 显示的图片集合
	private Bundle bundle;// 参数集合
	TitleBar2 mTitleBar;
	/**
	 * Half-open range of dataList positions still waiting for a thumbnail; showItemPic consumes it
	 * by advancing start_index.
	 */
	int start_index, end_index;
	String TAG = "SelPhotoActivity";
	/**
	 * Running count shown in the title: seeded in initView from the shared selection list and
	 * decremented in noSel.
	 */
	int selectTotal = 0;
	List<String> curListStr = new ArrayList<String>();
	boolean firstGetview = true;
	@Override
	public void initData() {
		super.initData();
		bundle = getIntent().getExtras();// 赋值参数
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_CROP://裁剪后
				// resultCode is not checked here, so the result is handled whenever the crop
				// activity returned a non-null Intent.
				if (data != null) {
					setPicToView(data);
				}
				break;
			default:
				break;
		}
	}
	
	/** 初始化View */
	private void initView() {
		// Uses the shared static list, so with 3 photos already chosen elsewhere the title starts
		// at 3 out of FlagConfig.selectedIndex.
		selectTotal += PicSelectLists.SelectedPhotoList.size();// 选中的图片的总数
		// The extra must be present, because dataList is read from it two steps later.
		imageBucket = (ImageBucket) getIntent().getSerializableExtra("ImageBucket");// 赋值图片文件集合
		initTitleBar();
		cache = new ThumbnailCache();// 初始化异步加载图片
		helper = ImageBucketManager.getInstance();// 后台管理类
		helper.init(getApplicationContext());
		// 总图片集合数据
		dataList = imageBucket.imageList;
		gridView.setAdapter(new GridAdapter(this));// 图片
		gridView.setOnScrollListener(new GridScrollListener(this));
	}

	private void initTitleBar() {
		// Must run after selectTotal is seeded in initView, or the title would show 0.
		String title = ResourceStrings.getString2(mContext,
				R.string.forum_public_select_pic_title, selectTotal,
				FlagConfig.selectedIndex);
		if (isSelIcon()) {
			mTitleBar = TopBarFactory.buildPicSelectOrConfirmBar(mActivity,
					mTitleLay, null, null);
		}else{
			mTitleBar = TopBarFactory.buildPicSelectOrConfirmBar(mActivity,
					mTitleLay, imageBucket.bucketName, title);
			mTitleBar.setRightCallback(new TitleBarClickListener(this));
		}
	}
	
	/** 判断是否是更换头像 */
	final boolean isSelIcon() {
		// True only when extras exist and the "from" value equals the user-info marker that
		// SelPicDictionaryActivity defines as FROM and FROM_USERINFO.
		return bundle != null
				&& "SelPicDictionaryActivity_fromuserinfo".equals(bundle
						.getString("SelPicDictionaryActivity_from"));
	}

	ImageLoadCallback callback = new SelPhotoLoadCallback(this);

	/**
	 * List.remove drops only the first matching path; the count is decremented even if the path
	 * was in neither list.
	 */
	final void noSel(GridViewHolder holder, String path) {
		holder.image.setImageBitmap(null);
		holder.mask.setBackgroundColor(Color.TRANSPARENT);
		selectTotal--;
		curListStr.remove(path);
		PicSelectLists.SelectedPhotoList.remove(path);
		String title = ResourceStrings.getString2(mContext,
				R.string.forum_public_select_pic_title, selectTotal,
				FlagConfig.selectedIndex);
		mTitleBar.setTitle(title);
		mTitleBar.apply();
	}

	/** 显示屏幕中图片 */
	final void showItemPic() {
		SelpicImageItem sii;
		ImageView imageView;
		// Since start_index itself advances, a call with start 4 and end 10 loads positions 4 to
		// 9, leaves start_index at 10, and a repeat call loads nothing.
		for (; start_index < end_index;) {
			sii = dataList.get(start_index);
			// Item views are found by a tag equal to the image path; when no visible view carries
			// it, null is passed on to loadThumbnail.
			imageView = (ImageView) gridView.findViewWithTag(sii.imagePath);
			cache.loadThumbnail(imageView, sii.thumbnailPath, sii.imagePath,
					callback);
			start_index++;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recyle();
	}

	/** 释放占用内存 */
	private void recyle() {
		// Any exception, such as a child without an R.id.image view, is swallowed so onDestroy
		// still finishes.
		try {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				ImageView mImageView = (ImageView) gridView.getChildAt(i)
						.findViewById(R.id.image);
				mImageView.setImageBitmap(null);
			}
			cache.getCache().clear();
		} catch (Exception e) {

		}
		System.gc();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_forum_selphoto);
	}

	public void startPhotoZoom(Uri uri) {// 裁剪图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// Asks the cropper to put the 150x150, 1:1 bitmap into the result extras under "data",
		// which setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	private void setPicToView(Intent picdata) {// 保存裁剪之后的图片数据
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				String imageCachePath = System.currentTimeMillis() + ".png";
				StorageHelper.getInstance(SelPhotoActivity.this).saveBitmap(
						imageCachePath, photo);
				String pathPrefix = AppFileHelper.getFileDir(
						SelPhotoActivity.this, false).getPath()
						+ File.separator + imageCachePath;

				/** base 64字符串 **/
				String photoBase64 = BitmapEncoder.encodeToString(photo);
				// The caller receives only the Base64 text under "data"; SelPicDictionaryActivity
				// forwards this Intent unchanged.
				Intent resultIntent = new Intent();
				resultIntent.putExtra("data", photoBase64);
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
				// When extras or the bitmap are missing, the activity stays open and sets no
				// result.
				return;
			}
		}
	}
}
