package com.ralnevio.xingxianyoushenghuo.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ralnevio.xingxianyoushenghuo.config.UploadConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one picture of a post, with its thumbnail, to the upload server's share folder
 * (UploadConfig.uploadPath). execute(localFile, name, thumbName): the picture is stored under
 * name and a copy at most THUMBNAIL_SIZE pixels on a side under thumbName. onResult gets "1" when
 * both were stored, else "0".
 */
public abstract class UploadCallback extends AsyncTask<String, Integer, String> {

	/**
	 * Edge of the uploaded thumbnail.
	 */
	private static final int THUMBNAIL_SIZE = 200;

	public abstract void onProgress(Integer uploaded);

	public abstract void onResult(String result);

	@Override
	protected String doInBackground(String... params) {
		// Needs all three parameters: local path, picture name and thumbnail name.
		File picture = new File(params[0]);
		File thumbnail = null;
		try {
			// Checked before any request, so a missing file sends nothing.
			if (!picture.isFile()) {
				return "0";
			}
			Map<String, String> fields = new HashMap<String, String>();
			// Both posts carry the same fields, so the picture and its thumbnail land in the same
			// folder.
			fields.put("folder", UploadConfig.uploadPath);
			UploadHelper.post(picture, params[1], "Filedata", UploadConfig.uploadUrl, fields, null);
			// Progress is 1 once the picture is stored and 2 once the thumbnail is.
			publishProgress(1);
			Bitmap small = BitmapUtils.decodeSampledBitmap(picture.getPath(), new ImageSize(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
			if (small == null) {
				return "0";
			}
			// A unique temporary file beside the picture, so uploads running at the same time do
			// not overwrite each other's thumbnail. It is deleted in the finally block whether or
			// not the upload succeeds.
			thumbnail = File.createTempFile("thb_", ".png", picture.getParentFile());
			FileOutputStream out = new FileOutputStream(thumbnail);
			try {
				small.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			UploadHelper.post(thumbnail, params[2], "Filedata", UploadConfig.uploadUrl, fields, null);
			publishProgress(2);
			return "1";
		} catch (IOException e) {
			// A failure here still gives "0" even when the picture itself was already stored.
			return "0";
		} finally {
			if (thumbnail != null) {
				thumbnail.delete();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}
}
