package com.ralnevio.xingxianyoushenghuo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.oginotihiro.cropview.CropView;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.core.utils.DensityUtils;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪: shows the picture of the intent's data URI in a square crop frame; saving writes the
 * square to a cache file and returns its path as "RESULT_DATA_FILEPATH" (see CropSubmitListener).
 */
public class CropImgActivity extends BaseActivity {

	@BindView(id = R.id.crop_view)
	CropView cropView;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_crop_img);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildImageCropBar(mActivity).setRightCallback(new CropSubmitListener(this));
		// The screen width is the target for the picture's shorter side.
		Bitmap bitmap = decode(getIntent().getData(), DensityUtils.getDisplayMetrics(mContext).widthPixels);
		// A missing URI, a stream that can't be opened or read, or a failed decode ends the screen
		// with a toast.
		if (bitmap == null) {
			ViewInject.toast(getString(R.string.exception_toast_mine_self_update_path_error));
			finish();
			return;
		}
		cropView.setImageBitmap(bitmap);
	}

	/**
	 * The picture at uri, scaled down by a power of two to about maxSide pixels on its shorter
	 * side; null when it can't be read.
	 */
	private Bitmap decode(Uri uri, int maxSide) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size, no pixels. It uses up the stream, so the picture
			// itself is read from a second one.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			int shorter = Math.min(options.outWidth, options.outHeight);
			int sampleSize = 1;
			// Halves while the shorter side still reaches maxSide after another halving; shorter
			// 4000 and maxSide 1080 give 2 (4000/4 = 1000 < 1080), so 2000 pixels are decoded. A
			// maxSide of 0 or less keeps 1.
			while (maxSide > 0 && shorter / (sampleSize * 2) >= maxSide) {
				sampleSize *= 2;
			}
			// New options, so inJustDecodeBounds is off and the pixels are decoded.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			in = getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		}
	}
}
